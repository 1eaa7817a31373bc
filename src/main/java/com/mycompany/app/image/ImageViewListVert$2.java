/*
 * Completes the viewer's setup once posted. It sets the root view's background and listener and
 * creates a zoom attacher that targets the root view. It then configures the pager with a linear
 * layout manager, page margin, that attacher and a listener, and hooks up the menu button. A
 * deferred initView runs here if one was requested earlier. Finally the pager is made vertical and
 * a follow-up runnable is posted.
 */
package com.mycompany.app.image;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefImage;
import com.mycompany.app.view.MyManagerLinear;
import com.mycompany.app.zoom.ZoomImageAttacher;

class ImageViewListVert$2 implements Runnable {
    public final ImageViewListVert imageView;

    public ImageViewListVert$2(ImageViewListVert imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        if (this.imageView.rootView == null) {
            return;
        }
        // For a nonzero loadType a screen refresh is queued through runOnUi first. If there is no
        // activity, setup stops here and the views are left unwired.
        if (this.imageView.loadType != 0) {
            if (this.imageView.activity == null) {
                return;
            }
            this.imageView.activity.runOnUi(new ImageViewListVert$3(this.imageView));
        }
        this.imageView.rootView.setBackgroundColor(PrefImage.mBackColor);
        this.imageView.rootView.setListener(new ImageViewListVert$4(this.imageView));
        this.imageView.zoomAttacher = new ZoomImageAttacher(this.imageView.context, this.imageView);
        this.imageView.zoomAttacher.targetView = this.imageView.rootView;
        this.imageView.pagerView.setLayoutManager(new MyManagerLinear(1));
        this.imageView.pagerView.setPageMargin(MainUtil.getPageMargin(this.imageView.activity));
        this.imageView.pagerView.setAttacher(this.imageView.zoomAttacher);
        this.imageView.pagerView.setListener(new ImageViewListVert$5(this.imageView));
        this.imageView.menuButton.setOnClickListener(new ImageViewListVert$6(this.imageView));
        // pendingInit is cleared before initView, so the deferred init runs only once.
        if (this.imageView.pendingInit) {
            this.imageView.pendingInit = false;
            this.imageView.initView(false);
        }
        this.imageView.pagerView.setVertical(true);
        if (this.imageView.rootView != null) {
            this.imageView.rootView.post(new ImageViewListVert$7(this.imageView));
        }
    }
}
