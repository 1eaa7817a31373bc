/*
 * Shows a list of engine choices as horizontal rows, each with an optional icon, a label of up to
 * two lines and a check mark. onCreateViewHolder builds each row in code from itemHeight and
 * iconSize, and onBindViewHolder fills it from the item at that position. The row whose id equals
 * PrefZtwo.engineIndex gets the check mark, and isDark picks the check drawable, row background
 * and text color. A tap looks up the row's current item and passes its id to listener.onItemClick.
 * The public fields are read on each create and bind, so the caller sets them before the list is
 * shown.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;

public class MyEngineAdapter extends RecyclerView.Adapter<MyEngineAdapter.ListHolder> {
    /**
     * A null list is treated as empty by getItemCount and getItem.
     */
    public ArrayList<EngineItem> items;
    public boolean isDark;
    public int itemHeight;
    /**
     * Width and height in pixels of both the icon view and the check view.
     */
    public int iconSize;
    /**
     * When null, taps on rows do nothing.
     */
    public MyLinkView.MainLinkListener listener;

    /**
     * icon wins over iconRes, and textRes wins over text, when both are set.
     */
    public static class EngineItem {
        public int id;
        public int iconRes;
        public BitmapDrawable icon;
        public int textRes;
        public String text;
    }

    public static class ListHolder extends RecyclerView.ViewHolder {
        public View iconView;
        public AppCompatTextView textView;
        public View checkView;

        public ListHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        ArrayList<EngineItem> arrayList = this.items;
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public final long getItemId(int i) {
        // getItem returns null for an out-of-range position, so this returns -1, which is
        // RecyclerView.NO_ID.
        EngineItem item = getItem(i);
        if (item == null) {
            return -1L;
        }
        return item.id;
    }

    @Override
    public final void onBindViewHolder(ListHolder listHolder, int i) {
        View view = listHolder.itemView;
        if (view == null) {
            return;
        }
        EngineItem item = getItem(i);
        if (item == null) {
            return;
        }
        // The tag lets the click handler get back from the tapped view to its holder without
        // capturing the bound position.
        view.setTag(listHolder);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                if (MyEngineAdapter.this.listener == null) {
                    return;
                }
                Object tag = view2.getTag();
                ListHolder listHolder2 = (tag == null || !(tag instanceof ListHolder)) ? null : (ListHolder) tag;
                if (listHolder2 == null) {
                    return;
                }
                // Reads the position at tap time, not the captured i, so the id matches the row
                // after items move. A row in the middle of removal gives -1, getItem returns null
                // and the tap is ignored.
                EngineItem item2 = MyEngineAdapter.this.getItem(listHolder2.getBindingAdapterPosition());
                if (item2 == null) {
                    return;
                }
                MyEngineAdapter.this.listener.onItemClick(view2, item2.id);
            }
        });
        if (item.icon != null) {
            listHolder.iconView.setBackground(item.icon);
            listHolder.iconView.setVisibility(0);
            // Start padding spaces the text away from the icon. The else branch removes it so
            // icon-less rows start at the row's own padding.
            listHolder.textView.setPaddingRelative(MainApp.sidePadding, 0, 0, 0);
        } else if (item.iconRes != 0) {
            listHolder.iconView.setBackgroundResource(item.iconRes);
            listHolder.iconView.setVisibility(0);
            listHolder.textView.setPaddingRelative(MainApp.sidePadding, 0, 0, 0);
        } else {
            listHolder.iconView.setVisibility(8);
            listHolder.textView.setPaddingRelative(0, 0, 0, 0);
        }
        // show a check mark on the currently selected engine
        if (item.id == PrefZtwo.engineIndex) {
            if (this.isDark) {
                listHolder.checkView.setBackgroundResource(R.drawable.outline_check_dark_24);
            } else {
                listHolder.checkView.setBackgroundResource(R.drawable.outline_check_black_24);
            }
            listHolder.checkView.setVisibility(0);
        } else {
            listHolder.checkView.setVisibility(8);
        }
        if (item.textRes != 0) {
            listHolder.textView.setText(item.textRes);
        } else if (!TextUtils.isEmpty(item.text)) {
            listHolder.textView.setText(item.text);
        } else {
            // Clears the label so a recycled row does not keep the previous item's text, e.g. when
            // textRes is 0 and text is empty.
            listHolder.textView.setText((CharSequence) null);
        }
        if (this.isDark) {
            view.setBackgroundResource(R.drawable.selector_normal_dark);
            listHolder.textView.setTextColor(-328966);
            return;
        }
        view.setBackgroundResource(R.drawable.selector_normal);
        listHolder.textView.setTextColor(-16777216);
    }

    @Override
    public final ListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context;
        // Returns null when there is no parent or context to build the row.
        if (viewGroup == null || (context = viewGroup.getContext()) == null) {
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setPadding(MainApp.sidePadding, 0, MainApp.sidePadding, 0);
        linearLayout.setGravity(16);
        linearLayout.setBaselineAligned(false);
        linearLayout.setOrientation(0);
        // The row fills the parent's width and has a fixed height of itemHeight, so itemHeight
        // must be set before the first row is created.
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, this.itemHeight));
        int i2 = this.iconSize;
        View view = new View(context);
        linearLayout.addView(view, i2, i2);
        AppCompatTextView appCompatTextView = new AppCompatTextView(context, null);
        appCompatTextView.setMaxLines(2);
        appCompatTextView.setTextSize(1, 16.0f);
        // Zero width with weight 1 makes the text take all the space left between the two iconSize
        // squares.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2);
        layoutParams.weight = 1.0f;
        linearLayout.addView(appCompatTextView, layoutParams);
        View view2 = new View(context);
        // The check starts hidden, and binding shows it only for the selected engine.
        view2.setVisibility(8);
        linearLayout.addView(view2, i2, i2);
        ListHolder listHolder = new ListHolder(linearLayout);
        listHolder.iconView = view;
        listHolder.textView = appCompatTextView;
        listHolder.checkView = view2;
        return listHolder;
    }

    public final EngineItem getItem(int i) {
        ArrayList<EngineItem> arrayList = this.items;
        // Negative, too-large or null-list cases give null, and every caller here treats null as a
        // no-op.
        if (arrayList != null && i >= 0 && i < arrayList.size()) {
            return this.items.get(i);
        }
        return null;
    }
}
