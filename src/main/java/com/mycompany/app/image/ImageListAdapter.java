/*
 * Turns each index of a Compress into a full-width MyImageView row whose height follows the image,
 * and loads the path through Glide. A row whose path is still empty is cleared and reported
 * through onLoadItem so the listener can fetch it. Setting a new Compress rebinds every row and
 * scrolls back to the listener's current index.
 */
package com.mycompany.app.image;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mycompany.app.compress.Compress;
import com.mycompany.app.view.MyImageView;

/**
 * Pages of an image list: one image a row, loaded from the archive's paths. A row whose path is
 * not known yet asks the listener to load it.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {
    public interface ImageListListener {
        void onLoadItem(int position);

        RecyclerView getRecyclerView();

        int getCurrentIndex();

        String getDirName();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MyImageView imageView;

        public ViewHolder(MyImageView view) {
            super(view);
            imageView = view;
        }
    }

    /**
     * Source of the count and the paths; null means an empty list.
     */
    public Compress mCompress;
    public ImageListListener mListener;

    public ImageListAdapter(Compress compress, ImageListListener listener) {
        mCompress = compress;
        mListener = listener;
    }

    public void setCompress(Compress compress) {
        mCompress = compress;
        notifyDataSetChanged();
        // The scroll comes after the notify so the list uses the new count; it is skipped when
        // there is no listener or no list.
        RecyclerView list = mListener == null ? null : mListener.getRecyclerView();
        if (list != null) list.scrollToPosition(mListener.getCurrentIndex());
    }

    @Override
    public int getItemCount() {
        return mCompress == null ? 0 : mCompress.getCount();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyImageView view = new MyImageView(parent.getContext());
        view.setAdjustViewBounds(true);
        // Width matches the list and height wraps; with adjustViewBounds the row keeps the image's
        // aspect.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = mCompress == null ? null : mCompress.getPath(position);
        // The description is the folder name and the page counted from 1: position 0 in "Vol1"
        // gives "Vol1 1".
        if (mListener != null) holder.imageView.setContentDescription(mListener.getDirName() + " " + (position + 1));
        if (TextUtils.isEmpty(path)) {
            // Clearing stops any Glide load still bound to this recycled view, so an older image
            // cannot land in the row.
            Glide.with(holder.imageView).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            if (mListener != null) mListener.onLoadItem(position);
            return;
        }
        Glide.with(holder.imageView).load(path).into(holder.imageView);
    }
}
