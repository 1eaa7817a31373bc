/*
 * Robolectric tests that drive the settings dialogs and lists by clicking their RecyclerView rows.
 * They check both the static preference fields and the values written to the store that
 * PrefSet.getShared returns. Most tests launch the browser with start(), set the static prefs the
 * dialog reads, and open the dialog on that activity. They then click rows fetched through row()
 * and finish with apply, dismiss or settle before asserting. The last two tests build a screen
 * with Robolectric instead: one fills the login database first, the other uses the Intent the
 * browser started.
 */
package com.mycompany.app.setting;

import static com.mycompany.app.web.WebTestUtil.settle;
import static com.mycompany.app.web.WebTestUtil.start;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogSeekBright;
import com.mycompany.app.dialog.DialogSetDesk;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.dialog.DialogSetLock;
import com.mycompany.app.dialog.DialogSetSort;
import com.mycompany.app.pref.PrefList;
import com.mycompany.app.pref.PrefPdf;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import android.content.ContentValues;

import com.mycompany.app.db.book.DbBookPass;
import com.mycompany.app.main.list.MainListAgent;
import com.mycompany.app.pref.PrefZtwo;

@RunWith(RobolectricTestRunner.class)
public class SettingListTest {
    /**
     * Runs pending main-looper work so a newly shown dialog has bound its adapter, then measures
     * the list 1080 px wide and at most 4000 px tall and lays it out.
     * findViewHolderForAdapterPosition only finds rows placed by this layout; for a position with
     * no holder, reading itemView throws NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void lockDialogSavesSwitchedRowsOnApply() {
        WebViewActivity activity = start();
        // Starting value 130 (2 | 128). The asserts below show the two row clicks change nothing
        // until apply, which turns it into 132 (4 | 128) and writes the same number under
        // mLockReset3.
        PrefSecret.mLockReset = 2 | 128;
        DialogSetLock dialog = new DialogSetLock(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());
        // Row 1 is clicked before row 0; the expected 4 | 128 after apply follows from this order
        // of clicks.
        row(dialog.mRecyclerView, 1).performClick();
        row(dialog.mRecyclerView, 0).performClick();
        assertEquals(2 | 128, PrefSecret.mLockReset);
        dialog.mApplyView.performClick();
        assertEquals(4 | 128, PrefSecret.mLockReset);
        assertEquals(4 | 128, PrefSet.getShared(activity, 9).getInt("mLockReset3", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fullDialogAppliesOnlyChanges() {
        WebViewActivity activity = start();
        PrefWeb.fullStatus = false;
        PrefWeb.fullBottom = true;
        // A one-element array lets the lambda count calls, since a lambda can only capture
        // effectively final locals.
        int[] applied = new int[1];
        DialogSetFull dialog = new DialogSetFull(activity, () -> applied[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        // Rows 0 and 3 flip fullStatus from false to true and fullBottom from true to false, so
        // the apply below has real changes and calls the callback once.
        row(dialog.mRecyclerView, 0).performClick();
        row(dialog.mRecyclerView, 3).performClick();
        dialog.mApplyView.performClick();
        assertEquals(1, applied[0]);
        assertTrue(PrefWeb.fullStatus);
        assertFalse(PrefWeb.fullBottom);
        assertFalse(PrefSet.getShared(activity, 14).getBoolean("mFullBottom", true));

        // A fresh dialog applied with no row clicked must not call the callback again, so the
        // count stays at 1, yet the dialog still closes.
        dialog = new DialogSetFull(activity, () -> applied[0]++);
        dialog.mApplyView.performClick();
        assertEquals(1, applied[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sortDialogSavesPickedRadios() {
        WebViewActivity activity = start();
        PrefList.sortType = 0;
        PrefList.sortOrder = false;
        int[] applied = new int[1];
        DialogSetSort dialog = new DialogSetSort(activity, 0, () -> applied[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        // Picking position 2 in the sort list must uncheck the radio at position 0 that matched
        // sortType 0, as the check on the first item shows.
        row(dialog.mSortList, 2).performClick();
        row(dialog.mOrderList, 1).performClick();
        // The radio already checked reports nothing, so the order stays descending.
        row(dialog.mOrderList, 1).performClick();
        SettingListAdapter.SettingItem first = ((SettingListAdapter) dialog.mSortList.getAdapter()).getSettingItem(0);
        assertFalse(first.checked);
        dialog.mApplyView.performClick();
        assertEquals(1, applied[0]);
        // Apply copies the picked radios into PrefList and stores sortType under mSortType.
        assertEquals(2, PrefList.sortType);
        assertTrue(PrefList.sortOrder);
        assertEquals(2, PrefSet.getShared(activity, 4).getInt("mSortType", 0));
    }

    @Test
    public void deskDialogReportsPickedView() {
        WebViewActivity activity = start();
        ArrayList<Boolean> results = new ArrayList<>();
        // results::add collects each value the dialog reports, so the printed list shows how many
        // reports arrived and in what order.
        DialogSetDesk dialog = new DialogSetDesk(activity, 0, results::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The row-0 click adds nothing to results; only the row-1 click reports, with true, giving
        // the single-element list "[true]".
        row(dialog.mRecyclerView, 0).performClick();
        row(dialog.mRecyclerView, 1).performClick();
        assertEquals("[true]", results.toString());
    }

    @Test
    public void brightnessDialogAppliesAndSavesLevel() {
        WebViewActivity activity = start();
        PrefPdf.screenLevel = 0;
        int[] seen = new int[1];
        // The callback stores the level it receives, so the test can compare it with the saved
        // preference.
        DialogSeekBright dialog = new DialogSeekBright(activity, activity.getWindow(), 0, value -> seen[0] = value);
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 40 sets the window brightness to 0.4, i.e. the progress divided by 100.
        dialog.mSeekBar.setProgress(40);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        // The level is checked in PrefPdf, in the callback and under mScreenLevel only after
        // dismiss.
        dialog.dismiss();
        assertEquals(40, PrefPdf.screenLevel);
        assertEquals(40, seen[0]);
        assertEquals(40, PrefSet.getShared(activity, 7).getInt("mScreenLevel", 0));
    }

    @Test
    public void lockedAndWarningRows() {
        WebViewActivity activity = start();
        ArrayList<String> calls = new ArrayList<>();
        ArrayList<SettingListAdapter.SettingItem> items = new ArrayList<>();
        // These rows are built by hand and set on a plain RecyclerView, so the adapter's click
        // rules can be checked without any settings dialog.
        SettingListAdapter.SettingItem locked = new SettingListAdapter.SettingItem(7, "a", 0, 0, true, true);
        locked.locked = true;
        SettingListAdapter.SettingItem lockedOther = new SettingListAdapter.SettingItem(8, "b", 0, 5, true, true);
        lockedOther.locked = true;
        SettingListAdapter.SettingItem warn = new SettingListAdapter.SettingItem(9, "c", 0, 0, true, true);
        warn.warnUnchecked = true;
        items.add(locked);
        items.add(lockedOther);
        items.add(warn);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new com.mycompany.app.view.MyManagerLinear(1));
        // The listener records "id check" for each report, so the list shows which rows reported
        // and with what state.
        list.setAdapter(new SettingListAdapter(items, true, null,
                (holder, id, check, value) -> calls.add(id + " " + check)));

        // A locked row of type 0 ignores the click; of another type it reports the unchanged state.
        row(list, 0).performClick();
        row(list, 1).performClick();
        // Only row id 8 appears, and both locked rows are still checked afterwards.
        assertEquals("[8 true]", calls.toString());
        assertTrue(locked.checked && lockedOther.checked);

        // A warning row that goes off turns its title to the warning color.
        row(list, 2).performClick();
        assertFalse(warn.checked);
        // The holder is fetched again after the click, so the color checked is the one the adapter
        // set on the rebound row.
        SettingListAdapter.ViewHolder holder = SettingListAdapter.getViewHolder(row(list, 2));
        assertEquals(-769226, holder.titleView.getCurrentTextColor());
    }

    @Test
    public void savedPasswordsShowALoginAndDeleteOneAfterAsking() throws Exception {
        // the logins are stored before the screen opens, so its own load at the start reads them all
        for (String site : new String[]{"a.example", "b.example"}) {
            // Each login is a row written straight into the DbBookPass table of the application
            // context, the database the screen's load reads.
            ContentValues values = new ContentValues();
            values.put("_secret", 0);
            values.put("_path", site);
            values.put("_user_val", "user@" + site);
            values.put("_pass_val", "secret");
            DbBookPass.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase()
                    .insert("DbBookPass_table", null, values);
        }
        // create() alone is enough here; settle() then lets the screen's load finish before the
        // list is read.
        SettingPassList screen = Robolectric.buildActivity(SettingPassList.class).create().get();
        settle();
        // two logins and the footer row
        assertEquals(3, screen.adapter.getItemCount());
        SettingPassAdapter.PassListHolder holder = (SettingPassAdapter.PassListHolder)
                screen.listView.findViewHolderForAdapterPosition(0);
        // The holder is null when no layout pass has placed position 0 yet; row() forces measure
        // and layout, after which the lookup succeeds.
        if (holder == null) {
            row(screen.listView, 0);
            holder = (SettingPassAdapter.PassListHolder) screen.listView.findViewHolderForAdapterPosition(0);
        }
        assertEquals("a.example", holder.nameView.getText().toString());
        assertEquals("user@a.example", holder.urlView.getText().toString());

        // A tap on the row frame opens the password dialog filled with that login's user.
        holder.itemFrame.performClick();
        settle();
        assertTrue(screen.passDialog.isShowing());
        assertEquals("user@a.example", screen.passDialog.mUser);
        screen.passDialog.dismiss();
        settle();

        // The close view asks first; only the positive button of the delete dialog removes the
        // login.
        holder.closeView.performClick();
        settle();
        screen.deleteDialog.positiveButton.performClick();
        settle();
        // Two rows remain: the b.example login and the footer row, with b.example now first.
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("b.example", screen.adapter.items.get(0).name);
    }

    @Test
    public void agentListMakesThePickedAgentTheOneThePagesUse() throws Exception {
        WebViewActivity browser = start();
        // The menu command starts the agent list for a result; that Intent is reused to build the
        // MainListAgent screen.
        browser.runMenuItem(42);
        settle();
        Intent intent = shadowOf(browser).getNextStartedActivityForResult().intent;
        MainListAgent screen = Robolectric.buildActivity(MainListAgent.class, intent).setup().get();
        settle();
        // Picking position 2 sets PrefZtwo.mUserAgent to 2 and writes it under mUserAgent at once,
        // before any result goes back.
        row(screen.listView, 2).performClick();
        assertEquals(2, PrefZtwo.mUserAgent);
        assertEquals(2, PrefSet.getShared(screen, 16).getInt("mUserAgent", 0));
        // back in the browser, the open tab asks with the picked agent
        assertFalse(browser.webView.getSettings().getUserAgentString().contains("iPhone"));
        // Even a cancelled result makes the browser re-read the agent; waitFor polls until the
        // open tab's user-agent string holds the substring the test checks.
        shadowOf(browser).receiveResult(intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> browser.webView.getSettings().getUserAgentString().contains("iPhone"));
        assertTrue(browser.webView.getSettings().getUserAgentString().contains("iPhone"));
    }
}
