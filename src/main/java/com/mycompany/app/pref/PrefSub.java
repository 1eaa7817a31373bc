/*
 * Holds the single setting of file 10, audioSync, which is true both before load and when the key
 * is absent.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSub {
    public static boolean audioSync = true;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 10);
        audioSync = pref.getBoolean("mAudioSync", true);
    }
}
