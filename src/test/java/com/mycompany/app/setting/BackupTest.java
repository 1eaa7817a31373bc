/*
 * Runs the settings backup screen against a local DriveServer whose address is stored as the Drive
 * URL. setUp stores that address in preference set 11, adds a bookmark and a preference to back
 * up, and opens the backup screen through the settings, so each test starts on that screen. Rows
 * are driven by position: 0 shows the account, 1 backs up to Drive, 2 lists the Drive backups, 3
 * saves to a picked file and 4 loads from one. Results are checked through toasts, the files the
 * server keeps, the bookmark table and the restore dialog.
 */
package com.mycompany.app.setting;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.dialog.DialogListGdrive;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import drive.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    DriveServer drive;
    WebViewActivity main;
    SettingBackup screen;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port. url() then gives the address the app is pointed
        // at, which PrefSync.load reads.
        drive = new DriveServer(temp.newFolder("drive"), 0);
        PrefSet.getShared(RuntimeEnvironment.getApplication(), 11).edit()
                .putString("mDriveUrl", drive.url()).commit();
        PrefSync.load(RuntimeEnvironment.getApplication());
        main = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        idle();
        // A bookmark and pref set 14's mFullTop give the backup known content to restore and
        // compare.
        DbBookWeb.insertUrl(main, "/", "https://saved.test/", "Saved", null);
        PrefSet.putBoolean(14, main, "mFullTop", true);
        // the backup row of the settings that the bar's command 65 opens
        main.runMenuItem(65);
        // Command 65 needs 600 ms of looper time before the settings activity is recorded as
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        SettingMain settings = SettingScreensTest.open(SettingMain.class, shadowOf(main).getNextStartedActivity());
        // The row at SCREEN_ID + 7 opens the backup screen, which is built from the intent the
        // settings started.
        SettingScreensTest.click(SettingScreensTest.row(settings.mListView, SettingMain.SCREEN_ID + 7).frameView);
        screen = SettingScreensTest.open(SettingBackup.class, shadowOf(settings).getNextStartedActivity());
    }

    @After
    public void tearDown() {
        // Stopping the server after each test releases its port and files.
        drive.stop();
    }

    static View row(RecyclerView list, int position) {
        // Idling first lets posted adapter changes land. The list is then measured 1080 wide and
        // up to 4000 tall and laid out at the measured height, so the row's view holder exists. A
        // position outside the laid-out rows gives a null holder.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // the sign-in screen answers for its one test account
    void signIn() {
        ShadowActivity shadow = shadowOf(screen);
        // The screen starts the Google sign-in for a result, and returning RESULT_OK lets the
        // waiting Drive job continue.
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        shadow.receiveResult(signIn, Activity.RESULT_OK, new Intent());
    }

    // the files the Drive server keeps: records of .dat files
    ArrayList<File> driveBackups() {
        ArrayList<File> list = new ArrayList<>();
        for (File file : drive.dir.listFiles()) {
            // A file counts when both a "<name>.json" record and the file <name> exist. For
            // example, backup_a.dat.json with backup_a.dat adds backup_a.dat, while the record
            // alone adds nothing.
            if (file.getName().endsWith(".json") && new File(drive.dir, file.getName().replace(".json", "")).exists()) {
                list.add(new File(drive.dir, file.getName().replace(".json", "")));
            }
        }
        return list;
    }

    ArrayList<String> bookmarks() {
        ArrayList<String> list = new ArrayList<>();
        try (Cursor cursor = DbBookWeb.getInstance(main).getReadableDatabase()
                .rawQuery("SELECT _path FROM DbBookWeb_table ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        }
        return list;
    }

    void backUpToDrive() throws Exception {
        row(screen.listView, 1).performClick();
        signIn();
        // The Success toast appears once the upload has finished.
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
    }

    DialogListGdrive openDriveList() throws Exception {
        row(screen.listView, 2).performClick();
        DialogListGdrive dialog = screen.gdriveDialog;
        assertNotNull(dialog);
        // The list loads in the background. It is ready once the adapter has its item list and the
        // list task has been cleared.
        waitFor(() -> dialog.adapter != null && dialog.adapter.itemList != null && dialog.listTask == null);
        return dialog;
    }

    @Test
    public void backUpToDriveSignsInAndUploadsSettingsAndBookmarks() throws Exception {
        // Afterwards the account row shows the signed-in address and the server holds one backup.
        // The archive has the bookmark database and pref set 14 but not set 11, which holds the
        // Drive address.
        backUpToDrive();
        row(screen.listView, 0);
        SettingListAdapter.ViewHolder account =
                (SettingListAdapter.ViewHolder) screen.listView.findViewHolderForAdapterPosition(0);
        assertEquals("tester@example.com", account.valueView.getText().toString());
        ArrayList<File> backups = driveBackups();
        assertEquals(1, backups.size());
        ArrayList<String> entries = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(backups.get(0)))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.add(entry.getName());
            }
        }
        assertTrue(entries.contains("DbBookWeb.db"));
        assertTrue(entries.contains("PrefSet14.json"));
        assertFalse(entries.contains("PrefSet11.json"));
    }

    @Test
    public void driveListShowsTheBackupsAndATapRestoresTheChosenParts() throws Exception {
        // After the backup, the bookmark table and mFullTop are changed so the restore has
        // something to undo. The list shows the one backup, named by date and time, and tapping it
        // closes the list and opens the restore dialog.
        ArrayList<String> saved = bookmarks();
        backUpToDrive();
        DbBookWeb.getInstance(main).getWritableDatabase().execSQL("DELETE FROM DbBookWeb_table");
        DbBookWeb.insertUrl(main, "/", "https://later.test/", "Later", null);
        PrefSet.putBoolean(14, main, "mFullTop", false);
        PrefWeb.load(main);

        DialogListGdrive dialog = openDriveList();
        assertEquals(1, dialog.adapter.getItemCount());
        assertTrue(dialog.adapter.itemList.get(0).name.matches("backup_\\d{8}_\\d{6}\\.dat"));
        assertEquals(View.GONE, dialog.emptyImage.getVisibility());
        row(dialog.recyclerView, 0).performClick();
        waitFor(() -> screen.loadDialog != null && screen.loadDialog.isShowing());
        assertFalse(dialog.isShowing());

        // only the bookmarks are taken back
        ((View) screen.loadDialog.firstCheckButton.getParent()).performClick();
        // Clicking the row around the first check box unchecks it, so only the bookmarks are
        // restored. The table returns to the saved rows and mFullTop stays false.
        assertFalse(screen.loadDialog.firstCheckButton.checked);
        screen.loadDialog.applyView.performClick();
        waitFor(() -> bookmarks().contains("https://saved.test/"));
        assertEquals(saved, bookmarks());
        assertFalse(PrefWeb.fullTop);
        // Command 29's bookmark list reads the restored table and shows Saved.
        main.runMenuItem(29);
        waitFor(() -> main.bookListDialog != null && main.bookListDialog.listView != null
                && main.bookListDialog.listView.adapter.listItems != null
                && main.bookListDialog.listView.adapter.listItems.stream().anyMatch(item -> "Saved".equals(item.title)));
    }

    @Test
    public void restoredSettingsAreReloaded() throws Exception {
        // With every part checked, the restore writes mFullTop back to true both in PrefWeb and in
        // pref set 14.
        backUpToDrive();
        PrefSet.putBoolean(14, main, "mFullTop", false);
        PrefWeb.load(main);
        DialogListGdrive dialog = openDriveList();
        row(dialog.recyclerView, 0).performClick();
        waitFor(() -> screen.loadDialog != null);
        screen.loadDialog.applyView.performClick();
        waitFor(() -> PrefWeb.fullTop);
        assertTrue(PrefSet.getShared(main, 14).getBoolean("mFullTop", false));
    }

    @Test
    public void longPressDeletesTheBackupFromDrive() throws Exception {
        // Long-press opens the delete dialog. Deleting removes the file from the server, empties
        // the list and shows the empty image.
        backUpToDrive();
        DialogListGdrive dialog = openDriveList();
        assertTrue(row(dialog.recyclerView, 0).performLongClick());
        idle();
        assertNotNull(dialog.deleteDialog);
        dialog.deleteDialog.mDeleteView.performClick();
        waitFor(() -> dialog.deleteDialog == null);
        assertEquals(0, driveBackups().size());
        assertEquals(0, dialog.adapter.getItemCount());
        assertEquals(View.VISIBLE, dialog.emptyImage.getVisibility());
    }

    @Test
    public void localBackupWritesThePickedFileAndRestoresFromOne() throws Exception {
        File file = temp.newFile("picked.dat");
        Uri uri = Uri.parse("content://documents/picked.dat");
        // The content resolver maps the document URI to a temp file, writing to it for the save
        // and reading from it for the load.
        shadowOf(main.getContentResolver()).registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        ShadowActivity shadow = shadowOf(screen);
        // Row 3 asks for a new document. Once the URI is returned, the backup is written to the
        // file and no Drive manager is created.
        row(screen.listView, 3).performClick();
        Intent save = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        shadow.receiveResult(save, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.length() > 0);
        assertNull(screen.gdriveManager);

        DbBookWeb.getInstance(main).getWritableDatabase().execSQL("DELETE FROM DbBookWeb_table");
        // Clearing the toast keeps the earlier Success from ending the next wait at once.
        ShadowToast.reset();
        // Row 4 asks for a file to open, and applying the restore dialog brings the deleted
        // bookmark back.
        row(screen.listView, 4).performClick();
        Intent load = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, load.getAction());
        shadow.receiveResult(load, Activity.RESULT_OK, new Intent().setData(uri));
        waitFor(() -> screen.loadDialog != null);
        screen.loadDialog.applyView.performClick();
        waitFor(() -> "Success".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bookmarks().contains("https://saved.test/"));
    }

    @Test
    public void cancelledSignInOpensNoDriveJob() throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        // A cancelled sign-in leaves no Drive manager or list dialog, and the account row still
        // reads Sign in.
        row(screen.listView, 2).performClick();
        Intent signIn = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(screen.gdriveManager);
        assertNull(screen.gdriveDialog);
        row(screen.listView, 0);
        assertEquals("Sign in", ((SettingListAdapter.ViewHolder) screen.listView.findViewHolderForAdapterPosition(0))
                .valueView.getText().toString());
    }

    @Test
    public void driveListOpensFoldersAndRefusesFilesThatAreNoBackup() throws Exception {
        backUpToDrive();
        File text = temp.newFile("notes.txt");
        // Besides the backup, a text file goes to the root and a .dat file goes to /old, so the
        // root lists three entries.
        assertTrue(screen.gdriveManager.uploadFile("/", "notes.txt", text));
        assertTrue(screen.gdriveManager.uploadFile("/old", "old.dat", text));
        DialogListGdrive dialog = openDriveList();
        assertEquals(3, dialog.adapter.getItemCount());
        int notes = -1;
        int folder = -1;
        // Item order is not fixed, so the loop finds the text file and the folder by name.
        for (int i = 0; i < 3; i++) {
            String name = dialog.adapter.itemList.get(i).name;
            notes = name.equals("notes.txt") ? i : notes;
            folder = name.equals("old") ? i : folder;
        }
        // A file that is not a backup gives an Invalid file toast and keeps the list open. The
        // folder opens with ".." first, and ".." goes back to the three root entries.
        row(dialog.recyclerView, notes).performClick();
        assertEquals("Invalid file", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        row(dialog.recyclerView, folder).performClick();
        waitFor(() -> "/old".equals(dialog.currentPath));
        assertEquals("..", dialog.adapter.itemList.get(0).name);
        assertEquals("old.dat", dialog.adapter.itemList.get(1).name);
        row(dialog.recyclerView, 0).performClick();
        waitFor(() -> "/".equals(dialog.currentPath));
        assertEquals(3, dialog.adapter.getItemCount());
    }

    @Test
    public void aFileThatIsNoBackupRestoresNothing() throws Exception {
        File file = temp.newFile("broken.dat");
        // Bytes that are not a zip archive make the restore fail with a Fail toast and leave the
        // bookmarks as they were.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a zip".getBytes());
        }
        ArrayList<String> saved = bookmarks();
        Uri uri = Uri.fromFile(file);
        ShadowActivity shadow = shadowOf(screen);
        row(screen.listView, 4).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        waitFor(() -> screen.loadDialog != null);
        screen.loadDialog.applyView.performClick();
        waitFor(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(saved, bookmarks());
    }

    @Test
    public void aStoppedDriveServerFailsTheBackup() throws Exception {
        // With the server stopped before the upload, the backup ends with a Fail toast.
        drive.stop();
        row(screen.listView, 1).performClick();
        signIn();
        waitFor(() -> "Fail".equals(ShadowToast.getTextOfLatestToast()));
    }
}
