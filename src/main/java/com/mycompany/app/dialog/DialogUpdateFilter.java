/*
 * Downloads one or more content filter lists in order inside a bottom dialog, showing each list's
 * name, its position, the bytes received and a progress bar. The constructor builds the views on
 * the handler, then starts a DialogTask for the item at index. The task's background step calls
 * downloadList and records the item in the filter book, and onPostExecute either shows a retry
 * state or calls nextItem, which starts the next task or dismisses once past the end. totalBytes,
 * readBytes, connection and the streams are written on the background thread and read by posted UI
 * runnables and by cancelDownload. canceled and the task's cancelled flag are polled by every
 * download loop, so cancelling stops work between chunks.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.async.MyAsyncTask;
import com.mycompany.app.data.book.DataBookFilter;
import com.mycompany.app.data.book.DataBookList;
import com.mycompany.app.db.book.DbBookFilter;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyProgressBar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

// 컨텐츠 필터 업데이트 목록 다이얼로그
public class DialogUpdateFilter extends MyDialogBottom {

    private Context context;
    private DialogSetFull.DialogApplyListener applyListener;

    /**
     * Lists processed in order; index is the zero-based position of the current one and is only
     * advanced by nextItem, so a retry reuses the same index.
     */
    private List<MainItem.ChildItem> items;
    private int index;

    /**
     * Only the newest task is kept here; whenever a task is replaced its cancelled flag is set
     * first, and callbacks clear this field when they finish.
     */
    private DialogTask task;
    /**
     * Connection and streams of the download in progress are held in fields so closeStreams,
     * called from the UI thread on cancel, can close them and unblock a read on the background
     * thread.
     */
    private HttpURLConnection connection;
    /**
     * While true, closeStreams leaves outputStream open so that several include downloads append
     * into one file through the same stream.
     */
    private boolean keepOutput;
    private InputStream inputStream;
    private OutputStream outputStream;
    /**
     * Public because DialogTask writes them directly; totalBytes is 0 when the server reports no
     * length, and readBytes grows as chunks arrive.
     */
    public long totalBytes;
    public long readBytes;
    /**
     * Set while a button click is queued, so a second tap on either button before the posted
     * action runs is ignored.
     */
    private boolean clickBusy;
    /**
     * canceled marks a user cancel, updateFailed turns the cancel button into a retry button, and
     * updated records that at least one list succeeded so dismiss can notify applyListener.
     */
    private boolean canceled;
    private boolean updateFailed;
    private boolean updated;

    private MyDialogLinear dialogLayout;
    private MyLineRelative itemFrame;
    private AppCompatTextView nameView;
    private AppCompatTextView countView;
    private AppCompatTextView indexView;
    private RelativeLayout progressLayout;
    private FrameLayout sizeLayout;
    private AppCompatTextView sizeLabel;
    private AppCompatTextView sizeText;
    private MyProgressBar progressBar;
    private AppCompatTextView failText;
    private MyCoverView coverView;
    private MyLineText skipButton;
    private AppCompatTextView cancelButton;

    /**
     * 다이얼로그 생성자
     */
    public DialogUpdateFilter(Activity activity, List<MainItem.ChildItem> updateList,
                              String url, String filterName, DialogSetFull.DialogApplyListener listener) {
        super(activity);

        // 멤버 변수
        context = getContext();
        applyListener = listener;
        // A non-empty url replaces updateList with a one-item list named filterName; otherwise
        // updateList is used as given, and a null or empty list makes the first task end at once
        // and dismiss the dialog.
        if (!TextUtils.isEmpty(url)) {
            MainItem.ChildItem item = new MainItem.ChildItem();
            item.url = url;
            item.name = filterName;
            List<MainItem.ChildItem> tempList = new ArrayList<>();
            tempList.add(item);
            items = tempList;
        } else {
            items = updateList;
        }

        // Without the base class's handler no views are built and the dialog is never shown.
        if (handler == null) {
            return;
        }
        handler.post(() -> {
            if (context == null) {
                return;
            }

            // 메인 레이아웃
            MyDialogLinear mainView = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createDialogLinear(context, 1);

            RelativeLayout baseView = new RelativeLayout(context);
            baseView.setPadding(MainApp.MARGIN, MainApp.MARGIN, MainApp.MARGIN, MainApp.MARGIN);
            mainView.addView(baseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 항목 프레임
            MyLineRelative itemFrame = new MyLineRelative(context);
            itemFrame.setId(R.id.item_frame_view);
            itemFrame.setPadding(0, 0, 0, MainApp.MARGIN);
            itemFrame.setLinePad(MainApp.MARGIN);
            itemFrame.setVisibility(View.GONE);
            baseView.addView(itemFrame, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // 1 / 10
            AppCompatTextView countView = new AppCompatTextView(context, null);
            countView.setId(R.id.item_count_view);
            countView.setTextDirection(View.TEXT_DIRECTION_LTR);
            countView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            countView.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams countParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            countParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            itemFrame.addView(countView, countParams);

            // 항목 이름
            AppCompatTextView nameView = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createTitleText(context, null, 1, 16.0f);
            RelativeLayout.LayoutParams nameParams =
                    androidx.recyclerview.widget.RowUtil.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.START_OF, R.id.item_count_view);
            nameParams.setMarginEnd(MainApp.MARGIN);
            itemFrame.addView(nameView, nameParams);

            // 1 / 10
            AppCompatTextView indexView = new AppCompatTextView(context, null);
            indexView.setTextDirection(View.TEXT_DIRECTION_LTR);
            indexView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            indexView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams indexParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            indexParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            // Aligned to the bottom of the item frame so the visible count sits level with the
            // last line of a wrapped name.
            indexParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.item_frame_view);
            indexParams.bottomMargin = MainApp.MARGIN;
            baseView.addView(indexView, indexParams);

            // 진행 상태
            RelativeLayout progressLayout = new RelativeLayout(context);
            progressLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams progressParams =
                    androidx.recyclerview.widget.RowUtil.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.BELOW, R.id.item_frame_view);
            progressParams.topMargin = MainApp.MARGIN;
            baseView.addView(progressLayout, progressParams);

            // 파일 크기
            FrameLayout sizeLayout = new FrameLayout(context);
            sizeLayout.setId(R.id.item_info_view);
            progressLayout.addView(sizeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            AppCompatTextView sizeLabel = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createTitleText(context, null, 1, 16.0f);
            sizeLabel.setText(R.string.size);
            sizeLayout.addView(sizeLabel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            AppCompatTextView sizeText = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createTitleText(context, null, 1, 16.0f);
            FrameLayout.LayoutParams sizeTextParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sizeTextParams.gravity = Gravity.END;
            sizeLayout.addView(sizeText, sizeTextParams);

            // 진행 막대
            MyProgressBar progressBar = new MyProgressBar(context);
            progressParams = androidx.recyclerview.widget.RowUtil.relativeParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) MainUtil.dpToPx(context, 12.0f),
                    RelativeLayout.BELOW, R.id.item_info_view);
            progressParams.topMargin = MainApp.SMALL_MARGIN;
            progressLayout.addView(progressBar, progressParams);

            // 메시지
            AppCompatTextView failText = new AppCompatTextView(context, null);
            failText.setGravity(Gravity.CENTER_HORIZONTAL);
            failText.setLineSpacing(MainApp.SMALL_MARGIN, 1.0f);
            failText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            failText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams failParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            failParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressLayout.addView(failText, failParams);

            // 대기
            MyCoverView coverView = new MyCoverView(context);
            coverView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
                    MainApp.ICON_SIZE, MainApp.ICON_SIZE);
            coverParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            baseView.addView(coverView, coverParams);

            // 건너뛰기, 취소 버튼
            MyLineLinear buttonView = new MyLineLinear(context);
            buttonView.setBaselineAligned(false);
            buttonView.setOrientation(LinearLayout.HORIZONTAL);
            buttonView.setLinePad(MainApp.MARGIN);
            buttonView.setLineUp(true);
            // Hidden until a download fails while more than one list is queued.
            MyLineText skipButton = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createLinearLineText(mainView, buttonView,
                    ViewGroup.LayoutParams.MATCH_PARENT, MainApp.ICON_SIZE, context);
            skipButton.setGravity(Gravity.CENTER);
            skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            skipButton.setText(R.string.skip);
            skipButton.setLineEnd(context);
            skipButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            skipParams.weight = 1.0f;
            // 취소 버튼
            AppCompatTextView cancelButton = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.addViewCreateText(buttonView,
                    skipButton, skipParams, context, null);
            cancelButton.setGravity(Gravity.CENTER);
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            LinearLayout.LayoutParams stopParams = ViewHelper.createTextLayoutParams(cancelButton, R.string.cancel, 0, ViewGroup.LayoutParams.MATCH_PARENT);
            stopParams.weight = 1.0f;
            buttonView.addView(cancelButton, stopParams);

            dialogLayout = mainView;
            this.itemFrame = itemFrame;
            this.nameView = nameView;
            this.countView = countView;
            this.indexView = indexView;
            this.progressLayout = progressLayout;
            this.sizeLayout = sizeLayout;
            this.sizeLabel = sizeLabel;
            this.sizeText = sizeText;
            this.progressBar = progressBar;
            this.failText = failText;
            this.coverView = coverView;
            this.skipButton = skipButton;
            this.cancelButton = cancelButton;

            if (handler == null) {
                return;
            }
            // Theme colours, click listeners and the first task are applied in a second posted
            // pass, after all view fields have been assigned.
            handler.post(() -> {
                if (dialogLayout == null || context == null) {
                    return;
                }
                // 테마 적용
                if (MainApp.nightMode) {
                    nameView.setTextColor(0xFFFAFAFA);
                    indexView.setTextColor(0xFFFAFAFA);
                    sizeLabel.setTextColor(0xFFFAFAFA);
                    sizeText.setTextColor(0xFFFAFAFA);
                    failText.setTextColor(0xFFFAFAFA);
                    skipButton.setBackgroundResource(R.drawable.selector_normal_dark);
                    skipButton.setTextColor(0xFFFAFAFA);
                    cancelButton.setBackgroundResource(R.drawable.selector_normal_dark);
                    cancelButton.setTextColor(0xFFFAFAFA);
                } else {
                    nameView.setTextColor(0xFF000000);
                    indexView.setTextColor(0xFF000000);
                    sizeLabel.setTextColor(0xFF000000);
                    sizeText.setTextColor(0xFF000000);
                    failText.setTextColor(0xFF000000);
                    skipButton.setBackgroundResource(R.drawable.selector_normal);
                    skipButton.setTextColor(0xFF1E66C8);
                    cancelButton.setBackgroundResource(R.drawable.selector_normal);
                    cancelButton.setTextColor(0xFF1E66C8);
                }

                // Skipping after a failure moves index past the failed list; on the last list
                // nextItem dismisses the dialog instead.
                skipButton.setOnClickListener(v -> {
                    if (this.skipButton == null || clickBusy) {
                        return;
                    }
                    clickBusy = true;

                    this.skipButton.post(() -> {
                        nextItem(DialogUpdateFilter.this);
                        clickBusy = false;
                    });
                });

                cancelButton.setOnClickListener(v -> {
                    if (this.cancelButton == null || clickBusy) {
                        return;
                    }
                    clickBusy = true;

                    this.cancelButton.post(() -> {
                        if (this.cancelButton == null) {
                            return;
                        }
                        // In the retry state a fresh task is started for the same index, and its
                        // constructor clears updateFailed and restores the cancel label; otherwise
                        // the click cancels the running download.
                        if (updateFailed) {
                            updateFailed = false;
                            if (task != null) {
                                task.cancelled = true;
                            }
                            task = null;
                            task = new DialogTask(DialogUpdateFilter.this);
                            task.execute2(context);
                        } else {
                            cancelDownload();
                        }
                        clickBusy = false;
                    });
                });

                // Starts the download for index 0; any older task is flagged cancelled before it
                // is replaced.
                if (task != null) {
                    task.cancelled = true;
                }
                task = null;
                task = new DialogTask(DialogUpdateFilter.this);
                task.execute2(context);

                // 다이얼로그 표시
                showViewNow(dialogLayout, new BotViewListener() {
                    @Override
                    public void onBotView(View view) {
                        if (dialogLayout == null) {
                            return;
                        }
                        show();
                    }
                });
            });
        });
    }

    /**
     * Holds the dialog weakly so a running download does not keep a dismissed dialog alive. The
     * constructor runs on the UI thread and resets the views for the current item, runInBackground
     * performs the download, and onPostExecute or onCancelled update the dialog afterwards.
     */
    public static class DialogTask extends MyAsyncTask
    {
        private final WeakReference<DialogUpdateFilter> weakGlideTask;
        private List<MainItem.ChildItem> items;
        private String url, name;
        private boolean success;

        public DialogTask(DialogUpdateFilter activity)
        {
            weakGlideTask = new WeakReference<>(activity);

            DialogUpdateFilter dialog = weakGlideTask.get();
            if (dialog == null) {
                return;
            }

            // Captures url and name of the item at the current index; when the index is out of
            // range or the item is null, the views are left as they were.
            items = dialog.items;
            int itemIdx = dialog.index;
            if (items != null && itemIdx < items.size())
            {
                MainItem.ChildItem item = items.get(itemIdx);
                if (item != null) {
                    url = item.url;
                    name = item.name;

                    dialog.totalBytes = 0L;
                    dialog.readBytes = 0L;

                    // Position is shown one-based: the item at index 2 of 10 is formatted from 3
                    // and 10.
                    String count = MainUtil.formatCount(itemIdx + 1, items.size());
                    dialog.nameView.setText(name);
                    dialog.indexView.setText(count);
                    dialog.countView.setText(count);

                    dialog.sizeText.setText("");
                    dialog.progressBar.setMax(100);
                    dialog.progressBar.setProgress(0.0f);

                    dialog.itemFrame.setVisibility(View.VISIBLE);
                    dialog.indexView.setVisibility(View.VISIBLE);
                    dialog.progressLayout.setVisibility(View.VISIBLE);
                    dialog.sizeLayout.setVisibility(View.VISIBLE);
                    dialog.progressBar.setVisibility(View.VISIBLE);
                    dialog.failText.setVisibility(View.GONE);
                    // Clearing these flags keeps a cancel or failure from the previous item from
                    // aborting or relabelling this one.
                    dialog.canceled = false;
                    dialog.updateFailed = false;
                    dialog.skipButton.setVisibility(View.GONE);
                    dialog.cancelButton.setEnabled(true);
                    dialog.cancelButton.setText(R.string.cancel);
                    // Touching outside cannot close the dialog during a download; onPostExecute
                    // re-enables it after a failure.
                    dialog.setCanceledOnTouchOutside(false);
                }
            }
        }

        @Override
        public final void runInBackground()
        {
            if (weakGlideTask == null) {
                return;
            }
            DialogUpdateFilter dialog = weakGlideTask.get();
            if (dialog == null || cancelled) {
                return;
            }

            if (items == null || items.isEmpty()) {
                return;
            }

            // Only network URLs are downloaded; any other URL counts as an immediate success with
            // 1 of 1 bytes so the bar and size text show a complete state.
            if (URLUtil.isNetworkUrl(url)) {
                success = dialog.downloadList(dialog.context, url, url);
                if (success) {
                    // When the server gave no or a smaller length, the total is raised to what was
                    // read: length 0 with 5000 bytes read leaves both values at 5000.
                    dialog.totalBytes = Math.max(dialog.totalBytes, dialog.readBytes);
                    dialog.readBytes = dialog.totalBytes;
                }
            } else {
                success = true;
                dialog.totalBytes = 1L;
                dialog.readBytes = 1L;
            }

            if (success) {
                // The item is added to the in-memory book list only when that list already holds
                // entries; updated is set either way so the listener fires on dismiss.
                MainItem.ChildItem item = DbBookFilter.getFilterItem(dialog.context, url, name);
                DataBookList bookList = DataBookFilter.getInstance(dialog.context);
                if (bookList.itemList != null && bookList.itemList.size() > 0) {
                    bookList.addItem(item);
                }
                dialog.updated = true;
            }

            Context context = dialog.context;
            int itemIndex = dialog.index;

            // While on the first item, an extra list at a fixed URL is refetched when its cached
            // copy is missing or at least an hour old (60 * 60 * 1000 ms); its result does not
            // affect success and it runs even after a failed download.
            if (itemIndex == 0) {
                String githubListUrl = "https://raw.githubusercontent.com/example-org/example-app/master/Image/test.txt";
                String cachePath = MainUtil.getCachedFilePath(context, githubListUrl);
                if (!TextUtils.isEmpty(cachePath)) {
                    File cacheFile = new File(cachePath);
                    if (!cacheFile.exists() || System.currentTimeMillis() - cacheFile.lastModified() >= 60 * 60 * 1_000) {
                        dialog.downloadList(context, githubListUrl, githubListUrl);
                    }
                }
            }
        }

        @Override
        public final void onPostExecute()
        {
            if (weakGlideTask == null) {
                return;
            }
            final DialogUpdateFilter dialog = weakGlideTask.get();
            if (dialog == null) {
                return;
            }

            // Because task is cleared first, the isCanceled check below depends only on the
            // dialog's canceled flag.
            dialog.task = null;
            if (dialog.isCanceled()) {
                MainUtil.showToast(dialog.context, R.string.cancelled);
                dialog.dismiss();
                return;
            }
            if (items == null || items.isEmpty()) {
                dialog.dismiss();
                return;
            }

            // Failure leaves the dialog open in a retry state; skip is offered only when the queue
            // has more than one list.
            if (!success) {
                dialog.failText.setText(R.string.update_fail);
                dialog.updateFailed = true;
                dialog.sizeLayout.setVisibility(View.INVISIBLE);
                dialog.progressBar.setVisibility(View.INVISIBLE);
                dialog.failText.setVisibility(View.VISIBLE);
                if (items.size() > 1) {
                    dialog.skipButton.setVisibility(View.VISIBLE);
                } else {
                    dialog.skipButton.setVisibility(View.GONE);
                }
                dialog.cancelButton.setEnabled(true);
                dialog.cancelButton.setText(R.string.retry);
                dialog.setCanceledOnTouchOutside(true);
                return;
            }

            // 업데이트 완료
            String sizeText = MainUtil.formatSize(dialog.totalBytes);
            dialog.sizeText.setText(MainUtil.getProgressText(sizeText, sizeText));
            dialog.progressBar.setProgress(100.0f);

            // 다음 업데이트
            dialog.progressBar.post(() -> nextItem(dialog));
        }

        @Override
        public final void onCancelled()
        {
            if (weakGlideTask == null) {
                return;
            }
            // A cancelled task still clears the dialog's task, shows the cancelled toast and
            // closes the dialog.
            DialogUpdateFilter dialog = weakGlideTask.get();
            if (dialog == null) {
                return;
            }

            dialog.task = null;
            MainUtil.showToast(dialog.context, R.string.cancelled);
            dialog.dismiss();
        }
    }

    /**
     * Advances index and starts a task for the next list; once index reaches the list size, for
     * example 3 with three lists, it shows the success toast and dismisses. A null context means
     * the dialog was already dismissed.
     */
    public static void nextItem(DialogUpdateFilter dialog) {
        if (dialog.context == null) return;
        dialog.index++;
        if (dialog.items != null && dialog.index < dialog.items.size()) {
            if (dialog.task != null) {
                dialog.task.cancelled = true;
            }
            dialog.task = null;
            dialog.task = new DialogTask(dialog);
            dialog.task.execute2(dialog.context);
        } else {
            MainUtil.showToast(dialog.context, R.string.success);
            dialog.dismiss();
        }
    }

    /**
     * True after a user cancel, or when the current task was flagged; the download loops poll this
     * between chunks and lines.
     */
    public final boolean isCanceled() {
        if (canceled) return true;
        if (task != null && task.cancelled) return true;
        return false;
    }

    /**
     * With no task or no button there is nothing to stop, so the dialog closes directly. Otherwise
     * the button is disabled and relabelled, the flags are set and the streams closed so the
     * background read ends; onPostExecute then sees canceled and dismisses.
     */
    public final void cancelDownload() {
        if (cancelButton == null || task == null) {
            dismiss();
            return;
        }
        cancelButton.setEnabled(false);
        cancelButton.setText(R.string.canceling);
        cancelButton.setTextColor(MainApp.nightMode ? 0xFF808080 : 0xFFDADADA);
        canceled = true;
        closeStreams(false);
        if (task != null) {
            task.cancelled = true;
        }
        task = null;
    }

    /**
     * Downloads listUrl into a temporary file and moves the result to the cache path derived from
     * name. Returns false on a missing context, connection or temp path, on any exception while
     * downloading, or on cancel.
     */
    public final boolean downloadList(Context context, String listUrl, String name) {
        // Closes anything left open by an earlier call before the fields are reused.
        closeStreams(true);
        if (context == null) {
            return false;
        }
        connection = MainUtil.openConnection(context, listUrl);
        if (connection == null) {
            return false;
        }

        // 임시 파일
        String writePath = MainUtil.getTempPath(context);
        if (TextUtils.isEmpty(writePath)) {
            return false;
        }

        boolean downSuccess = true;
        try {
            MainUtil.deleteFile(context, writePath);

            connection.setDoInput(true);
            connection.connect();
            // The long variant of the content length is only available from API 24; an unknown
            // length (-1) becomes 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                totalBytes = connection.getContentLengthLong();
            } else {
                totalBytes = connection.getContentLength();
            }
            if (totalBytes < 0) {
                totalBytes = 0;
            }
            readBytes = 0;

            // 리스트 불러오기 시작
            inputStream = connection.getInputStream();
            outputStream = MainUtil.getOutputStream(writePath, false);
            byte[] buffer = new byte[1_024];
            int read;
            long progressTime = 0;
            long nowTime;

            while (true) {
                // Cancellation is checked both before and after the blocking read, so a cancel
                // that arrives during the read discards that chunk.
                if (isCanceled() || (read = inputStream.read(buffer, 0, buffer.length)) == -1 || isCanceled()) {
                    break;
                }
                outputStream.write(buffer, 0, read);
                readBytes += read;

                // Progress is posted for the first chunk and then only when more than 500 ms have
                // passed: chunks at 0, 200 and 600 ms post at 0 and 600.
                nowTime = System.currentTimeMillis();
                if (progressTime != 0 && nowTime - progressTime <= 500) {
                    continue;
                }
                // A null progressBar means dismiss has run, so reading stops.
                if (progressBar == null) {
                    break;
                }
                progressTime = nowTime;
                progressBar.post(() -> {
                    // Skips the update once the task is gone or nothing was read; raising
                    // totalBytes to readBytes keeps the percentage at or below 100, e.g. total 0
                    // and 2048 read gives 2048 of 2048, 100%.
                    if (task == null || sizeText == null || readBytes == 0) {
                        return;
                    }
                    if (totalBytes < readBytes) {
                        totalBytes = readBytes;
                    }
                    String readText = MainUtil.formatSize(readBytes);
                    String totalText = MainUtil.formatSize(totalBytes);
                    sizeText.setText(MainUtil.getProgressText(readText, totalText));
                    progressBar.setProgress(readBytes * 100.0f / totalBytes);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            downSuccess = false;
        }

        // Failed or cancelled downloads leave no temp file and no cache entry.
        if (!downSuccess || isCanceled()) {
            MainUtil.deleteFile(context, writePath);
            closeStreams(true);
            return false;
        }

        // 항목 나열
        String cachePath = MainUtil.getCachedFilePath(context, name);
        // Without a repository ref for name, the downloaded file is cached unchanged and include
        // lines are not processed.
        String branch = DialogSetFilter.getRepoRef(name);
        if (TextUtils.isEmpty(branch)) {
            downSuccess = MainUtil.moveFile(context, writePath, cachePath);
            MainUtil.deleteFile(context, writePath);
            closeStreams(true);
            return downSuccess;
        }

        // The prefix of name selects which of the two URL templates below is used for include
        // paths.
        boolean isLink = !TextUtils.isEmpty(name) && name.startsWith("https://cdn.jsdelivr.net/gh/");
        closeStreams(true);
        List<String> connectList = null;
        boolean includeNew = false;
        BufferedReader reader = null;
        InputStream stream = null;
        try {
            if (!TextUtils.isEmpty(writePath)) {
                stream = MainUtil.getInputStream(writePath);
                reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
                String line;
                String trim;
                boolean exclude = false;

                // Trimmed, non-empty lines are collected; a line starting with "!#if" skips what
                // follows unless that line contains "android", and "!#endif" ends the skip. Blocks
                // do not nest: any "!#endif" clears the skip, so "!#if ios" drops lines only up to
                // the next "!#endif".
                while ((line = reader.readLine()) != null) {
                    // 작업 중지
                    if (isCanceled()) {
                        break;
                    }
                    // 공백 무시
                    trim = line.trim();
                    if (TextUtils.isEmpty(trim)) {
                        continue;
                    }
                    // 필터 예외 처리
                    if (trim.startsWith("!#if")) {
                        exclude = !trim.contains("android");
                        continue;
                    }
                    if (trim.startsWith("!#endif")) {
                        exclude = false;
                        continue;
                    }
                    if (exclude) {
                        continue;
                    }
                    // 추가 리스트
                    if (trim.startsWith("!#include ")) {
                        includeNew = true;
                    }
                    // 항목 로드
                    if (connectList == null) {
                        connectList = new ArrayList<>();
                    }
                    connectList.add(trim);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 포함 리스트가 없으면 받은 파일 그대로 사용
        if (!includeNew) {
            connectList = null;
        }
        if (connectList == null || connectList.isEmpty()) {
            downSuccess = MainUtil.moveFile(context, writePath, cachePath);
            MainUtil.deleteFile(context, writePath);
            closeStreams(true);
            return downSuccess;
        }

        // sortPath1 receives the base lines without include directives; sortPath2 receives the
        // bodies of all includes one after another.
        String sortPath1 = writePath + "kr1";
        String sortPath2 = writePath + "kr2";
        MainUtil.deleteFile(context, sortPath1);
        MainUtil.deleteFile(context, sortPath2);

        // 기본 리스트 복사
        boolean readListed = false;
        if (!connectList.isEmpty()) {
            BufferedWriter writer = null;
            OutputStream oStream = null;
            try {
                oStream = MainUtil.getOutputStream(sortPath1, false);
                writer = new BufferedWriter(new OutputStreamWriter(oStream, StandardCharsets.UTF_8));

                // Include directives are left out here because their contents go to sortPath2;
                // readListed records whether any base line was written.
                for (String string : connectList) {
                    // 작업 중지
                    if (isCanceled()) {
                        break;
                    }
                    if (TextUtils.isEmpty(string)) {
                        continue;
                    }
                    if (string.startsWith("!#include ")) {
                        continue;
                    }
                    writer.write(string);
                    writer.write("\n");
                    readListed = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (oStream != null) {
                try {
                    oStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 포함 리스트 다운로드
        keepOutput = true;
        int include = 0;
        for (String string : connectList) {
            if (!TextUtils.isEmpty(string) && string.startsWith("!#include ")) {
                boolean result = false;
                // Ten is the length of "!#include ", so "!#include /a.txt" gives "/a.txt", which
                // is appended after the ref in the chosen template.
                String suffix = string.substring(10);
                if (!TextUtils.isEmpty(suffix)) {
                    suffix = suffix.trim();
                    if (!TextUtils.isEmpty(suffix)) {
                        closeStreams(true);
                        String connectUrl;
                        if (isLink) {
                            connectUrl = "https://cdn.jsdelivr.net/gh/List-KR/List-KR@" + branch + suffix;
                        } else {
                            connectUrl = "https://raw.githubusercontent.com/List-KR/List-KR/" + branch + suffix;
                        }
                        connection = MainUtil.openConnection(context, connectUrl);
                        if (connection != null) {
                            try {
                                connection.setDoInput(true);
                                connection.connect();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    totalBytes = connection.getContentLengthLong();
                                } else {
                                    totalBytes = connection.getContentLength();
                                }
                                if (totalBytes < 0) {
                                    totalBytes = 0;
                                }
                                readBytes = 0;

                                inputStream = connection.getInputStream();
                                if (outputStream == null) {
                                    outputStream = MainUtil.getOutputStream(sortPath2, false);
                                }
                                byte[] subBuffer = new byte[1_024];
                                int subRead;
                                long subProgressTime = 0;
                                long subNowTime;
                                while (true) {
                                    // Same chunked copy and cancellation checks as the main
                                    // download, with progress counted per include.
                                    if (isCanceled() || (subRead = inputStream.read(subBuffer, 0, subBuffer.length)) == -1 || isCanceled()) {
                                        break;
                                    }
                                    // 파일 리스트 쓰기
                                    outputStream.write(subBuffer, 0, subRead);
                                    readBytes += subRead;
                                    // progress 표시
                                    subNowTime = System.currentTimeMillis();
                                    if (subProgressTime != 0 && subNowTime - subProgressTime <= 500) {
                                        continue;
                                    }
                                    if (progressBar == null) {
                                        break;
                                    }
                                    subProgressTime = subNowTime;
                                    progressBar.post(() -> {
                                        if (task == null || sizeText == null || readBytes == 0) {
                                            return;
                                        }
                                        if (totalBytes < readBytes) {
                                            totalBytes = readBytes;
                                        }
                                        String readText = MainUtil.formatSize(readBytes);
                                        String totalText = MainUtil.formatSize(totalBytes);
                                        sizeText.setText(MainUtil.getProgressText(readText, totalText));
                                        progressBar.setProgress(readBytes * 100.0f / totalBytes);
                                    });
                                }
                                // Set once the copy loop exits without an exception, including an
                                // exit through cancellation, which the final isCanceled check
                                // handles.
                                result = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            closeStreams(true);
                        }
                    }
                }
                if (result) {
                    include++;
                }
            }
        }
        keepOutput = false;
        closeStreams(true);

        // 결과 파일 저장
        if (isCanceled()) {
            downSuccess = false;
        } else if (include > 0) {
            boolean isDifferent = readListed && MainUtil.isDifferentFile(context, sortPath1, sortPath2);
            if (isDifferent && MainUtil.appendFile(context, sortPath1, sortPath2)) {
                downSuccess = MainUtil.moveFile(context, sortPath1, cachePath);
            } else {
                downSuccess = MainUtil.moveFile(context, sortPath2, cachePath);
            }
        } else {
            downSuccess = MainUtil.moveFile(context, writePath, cachePath);
        }
        // All temporary files are removed whatever the outcome, so the next call starts from empty
        // paths.
        MainUtil.deleteFile(context, sortPath1);
        MainUtil.deleteFile(context, sortPath2);

        MainUtil.deleteFile(context, writePath);
        closeStreams(true);
        return downSuccess;
    }

    /**
     * Closes the input stream and, unless keepOutput is set, the output stream. With closeConnect
     * the connection is disconnected inline; otherwise it is detached and its disconnect is passed
     * to the base class's execute.
     */
    public final void closeStreams(boolean closeConnect) {
        if (!keepOutput && outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            inputStream = null;
        }

        if (closeConnect) {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        } else {
            HttpURLConnection connect = connection;
            connection = null;
            if (connect != null) {
                execute(connect::disconnect);
            }
        }
    }

    @Override
    public final void cancel() {
        cancelDownload();
    }

    @Override
    public final void dismiss() {
        // After the first call context is null, so repeated dismiss calls only clear active and
        // return.
        active = false;
        if (context == null) {
            return;
        }

        // Streams are closed and the task flagged before the views are released, since the
        // background thread and posted runnables check these fields for null.
        closeStreams(false);
        if (task != null) {
            task.cancelled = true;
        }
        task = null;

        // 리스너
        if (applyListener != null) {
            // The listener is told only when at least one list succeeded, and it is cleared so it
            // fires at most once.
            if (updated) {
                applyListener.onApply();
            }
            applyListener = null;
        }

        if (dialogLayout != null) {
            dialogLayout.release();
            dialogLayout = null;
        }
        if (itemFrame != null) {
            itemFrame.release();
            itemFrame = null;
        }
        if (progressBar != null) {
            progressBar.release();
            progressBar = null;
        }
        if (coverView != null) {
            coverView.release();
            coverView = null;
        }
        if (skipButton != null) {
            skipButton.release();
            skipButton = null;
        }

        context = null;
        items = null;
        nameView = null;
        indexView = null;
        countView = null;
        progressLayout = null;
        sizeLayout = null;
        sizeLabel = null;
        sizeText = null;
        failText = null;
        cancelButton = null;
        super.dismiss();
    }
}
