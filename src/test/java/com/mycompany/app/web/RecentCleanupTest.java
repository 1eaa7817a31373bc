/*
 * Seeds the recent-search table with two rows, one just past DbBookRecent.OLD_TIME in age and one
 * new. It then starts the activity from the launch intent and polls the row count until the
 * start's cleanup changes it. Mode 1 must leave only the new row, mode 0 neither. The count
 * returned is whatever stands when polling ends, so a cleanup that never runs shows as 2.
 */
package com.mycompany.app.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.pref.PrefZtwo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * At each start the recent searches are trimmed to what PrefZtwo.recentMode keeps (RecentBookRunnable): none with
 * mode 0, else the last 30 days.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentCleanupTest {

    private static SQLiteDatabase rows() {
        SQLiteDatabase db = DbBookRecent.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        long now = System.currentTimeMillis();
        // The older row is 60 s beyond OLD_TIME, so it still counts as old while the clock moves
        // during the test.
        for (long time : new long[]{now - DbBookRecent.OLD_TIME - 60000L, now}) {
            ContentValues values = new ContentValues();
            values.put("_secret", 0);
            values.put("_path", "https://example.com/" + time);
            values.put("_time", time);
            db.insert("DbBookRecent_table", null, values);
        }
        return db;
    }

    private static long countAfterStart(SQLiteDatabase db) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(WebViewActivity.class, launch).setup();
        // The count starts at 2, the seeded rows; each round sleeps 20 ms and idles the main
        // looper so the cleanup's work and its posts can run, for at most 100 rounds.
        long count = 2;
        for (int i = 0; i < 100 && count == 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            count = DatabaseUtils.queryNumEntries(db, "DbBookRecent_table");
        }
        return count;
    }

    @Test
    public void keptRecentsLoseOnlyTheOldOnes() throws Exception {
        PrefZtwo.recentMode = 1;
        assertEquals(1, countAfterStart(rows()));
    }

    @Test
    public void withModeZeroNoRecentIsKept() throws Exception {
        PrefZtwo.recentMode = 0;
        assertEquals(0, countAfterStart(rows()));
    }
}
