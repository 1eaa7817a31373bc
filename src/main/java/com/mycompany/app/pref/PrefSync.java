/*
 * Keeps the tab and sync settings of file 11 in static fields and moves the whole settings set and
 * the bookmark table in and out of a zip backup. load fills the fields and saveSync writes them
 * back in one batch. makeBackup writes a JSON entry per settings file plus a copy of the bookmark
 * table; loadBackup rewrites the files and the table from those entries, then calls
 * PrefSet.loadAll so the static fields match what was restored. File 11 is skipped in both
 * directions, so a restore never touches this class's own file.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class PrefSync {
    public static boolean canImport = false;
    public static String driveUrl = null;
    public static int iconMode = 0;
    public static boolean mHideGuide = false;
    public static int mNormalSaved = 0;
    public static int mSecretIndex = 0;
    public static boolean mSecretMode = false;
    public static int mSecretSaved = 0;
    public static boolean mSplash = true;
    public static int mTabIndex = 0;
    public static String quickPath = null;
    public static boolean syncEnabled = false;
    public static String syncName = null;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 11);
        canImport = pref.getBoolean("mCanImport", false);
        driveUrl = pref.getString("mDriveUrl", null);
        iconMode = pref.getInt("mIconMode", 0);
        mHideGuide = pref.getBoolean("mHideGuide", false);
        mSecretIndex = pref.getInt("mSecretIndex", 0);
        mSecretMode = pref.getBoolean("mSecretMode", false);
        mSplash = pref.getBoolean("mSplash", true);
        mTabIndex = pref.getInt("mTabIndex", 0);
        quickPath = pref.getString("mQuickPath", null);
        syncEnabled = pref.getBoolean("mSyncEnabled", false);
        syncName = pref.getString("mSyncName", null);
        // The Saved fields start equal to the loaded indexes; they are not read from the file.
        mNormalSaved = mTabIndex;
        mSecretSaved = mSecretIndex;
    }

    public static PrefCore getPref(Context context, boolean commit) {
        return PrefSet.getCore(context, 11, commit);
    }

    /**
     * Writes the fields through one PrefCore and calls apply once after all puts; a null context
     * returns without writing.
     */
    public static void saveSync(Context context) {
        PrefCore core = PrefSet.getCore(context, 11, false);
        if (core == null) {
            return;
        }
        core.putBoolean("mCanImport", canImport);
        core.putInt(iconMode, "mIconMode");
        core.putBoolean("mHideGuide", mHideGuide);
        core.putInt(mSecretIndex, "mSecretIndex");
        core.putBoolean("mSecretMode", mSecretMode);
        core.putBoolean("mSplash", mSplash);
        core.putInt(mTabIndex, "mTabIndex");
        core.putString(quickPath, "mQuickPath");
        core.putBoolean("mSyncEnabled", syncEnabled);
        core.putString(syncName, "mSyncName");
        core.apply();
    }

    /**
     * The backup file: a zip of the settings (each PrefSet file but this one, which keeps the state of the tabs,
     * as PrefSetN.json with each value's type) and of the bookmarks (DbBookWeb.db, a copy of their table).
     */
    public static boolean makeBackup(Context context, File file) {
        // Temp database that receives the bookmark table copy; the finally block deletes it
        // whether the backup succeeds or fails.
        File dbFile = new File(MainUtil.getTempPath(context));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            // Indexes 0 through 17 except 11 get one entry each; an index with no stored values
            // still gets an entry holding an empty object.
            for (int i = 0; i < 18; i++) {
                if (i == 11) {
                    continue;
                }
                JSONObject json = new JSONObject();
                for (Map.Entry<String, ?> entry : PrefSet.getShared(context, i).getAll().entrySet()) {
                    Object value = entry.getValue();
                    // Each value becomes a two-element array of type tag and value, so loadBackup
                    // can pick the matching put method: an Integer 100 under mTextZoom is written
                    // as ["Integer",100], a string set as ["Set",[...]]. Null values are skipped.
                    if (value instanceof Set) {
                        json.put(entry.getKey(), new JSONArray().put("Set").put(new JSONArray((Set<?>) value)));
                    } else if (value != null) {
                        json.put(entry.getKey(), new JSONArray().put(value.getClass().getSimpleName()).put(value));
                    }
                }
                zip.putNextEntry(new ZipEntry("PrefSet" + i + ".json"));
                zip.write(json.toString().getBytes("UTF-8"));
                zip.closeEntry();
            }
            SQLiteDatabase db = DbBookWeb.getInstance(context).getWritableDatabase();
            // Attaching the temp file lets one SQL statement copy the table into it; the finally
            // detaches it even when the copy fails, before the file is read into the zip.
            db.execSQL("ATTACH DATABASE ? AS backup", new Object[]{dbFile.getPath()});
            try {
                db.execSQL("CREATE TABLE backup.DbBookWeb_table AS SELECT * FROM DbBookWeb_table");
            } finally {
                db.execSQL("DETACH DATABASE backup");
            }
            zip.putNextEntry(new ZipEntry("DbBookWeb.db"));
            try (InputStream in = new FileInputStream(dbFile)) {
                copyData(in, zip);
            }
            zip.closeEntry();
            return true;
        } catch (Exception e) {
            // The zip stream is already closed by try-with-resources when this block runs, so the
            // half-written target file can be deleted and no partial backup is left.
            e.printStackTrace();
            file.delete();
            return false;
        } finally {
            dbFile.delete();
        }
    }

    /**
     * Puts back what a backup file holds: its settings when pref is set (then reloaded), its bookmarks in place of
     * the present ones when book is set. False when the file holds none of what was asked.
     */
    public static boolean loadBackup(Context context, File file, boolean pref, boolean book) {
        // Set once any requested part is restored; it decides both the return value and whether
        // the Pref classes are reloaded.
        boolean loaded = false;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            ZipEntry entry;
            // Entries are handled in zip order; an entry matching neither branch, or whose part
            // was not asked for, is passed over by getNextEntry without being read.
            while ((entry = zip.getNextEntry()) != null) {
                String name = entry.getName();
                // Only PrefSet0.json through PrefSet17.json match, and PrefSet11.json is refused.
                if (pref && name.matches("PrefSet([0-9]|1[0-7])\\.json") && !name.equals("PrefSet11.json")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // copyData stops at the end of the current entry, because the zip stream
                    // reports -1 there, not at the end of the file.
                    copyData(zip, out);
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    // The index sits between the 7-character prefix and the 5-character suffix:
                    // for PrefSet14.json, substring(7, 9) gives 14.
                    SharedPreferences.Editor editor =
                            PrefSet.getShared(context, Integer.parseInt(name.substring(7, name.length() - 5))).edit();
                    // clear drops keys absent from the backup, so after the commit the file holds
                    // exactly the backed-up keys.
                    editor.clear();
                    for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        JSONArray value = json.getJSONArray(key);
                        switch (value.getString(0)) {
                            case "Boolean":
                                editor.putBoolean(key, value.getBoolean(1));
                                break;
                            case "Integer":
                                editor.putInt(key, value.getInt(1));
                                break;
                            case "Long":
                                editor.putLong(key, value.getLong(1));
                                break;
                            case "Float":
                                editor.putFloat(key, (float) value.getDouble(1));
                                break;
                            case "Set":
                                HashSet<String> set = new HashSet<>();
                                JSONArray items = value.getJSONArray(1);
                                for (int i = 0; i < items.length(); i++) {
                                    set.add(items.getString(i));
                                }
                                editor.putStringSet(key, set);
                                break;
                            default:
                                editor.putString(key, value.getString(1));
                                break;
                        }
                    }
                    // Each settings file is committed on its own, so a failure in a later entry
                    // leaves the files already committed replaced.
                    editor.commit();
                    loaded = true;
                } else if (book && name.equals("DbBookWeb.db")) {
                    File dbFile = new File(MainUtil.getTempPath(context));
                    try (OutputStream out = new FileOutputStream(dbFile)) {
                        copyData(zip, out);
                    }
                    SQLiteDatabase db = DbBookWeb.getInstance(context).getWritableDatabase();
                    db.execSQL("ATTACH DATABASE ? AS backup", new Object[]{dbFile.getPath()});
                    try {
                        // Delete and insert run in one transaction: the table is replaced as a
                        // whole, or kept as it was if either statement fails.
                        db.beginTransaction();
                        try {
                            db.execSQL("DELETE FROM DbBookWeb_table");
                            db.execSQL("INSERT INTO DbBookWeb_table SELECT * FROM backup.DbBookWeb_table");
                            db.setTransactionSuccessful();
                        } finally {
                            db.endTransaction();
                        }
                    } finally {
                        db.execSQL("DETACH DATABASE backup");
                        dbFile.delete();
                    }
                    loaded = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Settings files already committed are reloaded into the static fields before
            // returning false, so memory matches storage.
            if (loaded && pref) {
                PrefSet.loadAll(context);
            }
            return false;
        }
        if (loaded && pref) {
            PrefSet.loadAll(context);
        }
        return loaded;
    }

    /**
     * Copies in to out in 8192-byte chunks until read returns -1; neither stream is closed, since
     * callers own both.
     */
    private static void copyData(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
