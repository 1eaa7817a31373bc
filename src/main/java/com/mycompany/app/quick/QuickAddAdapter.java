/*
 * Binds MainItem.ChildItem rows, each a round icon with a title and, for non-folder items, the URL
 * as a subtitle, and sends clicks to a listener with the item's title, URL and folder flag. Folder
 * icons come from resources, items without a URL get a text icon built from the title, and other
 * items show a cached bitmap or else a text icon while MainListLoader loads one. Clicks and loaded
 * icons both find their row through the holder stored in a view tag, so a recycled view is matched
 * to its current position. release drops the loader, list and listener but keeps the last item
 * count.
 */
package com.mycompany.app.quick;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class QuickAddAdapter extends RecyclerView.Adapter<QuickAddAdapter.QuickListHolder> {

    /**
     * Holds the list passed to setItems by reference; null after release.
     */
    public ArrayList<MainItem.ChildItem> items;
    public QuickListListener listener;

    /**
     * Null after release, which makes onBindViewHolder skip all icon work.
     */
    public MainListLoader listLoader;
    /**
     * Nonzero only after release with a nonempty list; it then overrides the real count.
     */
    public int frozenCount;
    /**
     * Compiled on first use and shared by every text icon.
     */
    public Pattern punctPattern;

    public interface QuickListListener {
        /**
         * bundle receives the item's isFolder flag.
         */
        void onItemClick(String title, String page, boolean bundle);
    }

    public static class QuickListHolder extends RecyclerView.ViewHolder {
        public MyLineFrame frame;
        public MyRoundImage image;
        public AppCompatTextView titleView;
        public AppCompatTextView subtitleView;

        public QuickListHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public QuickAddAdapter(Context context, QuickListListener clickListener) {
        listener = clickListener;
        listLoader = new MainListLoader(context, false, new MainListLoader.ListLoadListener() {
            @Override
            public void onLoadStart(MainItem.ChildItem item, View iconView) {
            }
            @Override
            public void onLoadComplete(MainItem.ChildItem item, View iconView, Bitmap icon) {
                if (item == null || iconView == null) {
                    return;
                }
                // Skip icons whose view has been rebound to another position
                if (getPositionOf(QuickAddAdapter.this, iconView) != item.position) {
                    return;
                }
                MyRoundImage imageView = (MyRoundImage) iconView;
                // Icons delivered by the loader are set with true, while a bitmap taken from the
                // cache at bind time uses false.
                imageView.setIconUrl(item.url, true);
                imageView.setImageBitmap(icon);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: releasing with 12 items keeps the count at 12 while items is null, so
        // onBindViewHolder returns early for every position.
        if (frozenCount != 0) return frozenCount;
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0L;
    }

    @Override
    public void onBindViewHolder(@NonNull QuickListHolder holder, int position) {
        // A holder without a frame, or a position outside the list, keeps whatever it showed
        // before.
        if (holder.itemView == null || holder.frame == null) {
            return;
        }
        MainItem.ChildItem item = items != null && position >= 0 && position < items.size() ? items.get(position) : null;
        if (item == null) {
            return;
        }

        // With the holder in the frame's tag, the click handler looks up the row's current
        // position rather than the one it was bound at.
        holder.frame.setTag(holder);
        holder.frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                int position = getPositionOf(QuickAddAdapter.this, v);
                MainItem.ChildItem item = items != null && position >= 0 && position < items.size() ? items.get(position) : null;
                if (item == null) {
                    return;
                }

                // The URL and folder flag go out as page and bundle.
                listener.onItemClick(item.title, item.url, item.isFolder);
            }
        });

        holder.titleView.setText(item.title);
        // Folders hide the subtitle; other rows show their URL and make it visible again after
        // reuse.
        if (item.isFolder) {
            holder.subtitleView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setText(item.url);
            holder.subtitleView.setVisibility(View.VISIBLE);
        }
        // Colors follow the global night mode flag as read at bind time, so rows keep their colors
        // until they are bound again.
        if (MainApp.nightMode) {
            holder.frame.setBackgroundResource(R.drawable.selector_normal_dark);
            holder.titleView.setTextColor(-328966);
            holder.subtitleView.setTextColor(-4079167);
        } else {
            holder.frame.setBackgroundResource(R.drawable.selector_normal);
            holder.titleView.setTextColor(-16777216);
            holder.subtitleView.setTextColor(-10395295);
        }
        holder.frame.invalidateLine();

        // The image tag lets the loader callback find the row through getPositionOf.
        holder.image.setTag(holder);
        if (holder.image != null && listLoader != null) {
            // Folders get a fixed resource icon chosen by folderType, and nothing is loaded.
            if (item.isFolder) {
                if (item.folderType == 1) {
                    holder.image.setIconRes(0, R.drawable.outline_shift_2_black_24);
                } else {
                    holder.image.setIconRes(0, R.drawable.outline_folder_black_24);
                }
                return;
            }
            int color = -460552;
            // Without a URL there is nothing to load, so the icon is built from the title.
            if (TextUtils.isEmpty(item.url)) {
                holder.image.setTextIcon(color, R.drawable.outline_public_black_24, item.title, punctPattern == null ? punctPattern = Pattern.compile("\\p{Punct}") : punctPattern);
                return;
            }

            // A separate load request carries the bind position, which onLoadComplete compares
            // with the view's current position to drop results for a reused view.
            MainItem.ChildItem loadItem = new MainItem.ChildItem();
            loadItem.itemId = item.itemId;
            loadItem.loadType = 11;
            loadItem.url = item.url;
            loadItem.title = item.title;
            loadItem.iconUrl = item.url;
            loadItem.iconPath = item.iconPath;
            loadItem.position = position;
            Bitmap bitmap = MainListLoader.getCachedBitmap(loadItem);
            // A valid cached bitmap is shown at once and no load starts.
            if (MainUtil.isBitmapValid(bitmap)) {
                holder.image.setIconUrl(item.url, false);
                holder.image.setImageBitmap(bitmap);
                return;
            }
            // The text icon stands in until loadIcon delivers a bitmap.
            holder.image.setTextIcon(color, R.drawable.outline_public_black_24, item.title, punctPattern == null ? punctPattern = Pattern.compile("\\p{Punct}") : punctPattern);
            listLoader.loadIcon(loadItem, holder.image);
        }
    }

    @NonNull
    @Override
    public QuickListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Returns null when the parent or its context is missing.
        if (parent == null) {
            return null;
        }
        Context context = parent.getContext();
        if (context == null) {
            return null;
        }

        // Each row is a line frame holding a square icon box, itemIconSize on each side, and a
        // text column beside it.
        MyLineFrame frameView = new MyLineFrame(context);
        frameView.setLinePad(MainApp.sidePadding);
        frameView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout mainView = new FrameLayout(context);
        frameView.addView(mainView, MainApp.itemIconSize, MainApp.itemIconSize);

        MyRoundImage imageView = new MyRoundImage(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCircleRadius(MainApp.padSmall);
        imageView.setCircleRadius((int) MainUtil.dpToPx(context, 12));

        // The icon is 24 dp square, centered in the box.
        int iconSize = (int) MainUtil.dpToPx(context, 24);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.gravity = Gravity.CENTER;
        mainView.addView(imageView, iconParams);

        LinearLayout body = new LinearLayout(context);
        body.setPadding(0, MainApp.verticalPadding, 0, MainApp.verticalPadding);
        body.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // The start margin equals the icon box size, so the text starts after the icon instead of
        // over it.
        layoutParams.setMarginStart(MainApp.itemIconSize);
        layoutParams.setMarginEnd(MainApp.sidePadding);
        frameView.addView(body, layoutParams);

        AppCompatTextView titleView = new AppCompatTextView(context, null);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        body.addView(titleView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatTextView subtitleView = new AppCompatTextView(context, null);
        subtitleView.setSingleLine(true);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = MainApp.padSmall;
        body.addView(subtitleView, textParams);

        // The holder keeps direct references to its views, so binding needs no view lookups.
        QuickListHolder holder = new QuickListHolder(frameView);
        holder.frame = frameView;
        holder.image = imageView;
        holder.titleView = titleView;
        holder.subtitleView = subtitleView;
        return holder;
    }

    public final void release() {
        // The count is taken before items is cleared, since getItemCount would otherwise fall to
        // 0.
        frozenCount = getItemCount();

        if (listLoader != null) {
            // Without a loader, later binds show only resource or text icons and never start a
            // load.
            listLoader.release();
            listLoader = null;
        }
        items = null;
        listener = null;
        if (punctPattern != null) {
            punctPattern = null;
        }
    }

    public final void setItems(List<MainItem.ChildItem> list) {
        if (listLoader != null) {
            listLoader.loadList = null;
        }
        // The list must be an ArrayList for this cast; the reference is kept, not copied.
        items = (ArrayList<MainItem.ChildItem>) list;
        // Every row is rebound; frozenCount is not reset, so after release the frozen count still
        // decides the size.
        notifyDataSetChanged();
    }

    /**
     * Returns the holder's current binding position, or NO_POSITION when the view is null, its tag
     * is not a QuickListHolder or the holder has no itemView.
     */
    public static int getPositionOf(QuickAddAdapter targetAdapter, View view) {
        QuickListHolder holder = null;
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof QuickListHolder) {
                holder = (QuickListHolder) tag;
            }
        }
        return holder == null || holder.itemView == null ? RecyclerView.NO_POSITION : holder.getBindingAdapterPosition();
    }
}
