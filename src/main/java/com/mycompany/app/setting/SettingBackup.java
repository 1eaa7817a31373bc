/*
 * Builds a list whose rows sign in to Google, back up to or restore from Google Drive, back up to
 * or restore from a chosen file, and switch PrefSync.canImport. Row taps go to startJob. For a
 * Drive row with no GdriveManager, startJob starts sign-in and parks the row id in pendingId, and
 * handleActivityResult resumes that job once sign-in succeeds; handleActivityResult also finishes
 * the file-picker round trips. Each backup or restore goes through a temporary file under the sync
 * path, which is filled, then uploaded, copied out or handed to showLoad, and deleted after the
 * backup or restore has run. Outcomes reach the person as a toast through showResult.
 */
package com.mycompany.app.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.DriveScopes;
import com.mycompany.app.dialog.DialogBackupLoad;
import com.mycompany.app.dialog.DialogListGdrive;
import com.mycompany.app.dialog.DialogSetFull;
import com.mycompany.app.gdrive.GdriveManager;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.view.MyRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The backup screen: the settings and the bookmarks go into one backup file (PrefSync.makeBackup), kept on the
 * signed-in Google Drive or in a file that the person picks, and come back from either through DialogBackupLoad.
 * The Drive list (DialogListGdrive) restores a backup on a tap and deletes one on a long press.
 */
public class SettingBackup extends MainActivity {
    /**
     * Request codes that handleActivityResult uses to tell the sign-in result, the save-picker
     * result and the load-picker result apart.
     */
    public static final int REQUEST_SIGN_IN = 41;
    public static final int REQUEST_SAVE = 42;
    public static final int REQUEST_LOAD = 43;

    /**
     * Application context that the background work passes to PrefSync, MainUtil and GdriveManager.
     */
    public Context appContext;
    public MyRecyclerView listView;
    public SettingListAdapter listAdapter;
    /**
     * Null until an account is signed in; startJob reads null as the sign that rows 0 to 2 need
     * sign-in first.
     */
    public GdriveManager gdriveManager;
    /**
     * Non-null while a Drive list is showing; startJob checks it so a second tap opens no second
     * list.
     */
    public DialogListGdrive gdriveDialog;
    public DialogBackupLoad loadDialog;
    /**
     * Row id waiting for sign-in to finish, or -1 when none is waiting.
     */
    public int pendingId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(MainApp.nightMode ? -14606047 : -1);
        AppCompatTextView titleView = new AppCompatTextView(this);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(MainApp.padSize, 0, MainApp.padSize, 0);
        titleView.setTextSize(18);
        titleView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        titleView.setText(R.string.backup_restore);
        layout.addView(titleView, -1, MainApp.headerHeight);
        listView = DialogSetFull.addListView(this, layout);

        // The last signed-in account, if any, decides the Google row's summary and whether a
        // GdriveManager exists from the start.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        ArrayList<SettingListAdapter.SettingItem> list = new ArrayList<>();
        // With no account the summary is the string resource id as an Integer, which the adapter
        // turns into text; with one it is the email.
        list.add(new SettingListAdapter.SettingItem(0, R.string.google,
                account == null ? (Object) R.string.sign_in : account.getEmail(), 0));
        list.add(new SettingListAdapter.SettingItem(1, R.string.backup_drive, null, 0));
        list.add(new SettingListAdapter.SettingItem(2, R.string.restore_drive, null, 0));
        list.add(new SettingListAdapter.SettingItem(3, R.string.backup_file, null, 0));
        list.add(new SettingListAdapter.SettingItem(4, R.string.restore_file, null, 0));
        // The final true makes this the one switch row; its flip is stored at once instead of
        // starting a job.
        list.add(new SettingListAdapter.SettingItem(5, R.string.import_normal, 0, 0, PrefSync.canImport, true));
        MyManagerLinear manager = new MyManagerLinear(MyManagerLinear.VERTICAL);
        listAdapter = new SettingListAdapter(list, false, manager, (holder, id, check, value) -> {
            // Id 5 is the switch; ids 0 to 4 all go to startJob.
            if (id == 5) {
                PrefSync.canImport = check;
                PrefSet.putBoolean(11, this, "mCanImport", check);
            } else {
                startJob(id);
            }
        });
        listView.setLayoutManager(manager);
        listView.setAdapter(listAdapter);
        setContentView(layout);
        setMainInsetView(layout);
        // Creating the manager here lets Drive jobs run without a new sign-in when an account is
        // already signed in.
        if (account != null) {
            gdriveManager = new GdriveManager(appContext);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialogs are dismissed and the adapter is released and cleared; the null listAdapter
        // then tells a late sign-in result in handleActivityResult to stop.
        if (gdriveDialog != null) {
            gdriveDialog.dismiss();
            gdriveDialog = null;
        }
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
        if (listAdapter != null) {
            listAdapter.releaseAdapter();
            listAdapter = null;
        }
        super.onDestroy();
    }

