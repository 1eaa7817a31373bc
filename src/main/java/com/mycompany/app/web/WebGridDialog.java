/*
 * Builds a full-screen dialog: a root frame holds a vertical layout with a header (title with the
 * image count, save and close buttons) above a three-column grid of the given image files. Tapping
 * a cell asks the activity to open its web image view inside that same root frame, so the large
 * image sits over the grid in the same dialog. WebImgAdapter serves both square grid cells and
 * full-screen images, depending on its square flag. addHeader is static, so other views can build
 * the same header.
 */
package com.mycompany.app.web;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogNormal;

import java.util.List;

/**
 * Full screen grid of the page's loaded images (files): a tap shows that one large over the grid (the activity's
 * web image view), save writes them all to the download folder, close or back ends the viewer.
 */
public class WebGridDialog extends MyDialogNormal {
    /**
     * Declares no methods; this dialog and WebEmgDialog hold it only until they are dismissed.
     */
    public interface WebImgListener {
    }

    public WebViewActivity mWebActivity;
    public WebImgListener mImgListener;
    public FrameLayout mRootView;
    public RecyclerView mGridView;

    /**
     * The title shows the list size, so twelve paths give "<image_list> (12)"; the list is used as
     * given and is not copied.
     */
    public WebGridDialog(WebViewActivity activity, List<String> paths, WebImgListener listener) {
        super(activity, MainApp.nightMode ? R.style.DialogFullBlack : R.style.DialogFullTheme);
        mWebActivity = activity;
        mImgListener = listener;
        mRootView = new FrameLayout(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The layout goes into the root first, so views the activity adds to mRootView later are
        // drawn above the header and grid.
        mRootView.addView(layout, -1, -1);
        LinearLayout header = addHeader(activity, layout, activity.getString(R.string.image_list) + " (" + paths.size() + ")");
        // Save passes -1 to showImgSave rather than the position of any one image.
        WebViewActivity.addPagerButton(header, MainApp.nightMode ? R.drawable.outline_download_dark_24
                : R.drawable.outline_download_black_24).setOnClickListener(view -> activity.showImgSave(-1));
        WebViewActivity.addPagerButton(header, MainApp.nightMode ? R.drawable.outline_close_dark_18
                : R.drawable.outline_close_black_18).setOnClickListener(view -> dismiss());
        mGridView = new RecyclerView(activity);
        // Three columns match the cell size of screenWidth / 3 that the adapter uses when square
        // is true.
        mGridView.setLayoutManager(new GridLayoutManager(activity, 3));
        mGridView.setAdapter(new WebImgAdapter(activity, paths, true,
                position -> activity.openWebImgView(mRootView, position)));
        // A height of 0 with weight 1 lets the grid take all the height left under the header.
        layout.addView(mGridView, new LinearLayout.LayoutParams(-1, 0, 1f));
        setView(mRootView, view -> show());
    }

    /**
     * The title has weight 1, so buttons added to the returned header after this call line up at
     * its end; the header is iconSize tall and its background is slightly translucent.
     */
    public static LinearLayout addHeader(WebViewActivity activity, ViewGroup parent, String title) {
        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(MainApp.nightMode ? 0xE0202020 : 0xE0FFFFFF);
        AppCompatTextView titleView = new AppCompatTextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(MainApp.nightMode ? 0xFFFAFAFA : 0xFF000000);
        titleView.setPaddingRelative(MainApp.padSize, 0, 0, 0);
        titleView.setText(title);
        header.addView(titleView, new LinearLayout.LayoutParams(0, -2, 1f));
        parent.addView(header, -1, MainApp.iconSize);
        return header;
    }

    @Override
    public void dismiss() {
        // Clearing these references lets the grid and the listener be freed once the dialog
        // closes.
        mGridView = null;
        mImgListener = null;
        super.dismiss();
    }

    public interface ImgClickListener {
        void onImgClick(int position);
    }

    /**
     * The image files, each decoded off the main thread to its cell (square) or to the screen.
     */
    public static class WebImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final WebViewActivity activity;
        public final List<String> paths;
        public final boolean square;
        public final ImgClickListener listener;

        public WebImgAdapter(WebViewActivity activity, List<String> paths, boolean square, ImgClickListener listener) {
            this.activity = activity;
            this.paths = paths;
            this.square = square;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new AppCompatImageView(parent.getContext());
            view.setScaleType(square ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
            // With a screen 1080 px wide, a square cell is 360 px tall and fills its column's
            // width; in full-screen mode both sides are MATCH_PARENT.
            int size = square ? MainApp.screenWidth / 3 : ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(new RecyclerView.LayoutParams(square ? -1 : size, size));
            if (square) {
                view.setPadding(MainApp.dpSize, MainApp.dpSize, MainApp.dpSize, MainApp.dpSize);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            // The target size given to the decode is a third of the screen width for a cell and
            // the full width otherwise.
            activity.loadWebImg(view, paths.get(position), square ? MainApp.screenWidth / 3 : MainApp.screenWidth);
            if (listener != null) {
                // The position is read when the view is clicked, not when it is bound, because a
                // recycled holder may by then show another item.
                view.setOnClickListener(v -> listener.onImgClick(holder.getBindingAdapterPosition()));
            }
        }

        @Override
        public int getItemCount() {
            return paths.size();
        }
    }
}
