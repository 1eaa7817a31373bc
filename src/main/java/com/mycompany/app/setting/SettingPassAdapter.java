/*
 * Feeds a RecyclerView of saved entries, each shown as an icon, a name line, a URL line and a
 * close button, with the last index of items rendered as a footer instead. onCreateViewHolder
 * builds either layout in code by view type, and onBindViewHolder fills it, stores the holder as
 * the tag of clickable views so getPositionFromView can map a view back to its index, and forwards
 * row and close taps to the listener. Icons come from the MainListLoader cache when present;
 * otherwise a text icon is shown and a load starts, whose result SettingPassAdapter$1 applies
 * later.
 */
package com.mycompany.app.setting;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RowUtil;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyRoundImage;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class SettingPassAdapter extends RecyclerView.Adapter<SettingPassAdapter.PassListHolder> {
    /**
     * Must be a SettingPassList$7 whenever a click arrives, since the click handlers cast it to
     * that type.
     */
    public PassListListener listener;
    /**
     * Backing rows; the last element stands for the footer, so only indices below size minus one
     * are entries that clicks act on.
     */
    public ArrayList<MainItem.ChildItem> items;
    /**
     * Punctuation pattern handed to text icons, compiled on first need and then reused for every
     * later bind.
     */
    public Pattern pattern;
    /**
     * When nonzero, reported as the item count instead of the list size.
     */
    public int overrideCount;
    /**
     * Starts background icon loads; while null, binds set no icon and start no load.
     */
    public MainListLoader loader;

    public interface PassListListener {
    }

    /**
     * Holds references for either layout: footer holders set only footerView, row holders set the
     * other five, which is how onBindViewHolder tells them apart.
     */
    public static class PassListHolder extends RecyclerView.ViewHolder {
        public MyLineFrame itemFrame;
        public MyRoundImage iconView;
        public AppCompatTextView nameView;
        public AppCompatTextView urlView;
        public MyButtonImage closeView;
        public ImageView footerView;

        public PassListHolder(View view) {
            super(view);
        }
    }

    /**
     * Maps a clicked view back to its row through the holder stored in its tag. Returns -1 when
     * the view is null, its tag is not a PassListHolder, or the holder's itemView is null.
     */
    public static int getPositionFromView(SettingPassAdapter adapter, View view) {
        SettingPassAdapter.PassListHolder holder = null;
        if (view != null) {
            Object object = view.getTag();
            if (object != null && object instanceof SettingPassAdapter.PassListHolder) {
                holder = (SettingPassAdapter.PassListHolder) object;
            }
        }
        if (holder != null && holder.itemView != null) {
            // This may be RecyclerView.NO_POSITION (-1) for an unbound holder, which callers
            // handle like the other -1 results.
            return holder.getBindingAdapterPosition();
        }
        return -1;
    }

    @Override
    public final int getItemViewType(int position) {
        // Only the last index is the footer type 1; with 6 items, position 5 gets 1 and positions
        // 0 to 4 get 0. A null list or out-of-range position gives 0.
        if (items != null && position >= 0 && position < items.size()) {
            if (position == (items.size() - 1)) {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public final SettingPassAdapter.PassListHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        if (parent == null) {
            return null;
        }
        Context context = parent.getContext();
        if (context == null) {
            return null;
        }

        // The footer is a bare ImageView at full width and MainApp.footerHeight tall.
        if (viewType == 1) {
            ImageView addView = new ImageView(context);
            addView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            addView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, MainApp.footerHeight));
            PassListHolder holder = new PassListHolder(addView);
            holder.footerView = addView;
            return holder;
        }

        MyLineFrame frameView = new MyLineFrame(context);
        frameView.setLineSize(MainApp.lineSize);
        frameView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        MyRoundImage iconView = new MyRoundImage(context);
        // The icon is square with margins of half its side, so if dpToPx gives 48, the top and
        // start margins are 24.
        int iconSize = (int) MainUtil.dpToPx(context, 24.0f);
        int iconMar = iconSize / 2;
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iconView.setCircleRadius(MainApp.roundRadius);
        iconView.setCircleRadius(iconMar);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        iconParams.topMargin = iconMar;
        iconParams.setMarginStart(iconMar);
        frameView.addView(iconView, iconParams);

        RelativeLayout textLayout = new RelativeLayout(context);
        textLayout.setPadding(0, MainApp.itemPadding, 0, MainApp.itemPadding);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);
        textLayout.setMinimumHeight(MainApp.itemHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        // The text block starts after MainApp.itemHeight and ends MainApp.buttonSize short of the
        // end, leaving room for the icon and for the close button placed at END below.
        layoutParams.setMarginStart(MainApp.itemHeight);
        layoutParams.setMarginEnd(MainApp.buttonSize);
        frameView.addView(textLayout, layoutParams);

        AppCompatTextView nameView = new AppCompatTextView(context, null);
        // The id lets the URL line be placed BELOW the name inside the RelativeLayout.
        nameView.setId(R.id.pass_item_name);
        nameView.setSingleLine(true);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        textLayout.addView(nameView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatTextView urlView = new AppCompatTextView(context, null);
        urlView.setSingleLine(true);
        urlView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        RelativeLayout.LayoutParams urlParams = RowUtil.relativeParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                RelativeLayout.BELOW, R.id.pass_item_name);
        urlParams.topMargin = MainApp.roundRadius;
        textLayout.addView(urlView, urlParams);

        MyButtonImage closeButton = new MyButtonImage(context);
        closeButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(MainApp.buttonSize, MainApp.buttonSize);
        closeParams.gravity = Gravity.END;
        closeParams.topMargin = MainApp.itemPadding;
        frameView.addView(closeButton, closeParams);

        // footerView stays null here, which steers onBindViewHolder into the row branch.
        PassListHolder holder = new PassListHolder(frameView);
        holder.itemFrame = frameView;
        holder.iconView = iconView;
        holder.nameView = nameView;
        holder.urlView = urlView;
        holder.closeView = closeButton;
        return holder;
    }

    @Override
    public final void onBindViewHolder(PassListHolder holder, int position) {
        // Rejects binds outside the list, such as when overrideCount reports more rows than items
        // holds.
        if (holder.itemView == null || items == null || position < 0 || position >= items.size()) {
            return;
        }
        MainItem.ChildItem item = items.get(position);
        // A null entry, including a null last entry, leaves the view as it was last bound.
        if (item == null) {
            return;
        }

        if (holder.footerView != null) {
            // The size counted here includes the footer entry itself; at 10 or fewer the footer is
            // hidden but keeps its space, since INVISIBLE is used.
            if (items.size() <= 10) {
                holder.footerView.setVisibility(View.INVISIBLE);
                return;
            }
            holder.footerView.setVisibility(View.VISIBLE);
            if (MainApp.nightMode) {
                holder.footerView.setImageResource(R.drawable.outline_list_footer_dark_24);
                holder.footerView.setBackgroundResource(R.drawable.selector_normal_dark);
            } else {
                holder.footerView.setImageResource(R.drawable.outline_list_footer_black_24);
                holder.footerView.setBackgroundResource(R.drawable.selector_normal);
            }
            // Tapping the footer scrolls the listener's list back to position 0.
            holder.footerView.setOnClickListener(view -> {
                PassListListener passListener = listener;
                if (passListener != null) {
                    RecyclerView list = ((SettingPassList$7) passListener).passList.listView;
                    if (list != null) {
                        list.scrollToPosition(0);
                    }
                }
            });
            return;
        }

        if (holder.itemFrame != null) {
            // getPositionFromView reads this tag, so each clickable view must carry the holder
            // before a click can resolve to an index.
            holder.itemFrame.setTag(holder);
            holder.itemFrame.setOnClickListener(view -> {
                int idx = getPositionFromView(SettingPassAdapter.this, view);
                // The position is read at click time, not captured at bind; the footer index and
                // -1 are ignored, so with 5 items only indices 0 to 3 reach the listener.
                if (items == null || idx < 0 || idx >= items.size() - 1) {
                    return;
                }
                MainItem.ChildItem childItem = items.get(idx);
                if (childItem == null) {
                    return;
                }
                PassListListener listener = SettingPassAdapter.this.listener;
                if (listener != null) {
                    ((SettingPassList$7) listener).onItemClick(idx, childItem, false);
                }
            });

            holder.nameView.setText(item.name);
            holder.urlView.setText(item.url);

            holder.closeView.setTag(holder);
            // Same checks as the row click, but the listener gets true as the third argument to
            // mark a close tap rather than a row tap.
            holder.closeView.setOnClickListener(view -> {
                int idx = getPositionFromView(SettingPassAdapter.this, view);
                if (items == null || idx < 0 || idx >= items.size() - 1) {
                    return;
                }
                MainItem.ChildItem item1 = items.get(idx);
                if (item1 == null) {
                    return;
                }
                PassListListener listener = SettingPassAdapter.this.listener;
                if (listener != null) {
                    ((SettingPassList$7) listener).onItemClick(idx, item1, true);
                }
            });

            // Theme resources are applied on every bind rather than at creation, so each holder
            // follows MainApp.nightMode as it is when bound.
            if (MainApp.nightMode) {
                holder.itemFrame.setBackgroundResource(R.drawable.selector_normal_dark);
                holder.nameView.setTextColor(-328966);
                holder.urlView.setTextColor(-4079167);
                holder.closeView.setImageResource(R.drawable.outline_close_dark_18);
                holder.closeView.setBgPreColor(-12632257);
            } else {
                holder.itemFrame.setBackgroundResource(R.drawable.selector_normal);
                holder.nameView.setTextColor(-16777216);
                holder.urlView.setTextColor(-10395295);
                holder.closeView.setImageResource(R.drawable.outline_close_black_18);
                holder.closeView.setBgPreColor(-2039584);
            }

            // The icon view carries the holder too, so the load callback in SettingPassAdapter$1
            // can compare the view's current position with the requested one.
            holder.iconView.setTag(holder);
            if (holder.iconView == null || loader == null) {
                return;
            }
            // With an empty name nothing is loaded; only the text icon with the generic drawable
            // is shown.
            if (TextUtils.isEmpty(item.name)) {
                if (pattern == null) {
                    pattern = Pattern.compile("\\p{Punct}");
                }
                holder.iconView.setTextIcon(-460552,
                        R.drawable.outline_public_black_24, item.name, pattern);
                return;
            }

            // A fresh request item is built per bind; its position records which row asked, so a
            // late result can be discarded once the view shows another row.
            MainItem.ChildItem icon = new MainItem.ChildItem();
            icon.listType = item.listType;
            icon.fileType = 11;
            icon.name = item.name;
            icon.path = item.name;
            icon.iconPath = item.iconPath;
            icon.position = position;
            // A valid cached bitmap is shown at once and no load starts; otherwise the text icon
            // stays as a placeholder until loadIcon delivers.
            Bitmap bitmap = MainListLoader.getCachedBitmap(icon);
            if (MainUtil.isBitmapValid(bitmap)) {
                holder.iconView.setIconUrl(item.name, false);
                holder.iconView.setImageBitmap(bitmap);
            } else {
                if (pattern == null) {
                    pattern = Pattern.compile("\\p{Punct}");
                }
                holder.iconView.setTextIcon(-460552,
                        R.drawable.outline_public_black_24, item.name, pattern);
                loader.loadIcon(icon, holder.iconView);
            }
        }
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getItemCount() {
        // overrideCount wins when nonzero; otherwise a null list counts as empty, so overrideCount
        // 0 with 7 items gives 7.
        return overrideCount != 0 ? overrideCount : items == null ? 0 : items.size();
    }

    /**
     * Gives the footer's index, size minus one, or 0 when the list is null or empty, so a result
     * of 0 alone does not tell an empty list from a one-element list.
     */
    public final int getLastPosition() {
        if (items != null) {
            int lastIdx = items.size() - 1;
            if (lastIdx >= 0) {
                return lastIdx;
            }
        }
        return 0;
    }
}
