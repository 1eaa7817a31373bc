/*
 * Covers user scripts from header parsing to the page. Script.parse reads the metadata block,
 * UnicodeReader picks the text encoding, and installed scripts are matched against the loaded
 * address. A script is installed either through the settings' script list, which downloads it from
 * a local HTTP server, or directly through DbBookScript.saveScript. Page loads are driven by
 * calling the web view client's start and finish callbacks. The last JavaScript the shadowed web
 * view evaluated shows whether the script ran.
 */
package com.mycompany.app.script;

import static com.mycompany.app.web.WebTestUtil.go;
import static com.mycompany.app.web.WebTestUtil.run;
import static com.mycompany.app.web.WebTestUtil.settle;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookScript;
import com.mycompany.app.dialog.DialogListBook;
import com.mycompany.app.main.MainListView;
import com.mycompany.app.setting.SettingMain;
import com.mycompany.app.web.WebTestUtil;
import com.mycompany.app.web.WebViewActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ScriptTest {

    static String read(byte[] data, String encoding) throws Exception {
        // Reads through innerReader in 64-char chunks until it returns -1 and joins the chunks;
        // the reader is closed after the loop.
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
        // Language "pt" with tag "pt-br" picks @name:pt-BR over the plain and German names, while
        // @description:pt matches on the language alone. The single @include and @exclude land in
        // their own lists.
        Script script = Script.parse(null, "https://s.org/dark.user.js", "t", source, "pt", "pt-br", true);
        assertNotNull(script);
        assertEquals("Dark", script.name);
        assertEquals("Escuro", script.localName);
        assertEquals("Tema", script.localDesc);
        assertEquals("1.2", script.version);
        assertEquals(1, script.includes.size());
        assertEquals("*://login.example.com/*", script.excludes.get(0));

        // With the last argument true, a source without the header block gives null and sets
        // lastError. With false it is parsed anyway and takes its name from the third argument.
        assertNull(Script.parse(null, "u", "t", "alert(1);", "pt", null, true));
        assertNotNull(Script.lastError);
        assertEquals("t", Script.parse(null, "u", "t", "alert(1);", "pt", null, false).name);
    }

    @Test
    public void readerFollowsTheByteOrderMark() throws Exception {
        // Each case decodes through the reader. FF FE is the UTF-16 little-endian mark and
        // overrides the given ISO-8859-1, so 'h',0,E9,0 reads as "hé". EF BB BF is the UTF-8 mark
        // and is dropped. With no mark, the given ISO-8859-1 maps E9 to é, and empty input gives
        // an empty string.
        assertEquals("hé", read(new byte[] {(byte) 0xFF, (byte) 0xFE, 'h', 0, (byte) 0xE9, 0}, "ISO-8859-1"));
        assertEquals("hi", read(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'h', 'i'}, null));
        assertEquals("hé", read(new byte[] {'h', (byte) 0xE9}, "ISO-8859-1"));
        assertEquals("", read(new byte[0], null));
    }

    @Test
    public void installedScriptRunsOnThePagesItTakes() throws Exception {
        String source = "// ==UserScript==\n// @name Greet\n// @namespace test\n// @include *://*.example.com/*\n"
                + "// @exclude *://login.example.com/*\n// ==/UserScript==\ndocument.title='greeted';\n";
        byte[] body = source.getBytes(StandardCharsets.UTF_8);
        // The script is served from a local HTTP server so the download really runs. The server is
        // stopped in the finally block even if installing fails.
        HttpServer server = WebTestUtil.serve("/greet.user.js", body);
        WebViewActivity activity = WebTestUtil.start();
        try {
            // the settings' script list: its add menu's address row, the script's address typed and applied
            run(activity, 65);
            SettingMain main = Robolectric.buildActivity(SettingMain.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            // The list row at LIST_ID + 3 opens the script list dialog, and row 0 of its add
            // button's popup shows the address field.
            main.mListAdapter.listener.onSettingChanged(null, SettingMain.LIST_ID + 3, false, 0);
            settle();
            MainListView list = ((DialogListBook) main.mDialog).listView;
            list.notiButton.performClick();
            ((DialogListBook) main.mDialog).popupMenu.mListener.onMenuItemClick(null, 0);
            settle();
            // The apply button is the first child of the second child of the field's parent.
            list.editView.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/greet.user.js");
            ((ViewGroup) ((ViewGroup) list.editView.getParent()).getChildAt(1)).getChildAt(0).performClick();
            // waitFor polls until the downloaded script is stored under its @name with _enabled
            // "1".
            waitFor(() -> "1".equals(DbUtil.getString(DbBookScript.getInstance(main).getWritableDatabase(),
                    "DbBookScript_table", "_enabled", "_name=?", new String[]{"Greet"})));
        } finally {
            server.stop(0);
        }

        // an excluded page of the site, then one it includes
        go(activity, "https://login.example.com/");
        // The shadowed web view loads no page, so the client's start and finish callbacks are
        // called by hand for each address.
        WebViewClient client = activity.webView.getWebViewClient();
        client.onPageStarted(activity.webView, "https://login.example.com/", null);
        client.onPageFinished(activity.webView, "https://login.example.com/");
        assertNotEquals(source, shadowOf(activity.webView).getLastEvaluatedJavascript());
        go(activity, "https://www.example.com/news");
        client.onPageStarted(activity.webView, "https://www.example.com/news", null);
        client.onPageFinished(activity.webView, "https://www.example.com/news");
        assertEquals(source, shadowOf(activity.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void aScriptWithABrokenRegexIncludeStillRunsOnThePageItTakes() throws Exception {
        String source = "// ==UserScript==\n// @name Shop\n// @namespace test\n// @include /[a/\n"
                + "// @include /^https:\\/\\/\\D+\\.example\\.org\\/.*$/\n// ==/UserScript==\ndocument.title='shop';\n";
        WebViewActivity activity = WebTestUtil.start();
        DbBookScript.saveScript(activity, Script.parse(activity, null, null, source, null, null, true), null, null, null);
        go(activity, "https://shop.example.org/");
        WebViewClient client = activity.webView.getWebViewClient();
        client.onPageStarted(activity.webView, "https://shop.example.org/", null);
        client.onPageFinished(activity.webView, "https://shop.example.org/");
        assertEquals(source, shadowOf(activity.webView).getLastEvaluatedJavascript());
    }
}
