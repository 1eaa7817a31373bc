/*
 * Wraps one SharedPreferences.Editor so that several puts are written together. Nothing is saved
 * until apply. apply commits synchronously when built with commit true and writes asynchronously
 * otherwise.
 */
package com.mycompany.app.pref;

import android.content.SharedPreferences;

public class PrefCore {
    public final SharedPreferences.Editor mEditor;
    public final boolean mCommit;

    public PrefCore(SharedPreferences pref, boolean commit) {
        mEditor = pref.edit();
        mCommit = commit;
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value);
    }

    /**
     * The value comes before the key here and in putLong and putString, unlike in putBoolean.
     */
    public void putInt(int value, String key) {
        mEditor.putInt(key, value);
    }

    public void putLong(long value, String key) {
        mEditor.putLong(key, value);
    }

    public void putString(String value, String key) {
        mEditor.putString(key, value);
    }

    public void apply() {
        if (mCommit) {
            mEditor.commit();
        } else {
            mEditor.apply();
        }
    }
}
