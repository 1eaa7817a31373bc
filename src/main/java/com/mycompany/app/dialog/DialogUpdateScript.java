/*
 * Downloads or reads one or more user scripts in turn, parses each one, saves it to the script
 * database and shows per-item progress in a bottom dialog. The constructor builds the item list
 * and posts view creation to the handler; a second posted step themes the views, wires Skip and
 * Cancel/Retry, and starts the first DialogTask. Each DialogTask fills the views for the item at
 * itemIndex in its constructor, fetches and saves in runInBackground, then in onPostExecute either
 * shows an error or posts runNextItem, which advances itemIndex and starts the next task. The
 * dialog and its task share the connection, reader, stream, byte counters and cancel flags, and
 * dismiss tears all of these down and nulls context, which every posted step checks before
 * touching views.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.data.book.DataBookScript;
import com.mycompany.app.db.book.DbBookScript;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.script.Script;
import com.mycompany.app.script.UnicodeReader;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DialogUpdateScript extends MyDialogBottom
{
    /**
     * Set to null by dismiss; posted runnables and runNextItem return early when it is null, so a
     * dismissed dialog does no further work.
     */
    public Context context = getContext();
    /**
     * Told the last saved item id from dismiss, and only when at least one item was saved.
     */
    public DialogEditUrl.EditUrlListener listener;

    public MyDialogLinear dialogLayout;
    public MyLineRelative itemFrameView;
    public AppCompatTextView titleView;
    public AppCompatTextView summaryView;
    public AppCompatTextView progressCountView;
    public RelativeLayout detailLayout;
    public FrameLayout sizeRowLayout;
    public AppCompatTextView sizeLabelView;
    public AppCompatTextView sizeValueView;
    public MyProgressBar progressBar;
    public AppCompatTextView errorView;
    public MyCoverView coverView;
    public MyLineText skipButton;
    public AppCompatTextView cancelButton;

    /**
     * Language and locale tag are worked out once from the app locale on the first successful item
     * and reused for every later item in the same dialog.
     */
    public String language;
    public String localeTag;
    /**
     * True only when the dialog was built from a bare URL, so a failure with no other message
     * reads as an install failure rather than an update failure.
     */
    public boolean isInstall;
    public List<MainItem.ChildItem> itemList;
    /**
     * Position in itemList of the item being processed; the task constructor reads it and only
     * runNextItem advances it.
     */
    public int itemIndex;
    /**
     * The task running now; set to null when it finishes, is cancelled or is replaced, so a late
     * callback from an old task can tell it is no longer current.
     */
    public DialogTask task;

    /**
     * The connection, reader and stream belong to the running download and are released only by
     * closeResources.
     */
    public HttpURLConnection connection;
    public UnicodeReader reader;
    public InputStream inputStream;
    /**
     * Id of the most recently saved item, reported to the listener on dismiss; it stays 0 if
     * nothing was saved.
     */
    public long savedItemId;
    /**
     * totalBytes is 0 when the server gives no length; the progress step and the end of a download
     * raise it to loadedBytes so the bar never passes 100.
     */
    public long totalBytes;
    public long loadedBytes;
    /**
     * Set by requestCancel and cleared by each new task; isCanceled also checks the task's own
     * flag.
     */
    public boolean canceled;
    /**
     * True after an item fails, which turns the Cancel button into Retry.
     */
    public boolean failed;
    /**
     * Blocks a second tap on Skip or Cancel until the posted action for the first tap has run.
     */
    public boolean actionPending;

    /**
     * Takes the whole list when given; otherwise wraps the single item, or an item built from
     * addUrl, in a one-element list. With all three null itemList stays null and the first task
     * does nothing, after which the dialog dismisses itself.
     */
    public DialogUpdateScript(@NonNull Activity activity, @Nullable List<MainItem.ChildItem> addList, @Nullable MainItem.ChildItem addItem, @Nullable String addUrl, @Nullable DialogEditUrl.EditUrlListener listener)
    {
        super(activity);

        this.listener = listener;
        //업데이트 목록 설정
        if (addList == null)
        {
            // A URL with no item means a new install: a fresh item is made with the title taken
            // from the URL.
            if (addItem == null && !TextUtils.isEmpty(addUrl))
            {
                addItem = new MainItem.ChildItem();
                addItem.url = addUrl;
                addItem.title = MainUtil.getTitleFromUrl(this.context, addUrl);
                isInstall = true;
            }
            if (addItem != null)
            {
                addList = new ArrayList<>();
                addList.add(addItem);
            }
        }
        itemList = addList;

        // Without a handler no views are built and the dialog is never shown.
        if (this.handler == null)
        {
            return;
        }
        // View building is deferred to the handler, so all view fields stay null until this
        // runnable has run.
        this.handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (context == null)
                {
                    return;
                }

                MyDialogLinear dialogLinear = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createDialogLinear(context, 1);

                RelativeLayout itemLayout = new RelativeLayout(context);
                itemLayout.setPadding(MainApp.dialogPad, MainApp.dialogPad, MainApp.dialogPad, MainApp.dialogPad);
                dialogLinear.addView(itemLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                MyLineRelative itemFrame = new MyLineRelative(context);
                itemFrame.setId(R.id.item_frame_view);
                itemFrame.setPadding(0, 0, 0, MainApp.dialogPad);
                itemFrame.setLinePad(MainApp.dialogPad);
                // Stays hidden until the first task's constructor makes it visible.
                itemFrame.setVisibility(View.GONE);
                itemLayout.addView(itemFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                AppCompatTextView progressCount = new AppCompatTextView(context, null);
                progressCount.setId(R.id.item_count_view);
                progressCount.setTextDirection(View.TEXT_DIRECTION_LTR);
                progressCount.setTextSize(1, 16);
                // INVISIBLE rather than GONE keeps its space, so the title's START_OF rule below
                // still has an anchor.
                progressCount.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                countParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                itemFrame.addView(progressCount, countParams);

                AppCompatTextView titleTxt = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createTitleText(context, null, 1, 16.0f);
                // Places the title before the counter view so a long title stops short of the
                // count.
                RelativeLayout.LayoutParams titleParams = androidx.recyclerview.widget.RowUtil.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.START_OF, R.id.item_count_view);
                titleParams.setMarginEnd(MainApp.dialogPad);
                itemFrame.addView(titleTxt, titleParams);

                AppCompatTextView summaryTxt = new AppCompatTextView(context, null);
                summaryTxt.setTextDirection(View.TEXT_DIRECTION_LTR);
                summaryTxt.setTextSize(1, 16);
                summaryTxt.setVisibility(View.GONE);
                RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Aligned with the bottom edge of the item frame and pinned to the end side.
                summaryParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_frame_view);
                summaryParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                summaryParams.bottomMargin = MainApp.dialogPad;
                itemLayout.addView(summaryTxt, summaryParams);

                RelativeLayout detailRelative = new RelativeLayout(context);
                detailRelative.setVisibility(View.GONE);
                // The size row, progress bar and error text all sit in this block below the item
                // frame.
                RelativeLayout.LayoutParams detailParams = androidx.recyclerview.widget.RowUtil.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, RelativeLayout.BELOW, R.id.item_frame_view);
                detailParams.topMargin = MainApp.dialogPad;
                itemLayout.addView(detailRelative, detailParams);

                FrameLayout sizeFrame = new FrameLayout(context);
                sizeFrame.setId(R.id.item_info_view);
                detailRelative.addView(sizeFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                AppCompatTextView sizeLabel = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createTitleText(context, null, 1, 16.0f);
                sizeLabel.setText(R.string.size);
                sizeFrame.addView(sizeLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                AppCompatTextView sizeValue = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createTitleText(context, null, 1, 16.0f);
                FrameLayout.LayoutParams sizeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sizeParams.gravity = Gravity.END;
                sizeFrame.addView(sizeValue, sizeParams);

                // 12dp
                int progressHeight = (int) MainUtil.dpToPx(context, 12.0f);
                MyProgressBar progressView = new MyProgressBar(context);
                // Anchored below the size row through its item_info_view id.
                RelativeLayout.LayoutParams progressParams = androidx.recyclerview.widget.RowUtil.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, progressHeight, RelativeLayout.BELOW, R.id.item_info_view);
                progressParams.topMargin = MainApp.itemGap;
                detailRelative.addView(progressView, progressParams);

                AppCompatTextView errorText = new AppCompatTextView(context, null);
                errorText.setGravity(Gravity.CENTER_HORIZONTAL);
                errorText.setLineSpacing(MainApp.itemGap, 1.0f);
                errorText.setTextSize(1, 16);
                errorText.setVisibility(View.GONE);
                RelativeLayout.LayoutParams errorParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The error text is centered over the same block and replaces the size row and bar
                // when an item fails.
                errorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                detailRelative.addView(errorText, errorParams);

                MyCoverView coverFrame = new MyCoverView(context);
                coverFrame.setVisibility(View.GONE);
                RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(MainApp.barHeight, MainApp.barHeight);
                coverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                itemLayout.addView(coverFrame, coverParams);

                MyLineLinear buttonWrap = new MyLineLinear(context);
                buttonWrap.setBaselineAligned(false);
                buttonWrap.setOrientation(MyLineLinear.HORIZONTAL);
                buttonWrap.setLinePad(MainApp.dialogPad);
                buttonWrap.setLineUp(true);

                MyLineText skipTxt = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createLinearLineText(dialogLinear, buttonWrap, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.barHeight, context);
                skipTxt.setGravity(Gravity.CENTER);
                skipTxt.setTextSize(1, 16);
                skipTxt.setText(R.string.skip);
                skipTxt.setLineEnd(context);
                skipTxt.setVisibility(View.GONE);
                // Skip and Cancel get equal weight, so each takes half the row while Skip is
                // visible and Cancel fills the row when it is not.
                LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                skipParams.weight = 1.0f;

                AppCompatTextView cancelTxt = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.addViewCreateText(buttonWrap, skipTxt, skipParams, context, null);
                cancelTxt.setGravity(Gravity.CENTER);
                cancelTxt.setTextSize(1, 16);
                LinearLayout.LayoutParams cancelParams = ViewHelper.createTextLayoutParams(cancelTxt, R.string.cancel, 0, ViewGroup.LayoutParams.MATCH_PARENT);
                cancelParams.weight = 1.0f;
                buttonWrap.addView(cancelTxt, cancelParams);

                // The fields are assigned only after every view exists, so the posted step below
                // can check dialogLayout alone.
                dialogLayout = dialogLinear;
                itemFrameView = itemFrame;
                titleView = titleTxt;
                summaryView = summaryTxt;
                progressCountView = progressCount;
                detailLayout = detailRelative;
                sizeRowLayout = sizeFrame;
                sizeLabelView = sizeLabel;
                sizeValueView = sizeValue;
                progressBar = progressView;
                errorView = errorText;
                coverView = coverFrame;
                skipButton = skipTxt;
                cancelButton = cancelTxt;

                // A second posted step colors the views, wires the buttons and starts the first
                // task once the fields above are set.
                if (handler != null)
                {
                    handler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (dialogLayout == null || context == null)
                            {
                                return;
                            }
                            // Night mode picks the dark button selector and matching text colors;
                            // the else branch uses the light set.
                            if (MainApp.nightMode)
                            {
                                titleView.setTextColor(-328966);
                                summaryView.setTextColor(-328966);
                                sizeLabelView.setTextColor(-328966);
                                sizeValueView.setTextColor(-328966);
                                errorView.setTextColor(-328966);
                                skipButton.setBackgroundResource(R.drawable.selector_normal_dark);
                                skipButton.setTextColor(-328966);
                                cancelButton.setBackgroundResource(R.drawable.selector_normal_dark);
                                cancelButton.setTextColor(-328966);
                            }
                            else
                            {
                                titleView.setTextColor(-16777216);
                                summaryView.setTextColor(-16777216);
                                sizeLabelView.setTextColor(-16777216);
                                sizeValueView.setTextColor(-16777216);
                                errorView.setTextColor(-16777216);
                                skipButton.setBackgroundResource(R.drawable.selector_normal);
                                skipButton.setTextColor(-14784824);
                                cancelButton.setBackgroundResource(R.drawable.selector_normal);
                                cancelButton.setTextColor(-14784824);
                            }
                            skipButton.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // While an earlier tap's action is still queued, further taps
                                    // are ignored.
                                    if (skipButton == null || actionPending)
                                    {
                                        return;
                                    }
                                    actionPending = true;
                                    skipButton.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            // Skipping moves on just as a success does; skipping
                                            // the last item ends the dialog with the success
                                            // toast.
                                            runNextItem(DialogUpdateScript.this);
                                            actionPending = false;
                                        }
                                    });
                                }
                            });
                            cancelButton.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if (cancelButton == null || actionPending)
                                    {
                                        return;
                                    }
                                    actionPending = true;
                                    cancelButton.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            if (cancelButton == null)
                                            {
                                                return;
                                            }
                                            // After a failure this button reads Retry: the same
                                            // itemIndex is run again by a new task, whose
                                            // constructor clears failed and restores the Cancel
                                            // label.
                                            if (failed)
                                            {
                                                failed = false;
                                                if (task != null)
                                                {
                                                    task.cancelled = true;
                                                }
                                                task = null;
                                                task = new DialogTask(DialogUpdateScript.this);
                                                task.execute2(context);
                                            }
                                            else
                                            {
                                                requestCancel();
                                            }
                                            actionPending = false;
                                        }
                                    });
                                }
                            });
                            // Any earlier task is flagged cancelled before it is replaced, so its
                            // callbacks see the flag through isCanceled.
                            if (task != null)
                            {
                                task.cancelled = true;
                            }
                            task = null;
                            task = new DialogTask(DialogUpdateScript.this);
                            task.execute2(context);
                            // The dialog is shown from the callback, and only if dismiss has not
                            // cleared dialogLayout in the meantime.
                            showViewNow(dialogLayout, new BotViewListener()
                            {
                                @Override
                                public void onBotView(View bottomView)
                                {
                                    if (dialogLayout == null)
                                    {
                                        return;
                                    }
                                    show();
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * Either flag counts: requestCancel sets canceled on the dialog, while replacing a task sets
     * the flag on the old task only.
     */
    public final boolean isCanceled()
    {
        return canceled || (task != null && task.cancelled);
    }

    /**
     * Closes the reader and stream, then drops the connection. With immediate true it disconnects
     * here, which the download thread uses; otherwise the field is cleared at once and the
     * disconnect is handed to execute instead of being run on this thread.
     */
    public final void closeResources(boolean immediate)
    {
        // Each close is guarded on its own, so a failure closing the reader still lets the stream
        // and connection be released.
        if (reader != null)
        {
            try
            {
                reader.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            reader = null;
        }
        if (inputStream != null)
        {
            try
            {
                inputStream.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            inputStream = null;
        }
        if (immediate)
        {
            if (connection != null)
            {
                connection.disconnect();
                connection = null;
            }
        }
        else
        {
            // The field is copied and cleared before execute, so a new download cannot have its
            // connection disconnected by this runnable.
            final HttpURLConnection conn = connection;
            connection = null;
            if (conn != null)
            {
                execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        conn.disconnect();
                    }
                });
            }
        }
    }

    /**
     * With no view or no running task there is nothing to stop, so the dialog just closes.
     * Otherwise the button is locked showing the canceling text, and closing the stream makes the
     * download loop's read end so the task can finish.
     */
    public final void requestCancel()
    {
        if (cancelButton == null || task == null)
        {
            dismiss();
            return;
        }
        cancelButton.setEnabled(false);
        cancelButton.setText(R.string.canceling);
        cancelButton.setTextColor(MainApp.nightMode ? -8355712 : -2434342);
        // The dialog flag is set because task is cleared below, which would hide the task's own
        // flag from isCanceled; onPostExecute then sees canceled, shows the toast and dismisses.
        canceled = true;
        closeResources(false);
        if (task != null)
        {
            task.cancelled = true;
        }
        task = null;
    }

    /**
     * Static and passed the dialog explicitly, since it runs from both the Skip button and a
     * task's onPostExecute.
     */
    public static void runNextItem(DialogUpdateScript dialog)
    {
        if (dialog.context == null)
        {
            return;
        }
        // Pre-increments before the bound check: with 3 items and itemIndex 2, nextIndex is 3,
        // which is not below 3, so the success toast shows and the dialog closes.
        int nextIndex = ++dialog.itemIndex;
        if (dialog.itemList == null || nextIndex >= dialog.itemList.size())
        {
            MainUtil.showToast(dialog.context, R.string.success);
            dialog.dismiss();
            return;
        }
        if (dialog.task != null)
        {
            dialog.task.cancelled = true;
        }
        dialog.task = null;
        dialog.task = new DialogTask(dialog);
        dialog.task.execute2(dialog.context);
    }

    /**
     * A back press or outside touch goes through the same path as the Cancel button.
     */
    @Override
    public final void cancel()
    {
        requestCancel();
    }

    @Override
    public final void dismiss()
    {
        // active is cleared before the context check, so a second dismiss after context is null
        // only does that and returns.
        active = false;
        if (this.context == null)
        {
            return;
        }
        // Stops any running download before views are released, so no progress callback finds
        // half-cleared views.
        closeResources(false);
        if (task != null)
        {
            task.cancelled = true;
        }
        task = null;
        if (listener != null)
        {
            // savedItemId stays 0 unless some item was saved, so the listener hears only about
            // real changes.
            if (savedItemId > 0)
            {
                listener.onEdited(savedItemId, null, null);
            }
            listener = null;
        }
        if (dialogLayout != null)
        {
            dialogLayout.release();
            dialogLayout = null;
        }
        if (itemFrameView != null)
        {
            itemFrameView.release();
            itemFrameView = null;
        }
        if (progressBar != null)
        {
            progressBar.release();
            progressBar = null;
        }
        if (coverView != null)
        {
            coverView.release();
            coverView = null;
        }
        if (skipButton != null)
        {
            skipButton.release();
            skipButton = null;
        }
        // Clearing context makes each posted runnable and runNextItem return early from now on.
        this.context = null;
        itemList = null;
        titleView = null;
        summaryView = null;
        progressCountView = null;
        detailLayout = null;
        sizeRowLayout = null;
        sizeLabelView = null;
        sizeValueView = null;
        errorView = null;
        cancelButton = null;
        language = null;
        localeTag = null;
        super.dismiss();
    }

    /**
     * Handles one item: the constructor runs on the calling thread and resets the views,
     * runInBackground fetches, parses and saves, and onPostExecute or onCancelled reports back.
     * Only a WeakReference to the dialog is held.
     */
    public static class DialogTask extends MyAsyncTask
    {
        public final WeakReference<DialogUpdateScript> scriptRef;
        public List<MainItem.ChildItem> items;
        public MainItem.ChildItem item;
        public String sourceUrl;
        public String itemTitle;
        public boolean succeeded;
        public int errorResId;
        public String errorMessage;

        /**
         * Copies url and title from itemList at the dialog's current itemIndex. If the list is
         * missing, the index is past its end or the item is null, it returns before touching any
         * view, and runInBackground then does nothing because item is null.
         */
        public DialogTask(DialogUpdateScript dialog)
        {
            scriptRef = new WeakReference<>(dialog);
            DialogUpdateScript script = scriptRef.get();
            if (script == null)
            {
                return;
            }
            items = script.itemList;
            int index = script.itemIndex;
            if (items == null || index >= items.size())
            {
                return;
            }
            item = items.get(index);
            if (item == null)
            {
                return;
            }
            sourceUrl = item.url;
            itemTitle = item.title;
            script.totalBytes = 0;
            script.loadedBytes = 0;
            // The counter is one-based: itemIndex 0 of 3 items passes 1 and 3 to formatCount.
            String counterText = MainUtil.formatCount(index + 1, items.size());
            script.titleView.setText(itemTitle);
            script.summaryView.setText(counterText);
            script.progressCountView.setText(counterText);
            script.sizeValueView.setText("");
            script.progressBar.setMax(100);
            script.progressBar.setProgress(0.0f);

            script.itemFrameView.setVisibility(View.VISIBLE);
            script.summaryView.setVisibility(View.VISIBLE);
            script.detailLayout.setVisibility(View.VISIBLE);
            script.sizeRowLayout.setVisibility(View.VISIBLE);
            script.progressBar.setVisibility(View.VISIBLE);
            script.errorView.setVisibility(View.GONE);
            // Clearing both flags here starts every run clean, including a retry after a failure
            // or a cancel request.
            script.canceled = false;
            script.failed = false;
            script.skipButton.setVisibility(View.GONE);
            script.cancelButton.setEnabled(true);
            script.cancelButton.setText(R.string.cancel);
            // Outside touches cannot close the dialog mid-download; a failure turns this back on.
            script.setCanceledOnTouchOutside(false);
        }

        @Override
        public final void runInBackground()
        {
            if (scriptRef == null)
            {
                return;
            }
            DialogUpdateScript dialog = scriptRef.get();
            if (dialog == null || cancelled || item == null)
            {
                return;
            }
            // Entries with the userscript scheme are counted as done with no fetch, parse or save;
            // their own id becomes savedItemId.
            if (sourceUrl.startsWith("userscript://"))
            {
                succeeded = true;
                dialog.totalBytes = 1;
                dialog.loadedBytes = 1;
                dialog.savedItemId = item.id;
                return;
            }

            Context context = dialog.context;
            String scriptSource = null;
            if (URLUtil.isNetworkUrl(sourceUrl))
            {
                // Drops any connection or stream left over from an earlier item before opening a
                // new one.
                dialog.closeResources(true);
                if (context != null)
                {
                    dialog.connection = MainUtil.openConnection(context, sourceUrl);
                    if (dialog.connection != null)
                    {
                        try
                        {
                            dialog.connection.setDoInput(true);
                            dialog.connection.connect();
                            // The long form of the content length is used where the SDK has it, so
                            // lengths above the int range are read in full.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            {
                                dialog.totalBytes = dialog.connection.getContentLengthLong();
                            }
                            else
                            {
                                dialog.totalBytes = dialog.connection.getContentLength();
                            }
                            // An unknown length comes back as -1 and is stored as 0; the progress
                            // step then uses loadedBytes as the total.
                            if (dialog.totalBytes < 0)
                            {
                                dialog.totalBytes = 0;
                            }
                            dialog.loadedBytes = 0;
                            dialog.inputStream = dialog.connection.getInputStream();
                            dialog.reader = new UnicodeReader(dialog.inputStream, dialog.connection.getContentEncoding());
                            char[] buffer = new char[4096];
                            int readCount;
                            long lastUpdate = 0;
                            StringBuilder contentBuilder = null;
                            while (true)
                            {
                                // The cancel check runs both before and after the blocking read,
                                // so a cancel during the read stops the loop without keeping that
                                // chunk.
                                if (dialog.isCanceled() || (readCount = dialog.reader.innerReader.read(buffer, 0, buffer.length)) == -1 || dialog.isCanceled())
                                {
                                    break;
                                }
                                if (readCount > 0)
                                {
                                    if (contentBuilder == null)
                                    {
                                        contentBuilder = new StringBuilder();
                                    }
                                    contentBuilder.append(buffer, 0, readCount);
                                }
                                // Counts characters decoded, not network bytes, so for multi-byte
                                // text this can differ from the content length.
                                dialog.loadedBytes += readCount;
                                // 0.5초 이내 재업데이트 금지
                                long currentTime = System.currentTimeMillis();
                                // The first chunk always updates because lastUpdate starts at 0;
                                // with chunks at 0, 200 and 600 ms only the first and third post
                                // an update.
                                if (lastUpdate != 0 && currentTime - lastUpdate <= 500)
                                {
                                    continue;
                                }
                                // A null bar means dismiss has released the views, so reading
                                // stops.
                                if (dialog.progressBar == null)
                                {
                                    break;
                                }
                                dialog.progressBar.post(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Skips when the task was replaced or cleared, the dialog
                                        // was dismissed, or nothing has loaded, which also avoids
                                        // dividing 0 by 0.
                                        if (dialog.task == null || dialog.sizeValueView == null || dialog.loadedBytes == 0)
                                        {
                                            return;
                                        }
                                        // Raises the total for an unknown or short length: total 0
                                        // and loaded 4096 becomes 4096 of 4096, shown as 100.
                                        if (dialog.totalBytes < dialog.loadedBytes)
                                        {
                                            dialog.totalBytes = dialog.loadedBytes;
                                        }
                                        dialog.sizeValueView.setText(MainUtil.getProgressText(MainUtil.formatSize(dialog.loadedBytes), MainUtil.formatSize(dialog.totalBytes)));
                                        dialog.progressBar.setProgress(dialog.loadedBytes * 100.0f / dialog.totalBytes);
                                    }
                                });
                                lastUpdate = currentTime;
                            }
                            if (contentBuilder != null)
                            {
                                scriptSource = contentBuilder.toString();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // Runs after both a normal end and an exception, so the stream and
                        // connection are released either way.
                        dialog.closeResources(true);
                    }
                }
                // Success needs text and no cancel; the totals are then made equal, so total 0 and
                // loaded 5000 both become 5000 for the final size display.
                if (!TextUtils.isEmpty(scriptSource) && !dialog.isCanceled())
                {
                    succeeded = true;
                    dialog.totalBytes = dialog.loadedBytes = Math.max(dialog.totalBytes, dialog.loadedBytes);
                }
            }
            else
            {
                // Any non-network URL is treated as a file location; an empty URL or an empty read
                // becomes an invalid-path error.
                if (!TextUtils.isEmpty(sourceUrl))
                {
                    try
                    {
                        String filepath = MainUtil.getFilePath(context, sourceUrl);
                        scriptSource = MainUtil.readFileText(context, filepath, false);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(scriptSource))
                {
                    succeeded = true;
                    // A local file has no byte count, so 1 of 1 stands for complete.
                    dialog.totalBytes = dialog.loadedBytes = 1;
                }
                else
                {
                    errorResId = R.string.invalid_path;
                }
            }

            if (succeeded)
            {
                // Example: a locale with language en and country US gives language en and tag
                // en-us; with no country the tag is null.
                if (TextUtils.isEmpty(dialog.language))
                {
                    Locale locale = MainApp.getLocale();
                    if (locale != null)
                    {
                        String language = locale.getLanguage();
                        if (!TextUtils.isEmpty(language))
                        {
                            language = language.toLowerCase(Locale.US);
                            String localeTag = locale.getCountry();
                            if (!TextUtils.isEmpty(localeTag))
                            {
                                localeTag = language + "-" + localeTag.toLowerCase(Locale.US);
                            }
                            else
                            {
                                localeTag = null;
                            }
                            dialog.language = language;
                            dialog.localeTag = localeTag;
                        }
                    }
                }
                // A null result means parsing failed; the static lastError is read and then
                // cleared so a later item does not pick up this message.
                Script scriptEntry = Script.parse(context, sourceUrl, itemTitle, scriptSource, dialog.language, dialog.localeTag, true);
                errorMessage = Script.lastError;
                Script.lastError = null;
                if (scriptEntry == null)
                {
                    succeeded = false;
                    return;
                }
                MainItem.ChildItem childItem = DbBookScript.saveScript(context, scriptEntry, item, dialog.language, dialog.localeTag);
                if (childItem == null)
                {
                    succeeded = false;
                    return;
                }
                // The in-memory list is updated only when it already holds items, so an unloaded
                // list is left for a full load.
                DataBookList bookList = DataBookScript.getInstance(context);
                if (bookList.itemList != null && bookList.itemList.size() > 0)
                {
                    bookList.updateItem(childItem);
                }
                // Kept on the dialog so dismiss can report the last saved id to the listener.
                dialog.savedItemId = childItem.id;
            }
        }

        @Override
        public final void onPostExecute()
        {
            if (scriptRef == null)
            {
                return;
            }
            DialogUpdateScript dialog = scriptRef.get();
            if (dialog == null)
            {
                return;
            }
            // Clearing the task first leaves isCanceled to depend only on the dialog flag and on
            // the check below.
            dialog.task = null;
            if (dialog.isCanceled())
            {
                MainUtil.showToast(dialog.context, R.string.cancelled);
                dialog.dismiss();
                return;
            }
            // An empty or missing list means the constructor bailed out, so there is nothing to
            // report and the dialog closes.
            if (items == null || items.isEmpty())
            {
                dialog.dismiss();
                return;
            }
            if (!succeeded)
            {
                // Message priority: invalid path, then the parser's message, then the generic
                // install or update failure text.
                if (errorResId != 0)
                {
                    dialog.errorView.setText(errorResId);
                }
                else if (!TextUtils.isEmpty(errorMessage))
                {
                    dialog.errorView.setText(errorMessage);
                }
                else if (dialog.isInstall)
                {
                    dialog.errorView.setText(R.string.install_fail);
                }
                else
                {
                    dialog.errorView.setText(R.string.update_fail);
                }
                dialog.failed = true;
                dialog.sizeRowLayout.setVisibility(View.INVISIBLE);
                dialog.progressBar.setVisibility(View.INVISIBLE);
                dialog.errorView.setVisibility(View.VISIBLE);
                // Skip is offered only when the list has more than one item; with a single item
                // the choices are Retry or closing the dialog.
                if (items.size() > 1)
                {
                    dialog.skipButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    dialog.skipButton.setVisibility(View.GONE);
                }
                dialog.cancelButton.setEnabled(true);
                dialog.cancelButton.setText(R.string.retry);
                dialog.setCanceledOnTouchOutside(true);
                return;
            }
            // The final total is shown as both loaded and total size, with the bar filled.
            String totalSize = MainUtil.formatSize(dialog.totalBytes);
            dialog.sizeValueView.setText(MainUtil.getProgressText(totalSize, totalSize));
            dialog.progressBar.setProgress(100.0f);
            // The next item starts from a later message on the bar's queue rather than from inside
            // this callback.
            dialog.progressBar.post(new Runnable()
            {
                @Override
                public void run()
                {
                    runNextItem(dialog);
                }
            });
        }

        /**
         * Reached when the async task is cancelled instead of finishing; it reports the cancel and
         * closes the dialog just as the cancel branch of onPostExecute does.
         */
        @Override
        public final void onCancelled()
        {
            if (scriptRef == null)
            {
                return;
            }
            DialogUpdateScript dialog = scriptRef.get();
            if (dialog == null)
            {
                return;
            }
            dialog.task = null;
            MainUtil.showToast(dialog.context, R.string.cancelled);
            dialog.dismiss();
        }
    }
}
