/*
 * Holds the text-to-speech and keypad settings of file 12 in static fields; load replaces each
 * field with its stored value, falling back on the default the field starts with, false or 0
 * except mHandNoti, which starts and defaults to true.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefTts {
    public static boolean clickTts = false;
    public static boolean handMode = false;
    public static boolean mHandNoti = true;
    public static boolean mSkipKeypad = false;
    public static boolean mUseKeypad = false;
    public static boolean ttsBar = false;
    public static int ttsLang = 0;
    public static int ttsPitch = 0;
    public static boolean ttsShow = false;
    public static int ttsSpeed = 0;
    public static boolean useDocCheck = false;
    public static boolean useTts = false;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 12);
        clickTts = pref.getBoolean("mClickTts", false);
        handMode = pref.getBoolean("mHandMode", false);
        mHandNoti = pref.getBoolean("mHandNoti", true);
        mSkipKeypad = pref.getBoolean("mSkipKeypad", false);
        mUseKeypad = pref.getBoolean("mUseKeypad", false);
        ttsBar = pref.getBoolean("mTtsBar", false);
        // ttsLang, ttsPitch and ttsSpeed are read as plain ints with default 0; load applies no
        // range check, so any stored int comes through as is.
        ttsLang = pref.getInt("mTtsLang", 0);
        ttsPitch = pref.getInt("mTtsPitch", 0);
        ttsShow = pref.getBoolean("mTtsShow", false);
        ttsSpeed = pref.getInt("mTtsSpeed", 0);
        useDocCheck = pref.getBoolean("mUseDocCheck", false);
        useTts = pref.getBoolean("mUseTts", false);
    }
}
