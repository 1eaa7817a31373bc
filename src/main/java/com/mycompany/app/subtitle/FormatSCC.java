package com.mycompany.app.subtitle;

import java.util.ArrayList;
import java.util.List;

/**
 * Scenarist (CEA-608) captions: the two characters of a word, in the 608 basic set, where a few codes stand for
 * accented letters.
 */
public class FormatSCC {
    public static String decodeChar(byte code) {
        switch (code) {
            case 0:
                return "";
            case 0x2a:
                return "\u00e1";
            case 0x5c:
                return "\u00e9";
            case 0x5e:
                return "\u00ed";
            case 0x5f:
                return "\u00f3";
            case 0x60:
                return "\u00fa";
            case 0x7b:
                return "\u00e7";
            case 0x7c:
                return "\u00f7";
            case 0x7d:
                return "\u00d1";
            case 0x7e:
                return "\u00f1";
            case 0x7f:
                return "\u2588";
        }
        return code < 0x20 ? "" : String.valueOf((char) code);
    }

    public static void addCaption(Caption caption, ArrayList<List<Caption>> list) {
        FormatSRT.addCaption(caption, list);
    }
}
