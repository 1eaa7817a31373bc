package com.mycompany.app.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {

    static String read(byte[] data, String encoding) throws Exception {
        UnicodeReader reader = new UnicodeReader(new ByteArrayInputStream(data), encoding);
        char[] buffer = new char[64];
        StringBuilder builder = new StringBuilder();
        int read;
        while ((read = reader.innerReader.read(buffer, 0, buffer.length)) != -1) {
            builder.append(buffer, 0, read);
        }
        reader.close();
        return builder.toString();
    }

    @Test
    public void headerIsReadInTheUsersLanguage() {
        String source = "// ==UserScript==\n"
                + "// @name        Dark\n"
                + "// @name:pt-BR  Escuro\n"
                + "// @name:de     Dunkel\n"
                + "// @description:pt  Tema\n"
                + "// @namespace   ns\n"
                + "// @version     1.2\n"
                + "// @include     *://*.example.com/*\n"
                + "// @exclude     *://login.example.com/*\n"
                + "// ==/UserScript==\n"
                + "document.body.style.background='#000';";
        Script script = Script.parse(null, "https://s.org/dark.user.js", "t", source, "pt", "pt-br", true);
        assertNotNull(script);
        assertEquals("Dark", script.name);
        assertEquals("Escuro", script.localName);
        assertEquals("Tema", script.localDesc);
        assertEquals("1.2", script.version);
        assertEquals(1, script.includes.size());
        assertEquals("*://login.example.com/*", script.excludes.get(0));

        assertNull(Script.parse(null, "u", "t", "alert(1);", "pt", null, true));
        assertNotNull(Script.lastError);
        assertEquals("t", Script.parse(null, "u", "t", "alert(1);", "pt", null, false).name);
    }

    @Test
    public void readerFollowsTheByteOrderMark() throws Exception {
        assertEquals("hé", read(new byte[] {(byte) 0xFF, (byte) 0xFE, 'h', 0, (byte) 0xE9, 0}, "ISO-8859-1"));
        assertEquals("hi", read(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'h', 'i'}, null));
        assertEquals("hé", read(new byte[] {'h', (byte) 0xE9}, "ISO-8859-1"));
        assertEquals("", read(new byte[0], null));
    }
}
