/*
 * Round-trips settings through storage: loads everything, writes values through each path the
 * callers use (a class's save, PrefUtil, the keyed puts of PrefSet and PrefCore editors), resets
 * static fields in memory, loads again and checks that each value came back. Robolectric gives
 * each test fresh preferences, so the first load sees first-start defaults.
 */
package com.mycompany.app.pref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefSetTest {

    @Test
    public void savedSettingsAreReadBackOnTheNextStart() {
        Context context = RuntimeEnvironment.getApplication();
        PrefSet.loadAll(context);
        // first start: the one-time jobs are still due
        assertTrue(PrefSecret.initQuick);
        assertTrue(PrefPdf.mFilterInit);

        // saved the ways the callers save
        PrefZtwo.engineIndex = 3;
        PrefZtwo.engineUrl = "https://find.example/?q=";
        PrefZtwo.engineViewIndex = 2;
        PrefZtwo.save(context);
        // Saved for id 2 and read back below for id 1.
        PrefUtil.setDetailEnabled(context, 2, true);
        // The leading int of putBoolean and putString picks the stored set; these two values
        // reappear in PrefSecret.initQuick and PrefAlbum.mFilterAdd after the reload.
        PrefSet.putBoolean(9, context, "mInitQuick", false);
        PrefSet.putString(0, context, "mFilterAdd4", "0/44");
        PrefCore core = PrefSync.getPref(context, false);
        // In PrefCore's puts the value comes before the key.
        core.putInt(4, "mTabIndex");
        core.putBoolean("mSecretMode", true);
        core.apply();
        PrefCore pdf = PrefPdf.getCore(context, false);
        pdf.putBoolean("mFilterInit", false);
        pdf.putInt(7, "mFilterDay");
        pdf.apply();

        // the next start begins from the defaults in memory
        PrefZtwo.engineIndex = 0;
        PrefZtwo.engineUrl = null;
        PrefList.mAlbumDetail = false;
        PrefAlbum.mFilterAdd = null;
        PrefSecret.initQuick = true;
        PrefSync.mSecretMode = false;
        PrefSet.loadAll(context);

        assertEquals(3, PrefZtwo.engineIndex);
        assertEquals("https://find.example/?q=", PrefZtwo.engineUrl);
        assertEquals(2, PrefZtwo.engineViewIndex);
        // ids 1 to 3 share one album setting
        assertTrue(PrefUtil.isDetailEnabled(1));
        assertFalse(PrefSecret.initQuick);
        assertEquals("0/44", PrefAlbum.mFilterAdd);
        assertEquals(4, PrefSync.mTabIndex);
        // mNormalSaved is never written here, yet it is expected to come back equal to the saved
        // tab index.
        assertEquals(4, PrefSync.mNormalSaved);
        assertTrue(PrefSync.mSecretMode);
        assertFalse(PrefPdf.mFilterInit);
        assertEquals(7, PrefPdf.mFilterDay);
    }
}
