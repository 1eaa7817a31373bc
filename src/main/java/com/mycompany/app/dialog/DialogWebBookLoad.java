/*
 * Imports a bookmark HTML file, given as a content URI string, into the web bookmark database from
 * a bottom dialog. The constructor posts DialogWebBookLoad$1, which builds the views and posts
 * DialogWebBookLoad$2, which starts the first DialogTask. The task checks for the Netscape
 * bookmark header, parses the file with Jsoup into htmlItems through parseElements, then writes
 * folders and links to DbBookWeb, marking each item done. When a link is already stored in another
 * folder under importMode 0, the loop stops and onPostExecute shows both versions. Skip or
 * overwrite then sets that item's state and starts a new task, which resumes from the kept items.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DialogWebBookLoad extends MyDialogBottom {

    /**
     * Set from getContext() and nulled by dismiss(); the posted runnables return early when it is
     * null.
     */
    public Context context;
    /**
     * onApply is called from onPostExecute whenever a run got through the import loop with items,
     * including runs that stopped on a conflict or were cancelled.
     */
    public DialogSetFull.DialogApplyListener applyListener;

    /**
     * Content URI string of the file; every run receives it, but only a run that starts with an
     * empty htmlItems opens and parses the file.
     */
    public String url;

    // 0: ask on an existing url, 1: skip all existing, 2: overwrite all existing
    public int importMode;

    public MyDialogLinear linearView;
    public AppCompatTextView loadingView;
    public LinearLayout contentLayout;

    public AppCompatTextView existLabelView;
    public MyRoundImage beforeImageView;
    public AppCompatTextView beforeLabelView;
    public AppCompatTextView beforeTitleView;
    public AppCompatTextView beforeUrlView;
    public MyRoundImage afterImageView;
    public AppCompatTextView afterLabelView;
    public AppCompatTextView afterTitleView;
    public AppCompatTextView afterUrlView;

    public FrameLayout buttonLayout;
    public MyButtonCheck applyCheck;
    public AppCompatTextView checkLabelView;

    public MyCoverView coverView;
    public MyLineText skipView;
    public AppCompatTextView actionView;

    /**
     * The current task; a replaced or cancelled task gets its cancelled flag set, and isCanceled
     * reads the flag of whichever task is stored here.
     */
    public DialogTask loadTask;
    /**
     * Set by cancelTask and cleared by each new DialogTask, so it still reports cancellation after
     * cancelTask or onPostExecute has nulled loadTask.
     */
    public boolean canceled;
    /**
     * True after a run that imported nothing; it turns the action button into retry.
     */
    public boolean loadFailed;
    /**
     * Set by loadHtmlFile on OutOfMemoryError; runInBackground then clears the lists and parses
     * the file once more.
     */
    public boolean outOfMemory;

    /**
     * Parsed items in document order. A rerun finds the list non-empty and skips parsing, and the
     * item states tell which entries are done; onPostExecute nulls the list after a failed run.
     */
    public ArrayList<DialogWebBookSave.HtmlItem> htmlItems;
    /**
     * Every href added so far; parseElements drops later links with the same href, so the first
     * occurrence in the file wins.
     */
    public ArrayList<String> urlList;

    /**
     * The stored row matching the conflicting link, built from the database cursor; it fills the
     * before block.
     */
    public DialogWebBookSave.HtmlItem existItem;
    /**
     * The file item that ran into that conflict; skip and overwrite set its state before
     * rerunning.
     */
    public DialogWebBookSave.HtmlItem pendingItem;
    public MainListLoader imageLoader;
    /**
     * Set on a skip or action tap and cleared when the posted work finishes, so taps in between
     * are ignored.
     */
    public boolean actionBusy;

    /**
     * The view tree is built later by DialogWebBookLoad$1 on the handler, so right after
     * construction every view field is still null.
     */
    public DialogWebBookLoad(Context context, String url, DialogSetFull.DialogApplyListener listener) {
        super(context);
        this.context = getContext();
        this.url = url;
        this.applyListener = listener;
        handler.post(new DialogWebBookLoad$1(this));
    }

    /**
     * The old task is only flagged; the new DialogTask's constructor resets the per-run flags and
     * the loading UI before execute2 starts it.
     */
    public final void startTask(String path) {
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
        loadTask = new DialogTask(this, path);
        loadTask.execute2(context);
    }

    /**
     * Parses the file with Jsoup and passes each top-level child to parseElements with an empty
     * path. It returns false only when cancelled during the walk; other errors are printed and it
     * still returns true with whatever items were collected, and OutOfMemoryError also sets
     * outOfMemory.
     */
    public static boolean loadHtmlFile(DialogWebBookLoad loadDialog, String path) {
        InputStream inputStream = null;
        try {
            inputStream = loadDialog.context.getContentResolver().openInputStream(Uri.parse(path));
            Elements elements = Jsoup.parse(inputStream, "UTF-8", path).children();
            for (Element element : elements) {
                if (loadDialog.isCanceled()) {
                    return false;
                }
                loadDialog.parseElements("", element);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            loadDialog.outOfMemory = true;
        } catch (LinkageError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Holds the dialog through a WeakReference; every callback returns if the reference has been
     * cleared.
     */
    public static class DialogTask extends MyAsyncTask {

        public final WeakReference<DialogWebBookLoad> dialogRef;
        public String filePath;

        /**
         * Whether the header was found; when nothing is imported it picks the import_no_html
         * message over invalid_file.
         */
        public boolean hasNetscapeHeader;
        /**
         * Set when runInBackground got through the import loop with a non-empty list, even if the
         * loop stopped early on a conflict or a cancel.
         */
        public boolean hasItems;

        /**
         * Resets the per-run state and the loading UI but keeps htmlItems and its item states,
         * which is what lets a rerun after skip or overwrite resume. existItem and pendingItem are
         * cleared, so a rerun shows a conflict only if its own loop finds one.
         */
        public DialogTask(DialogWebBookLoad loadDialog, String path) {
            dialogRef = new WeakReference<>(loadDialog);
            DialogWebBookLoad dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            filePath = path;

            if (dialog.htmlItems == null) {
                dialog.htmlItems = new ArrayList<>();
            }
            if (dialog.urlList == null) {
                dialog.urlList = new ArrayList<>();
            }
            dialog.existItem = null;
            dialog.pendingItem = null;
            dialog.canceled = false;
            dialog.loadFailed = false;
            dialog.outOfMemory = false;

            dialog.coverView.show(true);
            dialog.loadingView.setText(R.string.loading);
            dialog.loadingView.setVisibility(View.VISIBLE);
            dialog.contentLayout.setVisibility(View.GONE);
            dialog.skipView.setVisibility(View.GONE);
            dialog.actionView.setEnabled(true);
            dialog.actionView.setText(R.string.cancel);
            // Outside touches stay ignored while loading; onPostExecute allows them again.
            dialog.setCanceledOnTouchOutside(false);
        }

        /**
         * Parses the file if needed, then writes each unfinished item, stopping at the first
         * conflict that needs an answer.
         */
        @Override
        public final void runInBackground() {
            if (dialogRef == null) {
                return;
            }
            DialogWebBookLoad dialog = dialogRef.get();
            if (dialog == null || cancelled) {
                return;
            }
            if (dialog.htmlItems == null) {
                return;
            }
            // Only the first run parses; a rerun for skip or overwrite finds the list filled and
            // goes straight to the write loop.
            if (dialog.htmlItems.isEmpty()) {
                String path = filePath;
                boolean isFile = false;
                if (!TextUtils.isEmpty(path)) {
                    InputStream inputStream = null;
                    BufferedReader reader = null;
                    try {
                        inputStream = dialog.context.getContentResolver().openInputStream(Uri.parse(path));
                        reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                        // only the first three non-empty lines are checked for the header
                        int count = 0;
                        // For example, a file that starts with an empty line and then the DOCTYPE
                        // line matches on the first counted line, while three other non-empty
                        // lines end the search with isFile false.
                        while (count < 3) {
                            String buffer = reader.readLine();
                            if (buffer == null) {
                                break;
                            }
                            if (TextUtils.isEmpty(buffer)) {
                                continue;
                            }
                            // A substring match, so other text around the marker on the same line
                            // is accepted.
                            if (buffer.contains("<!DOCTYPE NETSCAPE-Bookmark-file-1>")) {
                                isFile = true;
                                break;
                            }
                            count++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any read error, including a URI that cannot be opened, counts as no
                        // header.
                        isFile = false;
                    }
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Without the header hasItems stays false, and onPostExecute shows invalid_file.
                hasNetscapeHeader = isFile;
                if (!isFile) {
                    return;
                }
                // load data
                if (dialog.isCanceled()) {
                    return;
                }
                if (!loadHtmlFile(dialog, path)) {
                    return;
                }
                // On out-of-memory the partial items, seen links and conflict are dropped, and the
                // file is parsed once more from scratch with importMode 0.
                if (dialog.outOfMemory) {
                    dialog.htmlItems = new ArrayList<>();
                    dialog.urlList = new ArrayList<>();
                    dialog.existItem = null;
                    dialog.pendingItem = null;
                    dialog.loadFailed = false;
                    dialog.outOfMemory = false;
                    dialog.importMode = 0;
                    if (!loadHtmlFile(dialog, path)) {
                        return;
                    }
                }
            }
            // Nothing parsed means hasItems stays false.
            if (dialog.htmlItems == null || dialog.htmlItems.isEmpty()) {
                return;
            }
            Context context = dialog.context;
            ArrayList<DialogWebBookSave.HtmlItem> items = dialog.htmlItems;
            if (context != null && items != null && !items.isEmpty()) {
                for (DialogWebBookSave.HtmlItem item : items) {
                    if (dialog.isCanceled()) {
                        break;
                    }
                    // state 1: done
                    if (item == null || item.state == 1) {
                        continue;
                    }
                    // Folders are created only if absent and never count as conflicts; -1L and
                    // false are passed as given.
                    if (item.isDir) {
                        if (!DbBookWeb.existsFolder(context, item.dir, item.title)) {
                            DbBookWeb.insertDir(-1L, context, item.dir, item.title, false);
                        }
                        item.state = 1;
                        continue;
                    }
                    DialogWebBookSave.HtmlItem htmlData = null;
                    // Only state 0 items are looked up; state 2 items, already approved for
                    // overwrite, go straight to the write.
                    if (item.state == 0) {
                        String url = item.url;
                        DbBookWeb dbBookWeb = DbBookWeb.instance;
                        if (!TextUtils.isEmpty(url)) {
                            // The lookup only sees rows whose _secret matches the current secret
                            // mode, "1" or "0".
                            String secret = PrefSync.mSecretMode ? "1" : "0";
                            Cursor cursor = null;
                            try {
                                cursor = DbUtil.query(
                                        DbBookWeb.getInstance(context).getWritableDatabase(),
                                        "DbBookWeb_table",
                                        null,
                                        "_secret=? AND _path=?",
                                        new String[]{secret, url},
                                        null);
                                // Only the first matching row is used.
                                if (cursor != null && cursor.moveToFirst()) {
                                    int idxId = cursor.getColumnIndex("_id");
                                    int idxDir = cursor.getColumnIndex("_isdir");
                                    int idxPath = cursor.getColumnIndex("_dir");
                                    int idxTitle = cursor.getColumnIndex("_title");

                                    htmlData = new DialogWebBookSave.HtmlItem();
                                    htmlData.isDir = cursor.getInt(idxDir) == 1;
                                    htmlData.dir = cursor.getString(idxPath);
                                    htmlData.url = url;
                                    htmlData.title = cursor.getString(idxTitle);
                                    htmlData.id = cursor.getLong(idxId);
                                    if (!htmlData.isDir) {
                                        htmlData.icon = MainUtil.getIconPath(url);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        }

                        // A matching row that is a folder does not count as a conflict; the item
                        // is inserted as new.
                        if (htmlData != null && !htmlData.isDir) {
                            if (dialog.importMode == 0) {
                                // Example: a link under "/Work" in the file that is stored under
                                // "/Home" breaks the loop in mode 0, with existItem in "/Home" and
                                // pendingItem in "/Work"; had both been "/Work", the item would
                                // just be marked done.
                                if (MainUtil.isSameText(htmlData.dir, item.dir)) {
                                    item.state = 1;
                                    continue;
                                }
                                dialog.existItem = htmlData;
                                dialog.pendingItem = item;
                                break;
                            } else if (dialog.importMode == 1) {
                                item.state = 1;
                                continue;
                            }
                            // Any importMode other than 0 or 1, here 2, overwrites.
                            item.state = 2;
                        }
                    }

                    // The icon comes from the memory cache under the url's key or is loaded from
                    // item.icon and cached; the bitmap is passed to the database call even when no
                    // valid one was found.
                    String iconPath = MainUtil.getIconKey(item.url);
                    Bitmap bitmap = MainUtil.getIconCache(iconPath);
                    if (!MainUtil.isBitmapValid(bitmap)) {
                        bitmap = MainUtil.loadIcon(context, item.icon);
                        if (MainUtil.isBitmapValid(bitmap)) {
                            MainUtil.setIconCache(iconPath, bitmap);
                        }
                    }
                    // state 2: overwrite the existing url
                    if (item.state == 2) {
                        DbBookWeb.updateUrl(context, item.dir, item.url, item.title, bitmap);
                    } else {
                        DbBookWeb.insertUrl(context, item.dir, item.url, item.title, bitmap);
                    }
                    // Done items are skipped on later reruns.
                    item.state = 1;
                }
            }
            // Also reached when the loop broke on a conflict or a cancel; onPostExecute tells
            // those cases apart with isCanceled and existItem/pendingItem.
            this.hasItems = true;
        }

        /**
         * The checks run in a fixed order: report imports, then cancellation, then failure, then
         * full success, and only then the conflict screen.
         */
        @Override
        public final void onPostExecute() {
            if (dialogRef == null) {
                return;
            }
            DialogWebBookLoad dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            // With loadTask null, the isCanceled check below depends on the canceled flag alone.
            dialog.loadTask = null;
            if (hasItems && dialog.applyListener != null) {
                dialog.applyListener.onApply();
            }
            if (dialog.isCanceled()) {
                MainUtil.showToast(dialog.context, R.string.cancelled);
                dialog.dismiss();
                return;
            }
            // Failure: the lists are nulled so a retry parses again, and the message depends on
            // whether the header was found.
            if (!hasItems) {
                dialog.loadFailed = true;
                dialog.outOfMemory = false;
                dialog.importMode = 0;
                dialog.htmlItems = null;
                dialog.urlList = null;
                dialog.existItem = null;
                dialog.pendingItem = null;
                dialog.coverView.hide(false);
                dialog.loadingView.setText(hasNetscapeHeader
                        ? R.string.import_no_html
                        : R.string.invalid_file);
                dialog.actionView.setEnabled(true);
                dialog.actionView.setText(R.string.retry);
                dialog.setCanceledOnTouchOutside(true);
                return;
            }
            // No conflict recorded means every item was written, so the dialog closes with a
            // success toast.
            if (dialog.existItem == null || dialog.pendingItem == null) {
                MainUtil.showToast(dialog.context, R.string.success);
                dialog.dismiss();
                return;
            }
            if (dialog.loadingView == null) {
                return;
            }
            dialog.coverView.hide(false);
            dialog.loadingView.setVisibility(View.GONE);
            dialog.contentLayout.setVisibility(View.VISIBLE);
            // Each block's first line shows the folder path from MainUtil.getDirPath and the
            // second line the title.
            dialog.beforeTitleView.setText(MainUtil.getDirPath((String) null, dialog.existItem.dir));
            dialog.beforeUrlView.setText(dialog.existItem.title);
            dialog.afterTitleView.setText(MainUtil.getDirPath((String) null, dialog.pendingItem.dir));
            dialog.afterUrlView.setText(dialog.pendingItem.title);

            if (dialog.beforeImageView != null) {
                if (dialog.existItem == null) {
                    dialog.beforeImageView.setIconRes(-460552, R.drawable.outline_public_black_24);
                } else {
                    dialog.beforeImageView.setTextIcon(-460552, R.drawable.outline_public_black_24, dialog.existItem.title, null);
                    // The ChildItem describes the stored icon so MainListLoader can find a cached
                    // bitmap or load it; the viewType and fileType values are used as given.
                    MainItem.ChildItem item = new MainItem.ChildItem();
                    item.viewType = 17;
                    item.fileType = 11;
                    item.iconUrl = item.path = dialog.existItem.icon;
                    item.itemId = dialog.existItem.id;
                    Bitmap bitmap = MainListLoader.getCachedBitmap(item);
                    if (MainUtil.isBitmapValid(bitmap)) {
                        dialog.beforeImageView.setImageBitmap(bitmap);
                    } else {
                        if (dialog.imageLoader == null) {
                            dialog.imageLoader = new MainListLoader(dialog.context,
                                    false, new DialogWebBookLoad$8(dialog));
                        }
                        dialog.beforeImageView.setTag(0);
                        dialog.imageLoader.loadIcon(item, dialog.beforeImageView);
                    }
                }
            }

            if (dialog.afterImageView != null) {
                if (dialog.pendingItem == null) {
                    dialog.afterImageView.setIconRes(-460552, R.drawable.outline_public_black_24);
                } else {
                    dialog.afterImageView.setTextIcon(-460552, R.drawable.outline_public_black_24, dialog.pendingItem.title, null);
                    // The file item's icon is loaded through DialogWebBookLoad$9, run by the
                    // dialog's execute.
                    dialog.execute(new DialogWebBookLoad$9(dialog));
                }
            }

            // Skip and overwrite now both wait for an answer, and outside touches may close the
            // dialog.
            dialog.skipView.setVisibility(View.VISIBLE);
            dialog.actionView.setEnabled(true);
            dialog.actionView.setText(R.string.overwrite);
            dialog.setCanceledOnTouchOutside(true);
        }

        /**
         * Clears the conflict, shows the cancelled toast and closes the dialog.
         */
        @Override
        public final void onCancelled() {
            if (dialogRef == null) {
                return;
            }
            DialogWebBookLoad dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            dialog.loadTask = null;
            dialog.existItem = null;
            dialog.pendingItem = null;
            MainUtil.showToast(dialog.context, R.string.cancelled);
            dialog.dismiss();
        }
    }

    /**
     * Walks the element tree depth-first, making a folder item for each leaf h3 and a link item
     * for each leaf a. When a child h3 is met the path grows, and because path is a local variable
     * the new folder applies to that h3 and to every later sibling in the same parent. Example:
     * for a parent whose children are h3 "Work" and then a dl holding a link, path "" becomes
     * "/Work", the h3 yields folder "Work" in dir "/", and the link gets dir "/Work".
     */
    public final void parseElements(String path, Element element) {
        if (element == null) {
            return;
        }
        Elements children = element.children();
        if (children == null || children.isEmpty()) {
            // Leaves are recognised by the start of their outer HTML, so only the tag prefix is
            // tested.
            String src = element.toString();
            if (TextUtils.isEmpty(src)) {
                return;
            }
            if (src.startsWith("<h3")) {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                int index = path.lastIndexOf('/');
                // A path ending in '/' has no last segment, so no folder item is made; "/" alone
                // is an example.
                if (index < 0 || (index + 1) >= path.length()) {
                    return;
                }
                String dir = path.substring(0, index + 1);
                if (TextUtils.isEmpty(dir)) {
                    return;
                }
                String file = path.substring(dir.length());
                if (!TextUtils.isEmpty(file)) {
                    DialogWebBookSave.HtmlItem item = new DialogWebBookSave.HtmlItem();
                    item.isDir = true;
                    item.dir = dir;
                    item.title = file;
                    if (htmlItems != null) {
                        htmlItems.add(item);
                    }
                }
            } else if (src.startsWith("<a")) {
                if (TextUtils.isEmpty(path)) {
                    // Links that come before any folder land in the root "/".
                    path = "/";
                }
                String link = element.attr("href");
                if (TextUtils.isEmpty(link)) {
                    return;
                }
                // Duplicates by exact href are dropped across the whole file.
                if (urlList == null || urlList.contains(link)) {
                    return;
                }
                urlList.add(link);
                DialogWebBookSave.HtmlItem item = new DialogWebBookSave.HtmlItem();
                item.isDir = false;
                item.dir = path;
                item.title = element.text();
                item.url = link;
                item.icon = element.attr("icon");
                if (TextUtils.isEmpty(item.title)) {
                    // Empty link text falls back to a title made from the url.
                    item.title = MainUtil.getUrlTitle(item.url, false);
                }
                if (htmlItems != null) {
                    htmlItems.add(item);
                }
            }
            return;
        }
        for (Element child : children) {
            // Checked before each child, so a large file stops soon after a cancel.
            if (isCanceled()) {
                return;
            }
            String src = child.toString();
            if (!TextUtils.isEmpty(src) && src.startsWith("<h3")) {
                String f = child.text();
                if (!TextUtils.isEmpty(f)) {
                    if (TextUtils.isEmpty(path)) {
                        path = "/" + f;
                    } else if (path.endsWith("/")) {
                        path += f;
                    } else {
                        path += "/" + f;
                    }
                }
            }
            parseElements(path, child);
        }
    }

    public final boolean isCanceled() {
        // True after cancelTask, or when the stored task has been flagged.
        return canceled || (loadTask != null && loadTask.cancelled);
    }

    /**
     * With no task or no views it closes at once; otherwise it only flags cancellation and
     * disables the button, which shows canceling, and the dialog is closed later by the task's
     * onPostExecute or onCancelled.
     */
    public final void cancelTask() {
        if (actionView == null || loadTask == null) {
            dismiss();
            return;
        }
        actionView.setEnabled(false);
        actionView.setText(R.string.canceling);
        actionView.setTextColor(MainApp.nightMode ? 0xFF808080 : 0xFFDADADA);
        canceled = true;
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;
    }

    /**
     * Back presses and outside touches that cancel the dialog go through cancelTask, so a running
     * load is flagged before the dialog closes.
     */
    @Override
    public final void cancel() {
        cancelTask();
    }

    /**
     * A second call clears active and then returns at the context check, so the releases and
     * super.dismiss run only once.
     */
    @Override
    public final void dismiss() {
        active = false;
        if (context == null) {
            return;
        }

        // The running task is flagged so its loops stop at their next isCanceled check.
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
        loadTask = null;

        if (linearView != null) {
            linearView.release();
            linearView = null;
        }
        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
        if (beforeImageView != null) {
            beforeImageView.release();
            beforeImageView = null;
        }
        if (afterImageView != null) {
            afterImageView.release();
            afterImageView = null;
        }
        if (applyCheck != null) {
            applyCheck.release();
            applyCheck = null;
        }
        if (coverView != null) {
            coverView.release();
            coverView = null;
        }
        if (skipView != null) {
            skipView.release();
            skipView = null;
        }

        // The posted runnables and click listeners test these nulls to detect a closed dialog.
        context = null;
        applyListener = null;
        url = null;

        loadingView = null;
        contentLayout = null;
        existLabelView = null;
        beforeLabelView = null;
        beforeTitleView = null;
        beforeUrlView = null;
        afterTitleView = null;
        afterLabelView = null;
        afterUrlView = null;
        buttonLayout = null;
        checkLabelView = null;
        actionView = null;

        htmlItems = null;
        urlList = null;

        existItem = null;
        pendingItem = null;
        // Called last, after the task is flagged and the views are released.
        super.dismiss();
    }
}
