/*
 * Feeds a RecyclerView one row made of a leading spacer followed by icon buttons, whose ids come
 * either from the fixed list 0,1,2 or from the saved preference string. loadItems must run before
 * binding, because it builds items and hiddenItems, which getItemCount, getItemViewType and
 * getItem all read. onCreateViewHolder and onBindViewHolder size each cell so the spacer takes
 * whatever width the icons leave. The click handlers look up the holder from the view tag, clear
 * the address notification flag in setting mode, then pass the event to the listener.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MenuIconAdapter.MainMenuItem;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZone;
import com.mycompany.app.view.MyIconView;

import java.util.ArrayList;

public class AddrIconAdapter extends RecyclerView.Adapter<AddrIconAdapter.AddrHolder> {

    /**
     * Width source for onBindViewHolder; it must be set before binding, since it is used there
     * without a null check.
     */
    public View recyclerView;

    public ArrayList<MainMenuItem> items;
    public int selectedPosition;

    public boolean settingMode;
    public AddrListener listener;

    /**
     * When nonzero, this replaces the item count reported to the RecyclerView; positions past the
     * end of items then get null from getItem and bind nothing.
     */
    public int fixedCount;

    public interface AddrListener
    {
        void onItemClick(int position);
        void onItemLongClick(AddrHolder holder);
    }

    /**
     * Ids 0 to 2 that are missing from the saved preference list, filled by loadItems; it is null
     * after a fixed load.
     */
    public ArrayList<MainMenuItem> hiddenItems;

    public static class AddrHolder extends RecyclerView.ViewHolder {
        public MyIconView icon;

        public AddrHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        if (this.fixedCount != 0) {
            return this.fixedCount;
        }

        if (this.items == null) {
            return 0;
        }

        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        MainMenuItem item = getItem(position);
        if (item == null) {
            return 0;
        }
        // The spacer id gets its own view type, so onCreateViewHolder builds a plain View for it
        // instead of an icon.
        if (item.id == 1234) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(AddrHolder holder, int position) {

        View layoutView = holder.itemView;
        if (layoutView == null) {
            return;
        }

        final MainMenuItem item = getItem(position);
        if (item == null) {
            return;
        }
        boolean isSpace = item.id == 1234;

        // Spacer width is the recycler width minus one icon width for each other item, e.g. width
        // 1000, 4 items and iconWidth 100 give 1000 - 3*100 = 700; with no items fixWidth stays
        // -1, which is the value of MATCH_PARENT.
        int width = recyclerView.getWidth();
        int fixWidth = -1;
        int itemCount = getItemCount();
        if (itemCount == 0) {
        } else if (isSpace) {
            fixWidth = width - (itemCount - 1) * MainApp.iconWidth;
        } else {
            fixWidth = MainApp.iconWidth;
        }
        // The item count can change between binds, so a view whose width differs is resized here;
        // this runs before the icon check so spacer views get their width too.
        if (layoutView.getWidth() != fixWidth) {
            ViewGroup.LayoutParams layoutParams = layoutView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = fixWidth;
                layoutView.requestLayout();
            }
        }

        // Only spacer holders have no icon; they are hidden and get no listeners.
        if (holder.icon == null) {
            layoutView.setVisibility(View.INVISIBLE);
            return;
        }

        layoutView.setVisibility(View.VISIBLE);
        final int iconSize = MainUtil.getIconTheme(0, false);
        // The holder is stored as a tag so the listeners below, re-created on every bind, find it
        // from the clicked view instead of capturing one that may since have been recycled.
        layoutView.setTag(holder);
        holder.icon.setTag(holder);
        holder.icon.setIconState(false, true);
        holder.icon.setBgPreColor(MainUtil.getIconBgColor(iconSize, 0));
        holder.icon.setImageResource(MainUtil.getMenuIconRes(item.id, iconSize));

        // 설정 모드
        if (this.settingMode) {
            holder.icon.setSetting(true);
            holder.icon.setNoti(PrefZone.mNotiAddr, false);
        }

        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                AddrHolder holder = null;
                if (tag != null && tag instanceof AddrHolder) {
                    holder = (AddrHolder)tag;
                }
                if (holder == null || holder.icon == null) {
                    return;
                }

                // Position is read at click time; NO_POSITION (-1) or a stale index makes getItem
                // return null and the click is dropped.
                int position = holder.getBindingAdapterPosition();
                if (getItem(position) == null) {
                    return;
                }

                // The first click in setting mode clears the saved notification flag and stores
                // it; later clicks only hide the badge.
                if (settingMode) {
                    if (PrefZone.mNotiAddr) {
                        PrefZone.mNotiAddr = false;
                        PrefSet.putBoolean(15, holder.icon.getContext(),
                                "mNotiAddr", PrefZone.mNotiAddr);
                    }
                    holder.icon.setNoti(false, true);
                }

                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Object tag = v.getTag();
                AddrHolder holder = null;
                if (tag != null && tag instanceof AddrHolder) {
                    holder = (AddrHolder)tag;
                }
                if (holder == null || holder.icon == null) {
                    // Every path returns true, so the long press is always consumed and no click
                    // follows it.
                    return true;
                }

                int position = holder.getBindingAdapterPosition();
                if (getItem(position) == null) {
                    return true;
                }

                if (settingMode) {
                    if (PrefZone.mNotiAddr) {
                        PrefZone.mNotiAddr = false;
                        PrefSet.putBoolean(15, holder.icon.getContext(),
                                "mNotiAddr", PrefZone.mNotiAddr);
                    }
                    holder.icon.setNoti(false, true);
                }

                if (listener != null) {
                    listener.onItemLongClick(holder);
                }
                return true;
            }
        });
    }

    @Override
    public AddrHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (parent == null) {
            return null;
        }
        Context context = parent.getContext();
        if (context == null) {
            return null;
        }

        // The cell is sized from the parent's measured width at creation; onBindViewHolder later
        // corrects it against the recycler's current width.
        int width = parent.getMeasuredWidth();
        int fixWidth = -1;
        int itemCount = getItemCount();
        if (itemCount == 0) {
        } else if (viewType == 1) {
            fixWidth = width - (itemCount - 1) * MainApp.iconWidth;
        } else {
            fixWidth = MainApp.iconWidth;
        }
        if (viewType == 1) {
            View view = new View(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(fixWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            return new AddrHolder(view);
        }
        MyIconView view = new MyIconView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setIconState(false, true);
        view.setLayoutParams(new ViewGroup.LayoutParams(fixWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        AddrHolder holder = new AddrHolder(view);
        holder.icon = view;
        return holder;
    }

    /**
     * Bounds-checked lookup that returns null for a missing list or any index outside it, which
     * callers treat as nothing to bind or click.
     */
    public MainMenuItem getItem(int index) {
        if (items == null || index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    public void loadItems(boolean fixed, boolean notify) {
        // Rebuilds the list from scratch; pass notify false only if the caller refreshes the
        // adapter itself.
        items = new ArrayList<>();

        // 1234 marks the leading spacer item
        MainMenuItem menuItem = new MainMenuItem();
        menuItem.id = 1234;
        items.add(menuItem);

        int[] idList;
        if (fixed) {
            idList = MainUtil.stringToIntArray("0,1,2");
            this.hiddenItems = null;
        } else {
            // Example: a saved list "2,0" gives items [spacer, 2, 0] and hiddenItems [1]; an id
            // repeated in the list appears repeatedly in items.
            idList = MainUtil.stringToIntArray(PrefMain.mAddrIconList);
            this.hiddenItems = new ArrayList<>();
        }
        if (idList != null && idList.length != 0) {
            int listCount = idList.length;
            for (int i = 0; i < listCount; ++i) {
                MainMenuItem menuItem2 = new MainMenuItem();
                menuItem2.id = idList[i];
                items.add(menuItem2);
            }
            if (!fixed) {
                for (int id = 0; id < 3; ++id) {
                    boolean isMenuFound = false;
                    for (int i = 0; i < listCount; ++i) {
                        if (idList[i] == id) {
                            isMenuFound = true;
                            break;
                        }
                    }
                    if (!isMenuFound) {
                        MainMenuItem move = new MainMenuItem();
                        move.id = id;
                        hiddenItems.add(move);
                    }
                }
            }
        } else if (!fixed) {
            // An empty or unparsable saved list hides all three ids.
            for (int id = 0; id < 3; ++id) {
                MainMenuItem move = new MainMenuItem();
                move.id = id;
                hiddenItems.add(move);
            }
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
