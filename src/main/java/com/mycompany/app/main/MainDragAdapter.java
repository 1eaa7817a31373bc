/*
 * Adapter whose rows each show an optional icon, an optional title, a check switch and a drag
 * handle, with data taken from the items field. getView builds each row in code the first time and
 * stores a ViewHolder as the row's tag, and every bind writes the row's current position into that
 * holder. The switch's click handler and toggleItem both find the item through that stored
 * position, flip MainDragItem.checked and update the switch. Only the click path reports the
 * change to listener.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.fragment.FragmentDragView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MySwitchView;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class MainDragAdapter extends ArrayAdapter<MainDragAdapter.MainDragItem> {
   /**
    * Needed to build new rows; while it is null, getView returns the convertView it was given,
    * which is null for a fresh row.
    */
   public WebViewActivity activity;
   /**
    * Backing data for getCount, getItem and getItemId; the list given to the constructor goes to
    * ArrayAdapter, but these overrides do not read it.
    */
   public ArrayList<MainDragAdapter.MainDragItem> items;
   /**
    * Container whose visible children toggleItem scans for the holder bound to a position.
    */
   public FragmentDragView dragView;
   public MainDragAdapter.MainDragListener listener;
   public int fixedCount;

   public MainDragAdapter(Context context, int resource, List<MainDragAdapter.MainDragItem> list) {
      super(context, resource, list);
   }

   @Override
   public final int getCount() {
      // A nonzero fixedCount replaces the list size. Example: fixedCount 3 with 5 items reports 3
      // rows; with 2 items, position 2 gets a null item and getView returns its row without
      // binding it.
      int count = this.fixedCount;
      if (count != 0) {
         return count;
      } else {
         ArrayList<MainDragAdapter.MainDragItem> list = this.items;
         return list == null ? 0 : list.size();
      }
   }

   @Override
   public final MainDragAdapter.MainDragItem getItem(int position) {
      ArrayList<MainDragAdapter.MainDragItem> list = this.items;
      // A null list or an out-of-range position gives null instead of throwing, and every caller
      // here checks for null.
      if (list != null && position >= 0 && position < list.size()) {
         return this.items.get(position);
      } else {
         return null;
      }
   }

   // Toggles the checked state of the item whose row is currently shown
   public final boolean toggleItem(int position) {
      // Returns false when there is no drag view or no item. When the row is not among the visible
      // children, or its holder has no switch, the item is left unchanged and its current checked
      // value is returned.
      FragmentDragView view = this.dragView;
      if (view != null) {
         MainDragAdapter.MainDragItem item = this.getItem(position);
         if (item != null) {
            int childCount = this.dragView.getChildCount();
            MainDragAdapter.ViewHolder holder = null;
            // holder.position is the last position each row was bound to, so a match picks the row
            // on screen that is showing this item.
            for (int index = 0; index < childCount; index++) {
               View child = this.dragView.getChildAt(index);
               if (child != null) {
                  Object tag = child.getTag();
                  if (tag instanceof MainDragAdapter.ViewHolder
                        && ((MainDragAdapter.ViewHolder) tag).position == position) {
                     holder = (MainDragAdapter.ViewHolder) tag;
                     break;
                  }
               }
            }

            if (holder != null) {
               MySwitchView checkSwitch = holder.checkSwitch;
               if (checkSwitch != null) {
                  item.checked = !item.checked;
                  // Unlike the switch's own click handler, this path never calls listener.
                  checkSwitch.setChecked(item.checked, true);
               }
            }

            return item.checked;
         }
      }

      return false;
   }

   @Override
   public final long getItemId(int position) {
      // The row id is the item's own id rather than its position; a position with no item maps to
      // 0.
      MainDragAdapter.MainDragItem item = this.getItem(position);
      long id;
      if (item == null) {
         id = 0L;
      } else {
         id = (long) item.id;
      }

      return id;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      MainDragAdapter.ViewHolder holder;
      if (view == null) {
         WebViewActivity activity = this.activity;
         holder = null;
         if (activity != null) {
            MyLineFrame frame = new MyLineFrame(activity);
            frame.setLinePad(MainApp.padding);
            // Row height is 52dp; the same pixel value sizes the square drag area and sets the
            // switch's end margin, which places the switch just left of that square.
            int height = (int) MainUtil.dpToPx(activity, 52.0F);
            frame.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
            ImageView icon = new ImageView(activity);
            int iconSize = (int) MainUtil.dpToPx(activity, 20.0F);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
            params.topMargin = MainApp.padding;
            params.setMarginStart((int) MainUtil.dpToPx(activity, 22.0F));
            frame.addView(icon, params);
            AppCompatTextView title = new AppCompatTextView(activity, null);
            title.setGravity(16);
            title.setSingleLine(true);
            title.setTextSize(1, 16.0F);
            params = new FrameLayout.LayoutParams(-1, -1);
            // The title fills the space between a 64dp start margin and a 100dp end margin, clear
            // of the icon and of the controls at the end.
            params.setMarginStart((int) MainUtil.dpToPx(activity, 64.0F));
            params.setMarginEnd((int) MainUtil.dpToPx(activity, 100.0F));
            frame.addView(title, params);
            MySwitchView checkSwitch = new MySwitchView(activity);
            int size = MainApp.buttonSize;
            params = new FrameLayout.LayoutParams(size, size);
            params.gravity = 8388629;
            params.setMarginEnd(height);
            frame.addView(checkSwitch, params);
            ImageView handle = new ImageView(activity);
            handle.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            size = MainApp.buttonSize;
            params = new FrameLayout.LayoutParams(size, size);
            params.gravity = 8388629;
            params.setMarginEnd(MainApp.itemMargin);
            frame.addView(handle, params);
            View dragArea = new View(activity);
            // Empty square at the row's end, added after the handle so it lies on top of it, and
            // given the item_drag id so it can be found by that id.
            dragArea.setId(R.id.item_drag);
            params = new FrameLayout.LayoutParams(height, height);
            params.gravity = 8388629;
            frame.addView(dragArea, params);
            holder = new MainDragAdapter.ViewHolder();
            holder.frame = frame;
            holder.icon = icon;
            holder.title = title;
            holder.checkSwitch = checkSwitch;
            holder.handle = handle;
         }

         // With no activity no holder exists, so the null convertView is returned.
         if (holder == null) {
            return view;
         }

         view = holder.frame;
         if (view == null) {
            return view;
         }

         // The holder is kept as the row tag so that recycled rows and toggleItem can reach it.
         view.setTag(holder);
      } else {
         // A recycled row that has no holder tag is returned unchanged.
         holder = (MainDragAdapter.ViewHolder) view.getTag();
         if (holder == null) {
            return view;
         }
      }

      MainDragAdapter.MainDragItem item = this.getItem(position);
      if (item == null) {
         return view;
      }

      // Set on every bind, because a recycled row may now show a different item; the click handler
      // and toggleItem both read it.
      holder.position = position;
      int iconRes = item.iconRes;
      // A resource id of 0 or less hides the icon or title, so a recycled row never shows the
      // previous item's content.
      if (iconRes > 0) {
         holder.icon.setBackgroundResource(iconRes);
         holder.icon.setAlpha(1.0F);
         holder.icon.setVisibility(View.VISIBLE);
      } else {
         holder.icon.setVisibility(View.GONE);
      }

      int textRes = item.textRes;
      if (textRes > 0) {
         holder.title.setText(textRes);
         holder.title.setVisibility(View.VISIBLE);
      } else {
         holder.title.setVisibility(View.GONE);
      }

      // The switch carries the holder as its tag, so the click handler reads the position the row
      // holds at click time, not at bind time.
      holder.checkSwitch.setTag(holder);
      // Binding passes false as the second argument; user toggles pass true.
      holder.checkSwitch.setChecked(item.checked, false);
      // Each bind sets a new listener, which replaces the one a recycled row already had.
      holder.checkSwitch.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View clickedView) {
            Object tag = clickedView.getTag();
            MainDragAdapter.ViewHolder clicked;
            if (tag != null && tag instanceof MainDragAdapter.ViewHolder) {
               clicked = (MainDragAdapter.ViewHolder) tag;
            } else {
               clicked = null;
            }

            if (clicked != null) {
               int clickedPosition = clicked.position;
               MainDragAdapter.MainDragItem clickedItem = MainDragAdapter.this.getItem(clickedPosition);
               if (clickedItem != null) {
                  if (clicked.checkSwitch == null) {
                     return;
                  }

                  // The item's flag is flipped first, then the switch is updated, then listener,
                  // if one is set, gets the item id and the new value.
                  boolean checked = !clickedItem.checked;
                  clickedItem.checked = checked;
                  clicked.checkSwitch.setChecked(checked, true);
                  if (MainDragAdapter.this.listener != null) {
                     MainDragAdapter.this.listener.onCheckChanged(clickedItem.id, clickedItem.checked);
                  }
               }
            }

         }
      });
      // Each theme branch sets the background, the title color and the handle image, so a recycled
      // row never keeps any part of the other theme's look.
      if (MainApp.nightMode) {
         view.setBackgroundResource(R.drawable.selector_list_back_dark);
         holder.title.setTextColor(-328966);
         holder.handle.setImageResource(R.drawable.outline_height_dark_24);
         return view;
      }

      view.setBackgroundResource(R.drawable.selector_list_back);
      holder.title.setTextColor(-16777216);
      holder.handle.setImageResource(R.drawable.outline_height_black_24);
      return view;
   }

   /**
    * Called with the item id and the new checked value after a click on a row's switch.
    */
   public interface MainDragListener {
      void onCheckChanged(int id, boolean checked);
   }

   /**
    * Data for one row; only checked changes after construction, and a resource id of 0 or less
    * hides that part of the row.
    */
   public static class MainDragItem {
      public final int id;
      public final int iconRes;
      public final int textRes;
      public boolean checked;

      public MainDragItem(int id, int iconRes, int textRes, boolean checked) {
         this.id = id;
         this.iconRes = iconRes;
         this.textRes = textRes;
         this.checked = checked;
      }
   }

   /**
    * Views of one row plus the position it was last bound to; stored as the tag of both the row
    * and its switch.
    */
   public static class ViewHolder {
      public MyLineFrame frame;
      public ImageView icon;
      public AppCompatTextView title;
      public MySwitchView checkSwitch;
      public ImageView handle;
      public int position;
   }
}
