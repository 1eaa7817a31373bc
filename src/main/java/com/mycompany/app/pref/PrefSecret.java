/*
 * Keeps the lock and secret-mode settings of file 9 in static fields; load overwrites every field
 * from that file, using the default the field starts with when a key is absent.
 */
package com.mycompany.app.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefSecret {
    public static boolean initQuick = true;
    public static boolean lockSecret = false;
    public static int lockType = 0;
    public static int mLockReset = 0;
    public static boolean mLockSkip = false;
    public static boolean mSecretKeep = false;
    public static long secretId = 0L;
    public static int secretTime = 0;

    public static void load(Context context) {
        SharedPreferences pref = PrefSet.getShared(context, 9);
        initQuick = pref.getBoolean("mInitQuick", true);
        lockSecret = pref.getBoolean("mLockSecret", false);
        lockType = pref.getInt("mLockType", 0);
        // mLockReset reads the key mLockReset3.
        mLockReset = pref.getInt("mLockReset3", 0);
        mLockSkip = pref.getBoolean("mLockSkip", false);
        mSecretKeep = pref.getBoolean("mSecretKeep", false);
        // secretId is a long, so its key must hold a long; getLong throws on a value of another
        // type.
        secretId = pref.getLong("mSecretId", 0L);
        secretTime = pref.getInt("mSecretTime", 0);
    }
}
