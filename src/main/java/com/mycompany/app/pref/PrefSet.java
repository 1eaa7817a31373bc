/*
 * Maps an index to one private SharedPreferences file named PrefSet plus the index, and gives the
 * rest of the package its read and write entry points. The load methods of PrefRead, PrefSync and
 * the like read through getShared, loadAll refreshes all their static fields in one go, and the
 * put methods write single keys. The put methods only store; they leave the static fields as they
 * are, so callers set those themselves.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings files by index: 0 PrefAlbum, 3 PrefImage, 4 PrefList, 5 PrefMain, 7 PrefPdf, 8 PrefRead,
 * 9 PrefSecret, 10 PrefSub, 11 PrefSync, 12 PrefTts, 13 PrefVideo, 14 PrefWeb, 15 PrefZone, 16 PrefZtwo, 17 PrefZtri.
 * The key of a field is its name with the m prefix.
 */
public class PrefSet {
    public static SharedPreferences getShared(Context context, int index) {
        // Index 14 gives the file PrefSet14; each index keeps its own file.
        return context.getSharedPreferences("PrefSet" + index, Context.MODE_PRIVATE);
    }

    public static PrefCore getCore(Context context, int index, boolean commit) {
        if (context == null) {
            return null;
        }
        return new PrefCore(getShared(context, index), commit);
    }

    public static void loadAll(Context context) {
        PrefAlbum.load(context);
        PrefImage.load(context);
        PrefList.load(context);
        PrefMain.load(context);
        PrefPdf.load(context);
        PrefRead.load(context);
        PrefSecret.load(context);
        PrefSub.load(context);
        PrefSync.load(context);
        PrefTts.load(context);
        PrefVideo.load(context);
        PrefWeb.load(context);
        PrefZone.load(context);
        PrefZtwo.load(context);
        PrefZtri.load(context);
    }

    /**
     * A null context skips the write; apply updates the in-memory values at once and writes to
     * disk in the background.
     */
    public static void putBoolean(int index, Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        getShared(context, index).edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike the other two put methods, this one takes the context before the index and the value
     * before the key.
     */
    public static void putInt(Context context, int index, int value, String key) {
        if (context == null) {
            return;
        }
        getShared(context, index).edit().putInt(key, value).apply();
    }

    public static void putString(int index, Context context, String key, String value) {
        if (context == null) {
            return;
        }
        getShared(context, index).edit().putString(key, value).apply();
    }
}
