/*
 * Holds album, filter, translation and OCR settings as static fields with defaults. load
 * overwrites every field from the SharedPreferences that PrefSet.getShared returns for 0. Until
 * load runs, readers see the initializer values, and after it they see the saved ones.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefAlbum {
    public static boolean albumBack = false;
    public static String albumName = null;
    public static String albumPath = null;
    public static boolean keepPrevPage = false;
    public static String localBookPath = null;
    /**
     * The stored keys are "mAdguardAdd2" and "mFilterAdd4", not the field names, so renaming a
     * field must keep its key.
     */
    public static String mAdguardAdd = null;
    public static String mFilterAdd = null;
    public static boolean mFilterNoti2 = true;
    public static int mFilterUpdate = 0;
    public static int mScriptUpdate = 0;
    public static boolean mNotiBook = true;
    public static boolean mNotiClean = true;
    public static boolean mTransFloat = false;
    public static boolean mTransNoti = true;
    public static int mTransType = 0;
    /**
     * OcrDetector.detect scales the page by (max(1, ocrZoom) + 1) / 2, so 1 keeps the page size, 3
     * doubles it and 9 gives five times.
     */
    public static int ocrZoom = 1;
    public static boolean showNoti = false;
    public static String syncBookPath = null;
    public static boolean transConfirm = false;
    public static String transLang = null;
    public static int transMode = 0;
    public static String transUrl = null;

    /**
     * Each default passed to a getter equals that field's initializer, so a missing key and a
     * fresh start give the same value.
     */
    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 0);
        albumBack = pref.getBoolean("mAlbumBack", false);
        albumName = pref.getString("mAlbumName", null);
        albumPath = pref.getString("mAlbumPath", null);
        keepPrevPage = pref.getBoolean("mKeepPrevPage", false);
        mFilterUpdate = pref.getInt("mFilterUpdate", 0);
        mScriptUpdate = pref.getInt("mScriptUpdate", 0);
        localBookPath = pref.getString("mLocalBookPath", null);
        mAdguardAdd = pref.getString("mAdguardAdd2", null);
        mFilterAdd = pref.getString("mFilterAdd4", null);
        mFilterNoti2 = pref.getBoolean("mFilterNoti2", true);
        mNotiBook = pref.getBoolean("mNotiBook", true);
        mNotiClean = pref.getBoolean("mNotiClean", true);
        mTransFloat = pref.getBoolean("mTransFloat", false);
        mTransNoti = pref.getBoolean("mTransNoti", true);
        mTransType = pref.getInt("mTransType", 0);
        ocrZoom = pref.getInt("mOcrZoom", 1);
        showNoti = pref.getBoolean("mShowNoti", false);
        syncBookPath = pref.getString("mSyncBookPath", null);
        transConfirm = pref.getBoolean("mTransConfirm", false);
        transLang = pref.getString("mTransLang", null);
        transMode = pref.getInt("mTransMode", 0);
        transUrl = pref.getString("mTransUrl", null);
    }
}
