/*
 * Checks how the ad block list and a second site list load their rows from the database. addSite
 * writes a bare _path row into one of the two tables. The test clears both database singletons and
 * writes the rows. It then reads them through DataBookAds, which matches a URL by its host or its
 * exact page, and DataBookTmem, whose list holds hosts.
 */
package com.mycompany.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import com.mycompany.app.data.book.DataBookAds;
import com.mycompany.app.data.book.DataBookTmem;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookAds;
import com.mycompany.app.db.book.DbBookTmem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBookTest {

    private static void addSite(Context context, boolean ads, String path) {
        ContentValues values = new ContentValues();
        values.put("_path", path);
        if (ads) {
            DbUtil.insert(DbBookAds.getInstance(context).getWritableDatabase(), "DbBookAds_table", values);
        } else {
            DbUtil.insert(DbBookTmem.getInstance(context).getWritableDatabase(), "DbBookTmem_table", values);
        }
    }

    @Test
    public void listedSitesAreMatchedByPageOrHost() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the singletons makes getInstance open databases for this test's fresh app
        // instead of reusing ones from an earlier test.
        DbBookAds.sInstance = null;
        DbBookTmem.sInstance = null;
        addSite(context, true, "https://news.example.com/");
        addSite(context, true, "https://shop.example.org/item/1");
        addSite(context, false, "https://mail.example.net/");

        DataBookAds ads = DataBookAds.getInstance(context);
        assertTrue(ads.isBlockedUrl("https://news.example.com/today", "news.example.com"));
        // The host differs from every listed one, so this match comes from the listed page URL
        // itself.
        assertTrue(ads.isBlockedUrl("https://shop.example.org/item/1", "other.example"));
        assertFalse(ads.isBlockedUrl("https://example.com/", "example.com"));
        // A null URL and host are not blocked.
        assertFalse(ads.isBlockedUrl(null, null));
        // The stored URL comes back as its host only.
        assertEquals("[mail.example.net]", DataBookTmem.getInstance(context).itemList.toString());
    }
}
