/*
 * Receives icon-load callbacks for the pass list and shows a finished bitmap only if the target
 * view still displays the row that asked for it; the start callback does nothing.
 */
package com.mycompany.app.setting;

import android.graphics.Bitmap;
import android.view.View;

import com.mycompany.app.main.MainItem;
import com.mycompany.app.main.MainListLoader;
import com.mycompany.app.view.MyRoundImage;

class SettingPassAdapter$1 implements MainListLoader.ListLoadListener {
    public final SettingPassAdapter adapter;

    public SettingPassAdapter$1(SettingPassAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onLoadStart(MainItem.ChildItem item, View view) {
    }

    @Override
    public final void onLoadComplete(MainItem.ChildItem item, View view, Bitmap bitmap) {
        if (item == null || view == null) {
            return;
        }
        // Views are recycled while loads run, so the holder's current binding position must equal
        // the position stored in the request, or the bitmap is dropped.
        if (SettingPassAdapter.getPositionFromView(this.adapter, view) == item.position) {
            MyRoundImage imageView = (MyRoundImage) view;
            imageView.setIconUrl(item.name, true);
            imageView.setImageBitmap(bitmap);
        }
    }
}
