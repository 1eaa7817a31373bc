/*
 * Listener for the MainListLoader that onPostExecute creates when the stored item's icon is not
 * cached; it puts the delivered bitmap into beforeImageView and ignores it once dismiss() has
 * nulled that view.
 */
package com.mycompany.app.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.view.MyRoundImage;

/**
 * Receives the existing item's icon. On error the placeholder set by setTextIcon remains.
 */
class DialogWebBookLoad$8 implements MainListLoader.ListLoadListener {
    public final DialogWebBookLoad dialog;

    public DialogWebBookLoad$8(DialogWebBookLoad dialog) {
        this.dialog = dialog;
    }

    /**
     * Nothing is done when a load starts.
     */
    @Override
    public final void onLoadStart(MainItem.ChildItem item, View childView) {
    }

    @Override
    public final void onLoadComplete(MainItem.ChildItem item, View imageView, Bitmap bitmap) {
        MyRoundImage beforeImageView = dialog.beforeImageView;
        if (beforeImageView == null) {
            return;
        }
        beforeImageView.setImageBitmap(bitmap);
    }
}
