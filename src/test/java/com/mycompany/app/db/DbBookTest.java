/*
 * Exercises the bookmark, ad-rule, album, tab-state and recent-history databases through their
 * static helpers, checking the rows with raw DbUtil queries. setUp clears each singleton so
 * getInstance builds helpers for this test's fresh app. It also turns off the static secret-mode
 * flag, which decides whether bookmark writes go to the secret set. findBookmark and countRecent
 * read rows straight from the tables, so the checks don't go through the lookups under test.
 */
package com.mycompany.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.mycompany.app.db.book.DbAdsCmd;
import com.mycompany.app.db.book.DbBookRecent;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.db.book.DbTabState;
import com.mycompany.app.pref.PrefSync;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DbBookTest {
    private Context context;

    @Before
    public void setUp() {
        // each test runs in a new app with its own files
        DbBookWeb.instance = null;
        DbAdsCmd.instance = null;
        DbBookRecent.sInstance = null;
        DbTabState.sInstance = null;
        DbAlbum.sInstance = null;
        PrefSync.mSecretMode = false;
        context = RuntimeEnvironment.getApplication();
    }

    // the lookup DialogWebBookLoad runs for an imported url
    private ArrayList<String> findBookmark(String secret, String url) {
        ArrayList<String> titles = new ArrayList<>();
        // Matches _secret as a string: "1" for rows written in secret mode and "0" for the rest,
        // as the tests below expect.
        Cursor cursor = DbUtil.query(DbBookWeb.getInstance(context).getWritableDatabase(), "DbBookWeb_table", null,
                "_secret=? AND _path=?", new String[]{secret, url}, null);
        while (cursor.moveToNext()) {
            // Each entry is folder and title run together, e.g. "/work/" and "moved" give
            // "/work/moved".
            titles.add(cursor.getString(cursor.getColumnIndex("_dir")) + cursor.getString(cursor.getColumnIndex("_title")));
        }
        cursor.close();
        return titles;
    }

    @Test
    public void bookmarksOfTheSecretModeAreKeptApart() {
        String url = "https://example.com/";
        DbBookWeb.insertUrl(context, "/", url, "normal", null);
        PrefSync.mSecretMode = true;
        DbBookWeb.insertUrl(context, "/", url, "secret", null);
        // The folder is made while secret mode is on, so it exists only among the secret rows.
        DbBookWeb.insertDir(-1L, context, "/", "work", false);
        assertTrue(DbBookWeb.existsFolder(context, "/", "work"));
        // Moves the secret bookmark of this URL into /work/ and renames it; the normal bookmark of
        // the same URL must stay untouched.
        DbBookWeb.updateUrl(context, "/work/", url, "moved", null);

        assertEquals("[/work/moved]", findBookmark("1", url).toString());
        PrefSync.mSecretMode = false;
        assertEquals("[/normal]", findBookmark("0", url).toString());
        // With secret mode off, the folder made in secret mode is not found.
        assertFalse(DbBookWeb.existsFolder(context, "/", "work"));
    }

    @Test
    public void aSecondWriteUpdatesTheRowOfItsKey() {
        DbAdsCmd.setValue(context, "example.com", ".ad", "_ele");
        DbAdsCmd.setValue(context, "example.com", ".banner", "_rsv1");
        DbAdsCmd.setValue(context, "example.org", ".top", "_ele");
        assertEquals(".ad", DbAdsCmd.getValue(context, "example.com", "_ele"));
        assertEquals(".banner", DbAdsCmd.getValue(context, "example.com", "_rsv1"));
        assertNull(DbAdsCmd.getValue(context, "example.org", "_rsv1"));
        SQLiteDatabase db = DbAdsCmd.getHelper(context).getWritableDatabase();
        // checkRow gives 1 for a host that has a row and 2 for one with none. So example.com's two
        // writes, to different columns, share a single row.
        assertEquals(1, DbUtil.checkRow(db, "DbAdsCmd_table", null, "_host=?", new String[]{"example.com"}));
        assertEquals(2, DbUtil.checkRow(db, "DbAdsCmd_table", null, "_host=?", new String[]{"example.net"}));

        DbAlbum.savePosition(context, "/books/a.zip", 40, 3, 0);
        // The second save for the same path overwrites the first, leaving one row with index 12
        // and sub 1.
        DbAlbum.savePosition(context, "/books/a.zip", 40, 12, 1);
        Cursor cursor = DbUtil.query(DbAlbum.getInstance(context).getWritableDatabase(), "DbAlbum_table",
                new String[]{"_index", "_sub"}, "_path=?", new String[]{"/books/a.zip"}, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(12, cursor.getInt(0));
        assertEquals(1, cursor.getInt(1));
        cursor.close();

        Bundle state = new Bundle();
        state.putString("url", "https://example.com/");
        DbTabState.saveState(context, 7L, "Example", state, "[]");
        assertEquals("https://example.com/", DbTabState.load(context, 7L).getString("url"));
        // An id that was never saved loads as null.
        assertNull(DbTabState.load(context, 8L));
    }

    private int countRecent(String secret) {
        Cursor cursor = DbUtil.query(DbBookRecent.getInstance(context).getWritableDatabase(), "DbBookRecent_table",
                null, "_secret=?", new String[]{secret}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void deletesRemoveOnlyTheirRows() {
        SQLiteDatabase db = DbBookRecent.getInstance(context).getWritableDatabase();
        long now = System.currentTimeMillis();
        // Of 107 rows, i 0..4 are normal and the other 102 secret. Rows with i % 5 < 2 and i < 10,
        // that is 0, 1, 5 and 6, get a time 1000 ms past OLD_TIME; the rest are i ms in the past.
        for (int i = 0; i < 107; i++) {
            ContentValues values = new ContentValues();
            values.put("_secret", i < 5 ? 0 : 1);
            values.put("_path", "https://example.com/" + i);
            values.put("_time", i % 5 < 2 && i < 10 ? now - DbBookRecent.OLD_TIME - 1000L : now - i);
            DbUtil.insert(db, "DbBookRecent_table", values);
        }
        assertTrue(DbBookRecent.hasRecent());
        // With false only normal rows age out: 0 and 1 go, leaving 3. The old secret rows 5 and 6
        // stay, so the secret count is still 102.
        DbBookRecent.removeOld(context, false);
        assertEquals(3, countRecent("0"));
        assertEquals(102, countRecent("1"));
        DbBookRecent.removeExtra(context, true);
        // removeExtra trims the secret set from 102 to 100 rows.
        assertEquals(100, countRecent("1"));
        DbBookRecent.deleteAll(context, true);
        assertEquals(0, countRecent("1"));
        // deleteAll(true) clears only the secret set, so the 3 normal rows remain until removeAll
        // empties the table.
        assertEquals(3, countRecent("0"));
        DbBookRecent.removeAll(context);
        assertFalse(DbBookRecent.hasRecent());

        DbBookWeb.insertUrl(context, "/", "https://a.example/", "a", null);
        DbBookWeb.insertUrl(context, "/", "https://b.example/", "b", null);
        Cursor cursor = DbUtil.query(DbBookWeb.getInstance(context).getWritableDatabase(), "DbBookWeb_table",
                new String[]{"_id"}, "_path=?", new String[]{"https://a.example/"}, null);
        cursor.moveToFirst();
        // Deleting by row id removes only that bookmark; the other one in the same folder stays.
        DbBookWeb.deleteItem(context, cursor.getLong(0));
        cursor.close();
        assertTrue(findBookmark("0", "https://a.example/").isEmpty());
        assertEquals("[/b]", findBookmark("0", "https://b.example/").toString());
    }
}