    public void startJob(int id) {
        // Ids 0, 1 and 2 need Drive. Without a manager, sign-in is requested with the Drive file
        // scope and the id is kept, so a Drive backup or the Drive list follows as soon as sign-in
        // succeeds. With a manager in place, id 0 matches none of the branches below and does
        // nothing.
        if (id <= 2 && gdriveManager == null) {
            pendingId = id;
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                    .build();
            startIntentResult(GoogleSignIn.getClient(this, options).getSignInIntent(), REQUEST_SIGN_IN);
            return;
        }
        if (id == 1) {
            // The manager is copied into a final local, so the background work keeps the one it
            // started with.
            final GdriveManager manager = gdriveManager;
            runBackground(() -> {
                File file = new File(MainUtil.getSyncPath(appContext, getBackupName(), true));
                // The && stops after a failed backup, so nothing is uploaded then; on success the
                // time-stamped file goes to "/" under its own name. The local copy is deleted
                // whether or not the upload worked.
                boolean done = PrefSync.makeBackup(appContext, file) && manager.uploadFile("/", file.getName(), file);
                file.delete();
                showResult(done);
            });
        } else if (id == 2) {
            if (gdriveDialog != null) {
                return;
            }
            // A picked Drive file is downloaded into the sync path under its own file name.
            // Success opens the restore dialog through runOnUi; failure shows the fail toast.
            gdriveDialog = new DialogListGdrive(this, gdriveManager, path -> {
                final GdriveManager manager = gdriveManager;
                runBackground(() -> {
                    File file = new File(MainUtil.getSyncPath(appContext, MainUtil.getFileName(path), true));
                    if (manager.downloadFile(path, file)) {
                        runOnUi(() -> showLoad(file));
                    } else {
                        showResult(false);
                    }
                });
            });
            // Clearing the field on dismiss lets the next tap open a fresh list.
            gdriveDialog.setOnDismissListener(dialog -> gdriveDialog = null);
        } else if (id == 3) {
            // The system's create-document picker, with the time-stamped name proposed; the chosen
            // location comes back under REQUEST_SAVE.
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_TITLE, getBackupName());
            startIntentResult(intent, REQUEST_SAVE);
        } else if (id == 4) {
            // The picked file comes back under REQUEST_LOAD.
            MainUtil.startFileApp(this, 0, false, REQUEST_LOAD);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The sign-in result is read whatever the resultCode. The pending id is cleared before any
        // return, so a failed or cancelled sign-in drops the waiting job.
        if (requestCode == REQUEST_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            int id = pendingId;
            pendingId = -1;
            if (!task.isSuccessful() || listAdapter == null) {
                return;
            }
            gdriveManager = new GdriveManager(appContext);
            // The Google row is at position 0, so its summary becomes the new email.
            listAdapter.items.get(0).summary = task.getResult().getEmail();
            listAdapter.notifyItemChanged(0);
            // Id 0 was only a sign-in request, so only ids 1 and 2 are started again; they now
            // find the manager.
            if (id > 0) {
                startJob(id);
            }
            return;
        }
        // The two pickers count only when they return OK with a URI.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        final String uri = data.getData().toString();
        if (requestCode == REQUEST_SAVE) {
            runBackground(() -> {
                File file = new File(MainUtil.getSyncPath(appContext, getBackupName(), true));
                // The backup is written to a temporary file and then copied to the picked URI. The
                // load branch below does the reverse: it copies the URI into a temporary file and
                // then calls showLoad.
                boolean done = PrefSync.makeBackup(appContext, file) && MainUtil.saveFileCopy(appContext, file.getPath(), uri);
                file.delete();
                showResult(done);
            });
        } else if (requestCode == REQUEST_LOAD) {
            runBackground(() -> {
                File file = new File(MainUtil.getSyncPath(appContext, getBackupName(), true));
                if (MainUtil.saveFileCopy(appContext, uri, file.getPath())) {
                    runOnUi(() -> showLoad(file));
                } else {
                    showResult(false);
                }
            });
        }
    }

    /**
     * Asks what to take from the backup file, then puts it back.
     */
    public void showLoad(final File file) {
        // A dialog left open from an earlier load is dismissed before the new one replaces the
        // field.
        if (loadDialog != null) {
            loadDialog.dismiss();
        }
        loadDialog = new DialogBackupLoad(this, () -> {
            // The choices are read when the dialog confirms: the first box becomes loadBackup's
            // settings flag, the second its bookmarks flag.
            final boolean pref = loadDialog.firstCheckButton.checked;
            final boolean book = loadDialog.secondCheckButton.checked;
            runBackground(() -> {
                boolean done = PrefSync.loadBackup(appContext, file, pref, book);
                // The temporary file is deleted once the restore has run, whether or not it
                // worked.
                file.delete();
                showResult(done);
            });
        });
        loadDialog.setOnDismissListener(dialog -> loadDialog = null);
    }

    public void showResult(boolean done) {
        // The toast is posted through runOnUi, so background work can call this directly.
        runOnUi(() -> MainUtil.showToast(appContext, done ? R.string.success : R.string.fail));
    }

    public static String getBackupName() {
        // The stamp is year, month and day, then hour, minute and second, so names sort in time
        // order. Locale.US keeps the digits ASCII in any locale. Two calls in the same second give
        // the same name.
        return "backup_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".dat";
    }
}
