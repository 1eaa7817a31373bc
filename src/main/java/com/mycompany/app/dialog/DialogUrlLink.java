package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;

/**
 * The menu of a long-pressed link (linkUrl) or image or video (mediaUrl): the items are the link menu's
 * (MainConst.linkMenuTitleIds: 1 preview, 2 open, 3 new tab, 5 background tab, 7 copy, 8 share), a medium adds
 * download (100) and the video the page holds (101, videoUrl, set again by updateLink once it is known).
 */
public class DialogUrlLink extends MyDialogBottom {

    public interface UrlLinkListener {
        void onLinkItem(int which, String url);

        String getVideoUrl();
    }

    public static final int[] LINK_ITEMS = {1, 2, 3, 5, 7, 8};
    public static final int[] MEDIA_ITEMS = {2, 3, 7, 8, 100};

    public UrlLinkListener mListener;
    public String mUrl;
    public boolean mIsLink;
    public String mVideoUrl;
    public LinearLayout mLayout;
    public TextView mVideoView;

    public DialogUrlLink(Activity activity, String linkUrl, String mediaUrl, UrlLinkListener listener) {
        super(activity);
        mIsLink = !TextUtils.isEmpty(linkUrl);
        mUrl = mIsLink ? linkUrl : mediaUrl;
        mListener = listener;
        mLayout = new LinearLayout(getContext());
        mLayout.setOrientation(LinearLayout.VERTICAL);
        addItem(-1, mUrl);
        for (int which : mIsLink ? LINK_ITEMS : MEDIA_ITEMS) {
            addItem(which, getContext().getString(which == 100 ? R.string.download : MainConst.linkMenuTitleIds[which]));
        }
        updateLink();
        showViewNow(mLayout, view -> show());
    }

    public TextView addItem(int which, String text) {
        return addMenuRow(mLayout, text, TextUtils.TruncateAt.MIDDLE, which,
                v -> select(which, which == 101 ? mVideoUrl : mUrl));
    }

    // the page's video, once found, is offered for download too
    public void updateLink() {
        mVideoUrl = mListener == null ? null : mListener.getVideoUrl();
        if (TextUtils.isEmpty(mVideoUrl) || mVideoUrl.equals(mUrl) || mVideoView != null) {
            return;
        }
        mVideoView = addItem(101, getContext().getString(R.string.video) + " " + mVideoUrl);
    }

    // the preview (1) opens over the list, which stays for its return (showLinkView)
    public void select(int which, String url) {
        UrlLinkListener listener = mListener;
        if (which != 1) {
            dismiss();
        }
        if (listener != null) {
            listener.onLinkItem(which, url);
        }
    }

    public void showLinkView(boolean show) {
        if (show) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void dismiss() {
        mListener = null;
        super.dismiss();
    }
}
