/*
 * Gives the image list adapter access to the viewer: the pager is its RecyclerView, childIndex is
 * the current index and rawPath is the directory name.
 */
package com.mycompany.app.image;

import androidx.recyclerview.widget.RecyclerView;

class ImageViewListVert$20 implements ImageListAdapter.ImageListListener {
    public final ImageViewListVert imageView;

    public ImageViewListVert$20(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void onLoadItem(int position) {
        // An item is requested from webLoad only for a nonzero loadType when webLoad exists;
        // otherwise nothing happens.
        if (this.imageView.loadType != 0 && this.imageView.webLoad != null) {
            this.imageView.webLoad.loadIndex(position);
        }
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return this.imageView.pagerView;
    }

    @Override
    public final int getCurrentIndex() {
        return this.imageView.childIndex;
    }

    @Override
    public final String getDirName() {
        return this.imageView.rawPath;
    }
}
