/*
 * Builds each row in code as a horizontal layout of icon and text, and binds it from a list of
 * MainSelectItem. The item whose id equals mCheckId is drawn activated while mCheckable is set. A
 * tap passes that item's id to mListener. After release the list and listener are null, so the
 * count drops to zero and taps report nothing.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Rows of icon and text; a tap reports the row's id (not its position).
 */
public class MainSelectAdapter extends RecyclerView.Adapter<MainSelectAdapter.MainSelectHolder> {
    public interface MainSelectListener {
        void onItemSelected(int id);
    }

    public static class MainSelectItem {
        public int id;
        public int iconRes;
        public int textRes;

        public MainSelectItem(int id, int iconRes, int textRes) {
            this.id = id;
            this.iconRes = iconRes;
            this.textRes = textRes;
        }
    }

    public static class MainSelectHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView textView;

        public MainSelectHolder(View view) {
            super(view);
        }
    }

    public ArrayList<MainSelectItem> mList;
    /**
     * Compared with each item's id on every bind; while mCheckable is false no row is activated,
     * whatever this holds.
     */
    public int mCheckId;
    public int mPadding;
    public boolean mCheckable;
    public MainSelectListener mListener;

    public MainSelectAdapter(ArrayList<MainSelectItem> list, int checkId, int padding, boolean checkable,
                             MainSelectListener listener) {
        mList = list;
        mCheckId = checkId;
        mPadding = padding;
        mCheckable = checkable;
        mListener = listener;
    }

    public void release() {
        mList = null;
        mListener = null;
    }

    @Override
    public int getItemCount() {
        // A null list, as release leaves it, shows as empty rather than throwing in the
        // RecyclerView's layout pass.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public MainSelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // -1 is MATCH_PARENT, so the row fills the list's width; the height is the shared row
        // height kept in MainApp.
        layout.setLayoutParams(new RecyclerView.LayoutParams(-1, MainApp.itemHeight));
        // mPadding is in dp and turned into pixels here: at density 2.0 a value of 8 gives 16 px,
        // so the row sides get 32 px and the text gets 48 px of space after the icon.
        int pad = Math.round(mPadding * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad * 2, 0, pad * 2, 0);
        MainSelectHolder holder = new MainSelectHolder(layout);
        holder.iconView = new ImageView(context);
        layout.addView(holder.iconView, new LinearLayout.LayoutParams(-2, -2));
        holder.textView = new TextView(context);
        holder.textView.setPadding(pad * 3, 0, 0, 0);
        // Width 0 with weight 1 lets the text take all the width the icon leaves, so long labels
        // wrap or clip inside the row instead of pushing past it.
        layout.addView(holder.textView, new LinearLayout.LayoutParams(0, -2, 1));
        return holder;
    }

    @Override
    public void onBindViewHolder(final MainSelectHolder holder, int position) {
        final MainSelectItem item = mList.get(position);
        holder.iconView.setImageResource(item.iconRes);
        holder.textView.setText(item.textRes);
        // Set on every bind, to true or false, so a recycled holder that showed the checked row
        // does not keep its highlight on another item.
        holder.itemView.setActivated(mCheckable && item.id == mCheckId);
        // The listener field is read when the tap happens, not when the row is bound, so taps
        // after release do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemSelected(item.id);
            }
        });
    }
}
