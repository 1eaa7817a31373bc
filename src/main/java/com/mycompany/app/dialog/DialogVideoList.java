/*
 * Keeps the given list and settings in fields and posts the building of the layout, so the rows
 * are made after the constructor returns. setListItems rebuilds every row from a list whenever it
 * is called; before the layout exists it only stores the list. loadVkvList fetches the page on a
 * background step and swaps the rows on the view's thread. Row taps and long taps go to the
 * listener, and dismiss cuts the listener off before telling it the list closed.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos found on a page, one row each (its quality and address): a tap hands the row to the listener's play
 * (position 0 the first, the one the page plays), a long tap to its menu. listType tells whose list it is: 0 the
 * page's media, 1 to 4 a site's own list, 5 a list read from the page's HTML (loadVkvList).
 */
public class DialogVideoList extends MyDialogBottom {
    public interface VideoListListener {
        void onItemPlay(String url, int position, String contentType, boolean isYoutube);

        void onItemOpen(String url, String target);

        void onItemOpenTab(String url, String title, String content);

        void onItemMenu(String url, String title, boolean isTab);

        void onListDismiss();
    }

    public interface VkvListListener {
        void onListLoaded(List list);
    }

    public Context mContext;
    public VideoListListener mListener;
    public String mPageUrl;
    public String mContentType;
    public int mMode;
    public int listType;
    /**
     * The position of the row tapped last, reset to 0 when loadVkvList fills the list.
     */
    public int listIndex;
    public List listItems;

    public MyDialogLinear mMainLayout;
    public LinearLayout mListLayout;

    public DialogVideoList(Context context, String pageUrl, List items, String contentType, int mode,
                           VideoListListener listener) {
        super(context);
        mContext = getContext();
        mPageUrl = pageUrl;
        mContentType = contentType;
        mMode = mode;
        mListener = listener;
        listItems = items;
        // Because this runs later, a setListItems call made before it only stores its list, and
        // the posted block then renders that latest list.
        handler.post(() -> {
            if (mContext == null) {
                return;
            }
            mMainLayout = new MyDialogLinear(mContext);
            mMainLayout.setOrientation(LinearLayout.VERTICAL);
            ScrollView scrollView = new ScrollView(mContext);
            mListLayout = new LinearLayout(mContext);
            mListLayout.setOrientation(LinearLayout.VERTICAL);
            scrollView.addView(mListLayout, -1, -2);
            mMainLayout.addView(scrollView, -1, -2);
            mMainLayout.setBackgroundColor(MainApp.nightMode ? Color.BLACK : Color.WHITE);
            // Reads the field rather than items, so a list set between the constructor and this
            // block is the one shown.
            setListItems(listItems);
            showViewNow(mMainLayout, view -> show());
        });
    }

    public void setListType(int type) {
        listType = type;
    }

    /**
     * One row an item: a FaceItem shows its quality and address, anything else its text.
     */
    public void setListItems(List items) {
        listItems = items;
        // Before the posted build there are no rows to replace; the stored list is shown once the
        // layout is made.
        if (mListLayout == null) {
            return;
        }
        mListLayout.removeAllViews();
        // A null list counts as empty, so all rows are cleared and none are added.
        int count = items == null ? 0 : items.size();
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            String url = getItemUrl(item);
            String title = item instanceof WebViewActivity.FaceItem && !TextUtils.isEmpty(((WebViewActivity.FaceItem) item).quality)
                    ? ((WebViewActivity.FaceItem) item).quality + "  " + url : url;
            AppCompatTextView row = new AppCompatTextView(mContext);
            row.setMinHeight(MainApp.itemHeight);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(MainApp.padSize, 0, MainApp.padSize, 0);
            row.setSingleLine(true);
            row.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            row.setTextColor(MainApp.nightMode ? MainApp.COLOR_ICON_DARK : Color.BLACK);
            row.setText(title);
            // Copies the loop index for the lambdas, which cannot capture the changing i.
            final int position = i;
            row.setOnClickListener(view -> {
                listIndex = position;
                if (mListener != null) {
                    // The YouTube flag is a plain substring test on the address, so a null address
                    // gives false.
                    mListener.onItemPlay(url, position, mContentType, url != null && url.contains("youtube.com"));
                }
            });
            row.setOnLongClickListener(view -> {
                if (mListener != null) {
                    mListener.onItemMenu(url, title, MainUtil.getFileType(url) == 4);
                }
                // Returning true consumes the long press, so no tap follows it.
                return true;
            });
            mListLayout.addView(row, -1, -2);
        }
    }

    public static String getItemUrl(Object item) {
        // Anything that is not a FaceItem uses its text, and a null item becomes "null".
        return item instanceof WebViewActivity.FaceItem ? ((WebViewActivity.FaceItem) item).url : String.valueOf(item);
    }

    /**
     * Reads the page's HTML for its videos, shows them as a list of type 5 and hands the list to the listener.
     */
    public void loadVkvList(final View view, final VkvListListener listener) {
        // Taken before the background step, so this fetch keeps the address the dialog had when it
        // was called.
        final String pageUrl = mPageUrl;
        execute(() -> {
            final ArrayList<String> list = new ArrayList<>();
            String url = null;
            try {
                // Any failure in fetching or parsing leaves url null, and the list handed on is
                // then empty.
                url = DialogDownUrl.parseVideoUrl(org.jsoup.Jsoup.connect(pageUrl).get().outerHtml());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url)) {
                // A relative address is resolved against the page, so the list holds at most one
                // entry.
                list.add(MainUtil.resolveUrl(url, pageUrl));
            }
            // With a null view the rows are not replaced and the listener is never called.
            if (view != null) {
                // Posted to the view because setListItems touches views, which the background step
                // must not do.
                view.post(() -> {
                    listType = 5;
                    listIndex = 0;
                    setListItems(list);
                    if (listener != null) {
                        listener.onListLoaded(list);
                    }
                });
            }
        });
    }

    @Override
    public void dismiss() {
        // The listener is read and cleared before the close, so rows tapped afterwards reach
        // nothing, and a second dismiss finds null and does not call onListDismiss again.
        VideoListListener listener = mListener;
        mListener = null;
        super.dismiss();
        if (listener != null) {
            listener.onListDismiss();
        }
    }
}
