/*
 * Frame overlay with a dark bar of three text buttons at its top-right corner, each passing taps
 * and long presses to one ImageTransListener. What the translate button's tap does depends on
 * mIconTrans: when it is set, the tap asks for a translation; when it is clear, it asks for
 * recognition meant for translating. updateSize makes the frame match its parent's size, and
 * release detaches it from the parent and drops the listener.
 */
package com.mycompany.app.image;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mycompany.app.soulbrowser.R;

/**
 * Bar over an image page for text recognition and translation: copy, text menu, translate and
 * translate menu. A translated page shows its translate button selected.
 */
public class ImageTransView extends FrameLayout {
    public interface ImageTransListener {
        void onCopy();

        void onOcr(boolean isTrans);

        void onTextMenu(View view);

        void onTrans();

        void onTransMenu(View view);
    }

    public ImageTransListener mListener;
    public LinearLayout mBar;
    public TextView mCopyView;
    public TextView mTextView;
    public TextView mTransView;
    /**
     * Set together with the translate button's selected state by setIconTrans.
     */
    public boolean mIconTrans;

    public ImageTransView(Context context, ImageTransListener listener) {
        super(context);
        mListener = listener;
        mBar = new LinearLayout(context);
        mBar.setBackgroundColor(0xA0000000);
        mCopyView = addButton(context, R.string.copy_text);
        mTextView = addButton(context, R.string.text_size);
        mTransView = addButton(context, R.string.translate);
        mCopyView.setOnClickListener(v -> {
            if (mListener != null) mListener.onCopy();
        });
        mTextView.setOnClickListener(v -> {
            // A tap asks for recognition without translation.
            if (mListener != null) mListener.onOcr(false);
        });
        // Long presses return true so they do not also fire as taps.
        mTextView.setOnLongClickListener(v -> {
            if (mListener != null) mListener.onTextMenu(v);
            return true;
        });
        mTransView.setOnClickListener(v -> {
            if (mListener == null) return;
            // Before any translation exists, the same button starts recognition with isTrans true.
            if (mIconTrans) mListener.onTrans();
            else mListener.onOcr(true);
        });
        mTransView.setOnLongClickListener(v -> {
            if (mListener != null) mListener.onTransMenu(v);
            return true;
        });
        addView(mBar, new LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    /**
     * Adds the button to mBar, so mBar must exist before any call.
     */
    public TextView addButton(Context context, int textId) {
        TextView view = new TextView(context);
        view.setTextColor(-1);
        view.setText(textId);
        // Eight density-independent pixels, rounded: density 2.75 gives 22 px on each side.
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        mBar.addView(view, -2, -2);
        return view;
    }

    public void setIconTrans(boolean isTrans) {
        mIconTrans = isTrans;
        mTransView.setSelected(isTrans);
    }

    public void updateSize() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) return;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Changes the size only when it differs, so repeated calls do not keep requesting layout.
        if (params != null && (params.width != parent.getWidth() || params.height != parent.getHeight())) {
            params.width = parent.getWidth();
            params.height = parent.getHeight();
            requestLayout();
        }
    }

    /**
     * Hides the view but leaves it attached; release removes it.
     */
    public void dismiss() {
        setVisibility(View.GONE);
    }

    public void release() {
        mListener = null;
        ViewGroup parent = (ViewGroup) getParent();
        // A view that was never attached only loses its listener.
        if (parent != null) parent.removeView(this);
    }
}
