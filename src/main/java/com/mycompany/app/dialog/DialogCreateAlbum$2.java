/*
 * Every view used here must already exist, so this runs only after the layout is built; the
 * buttons it wires call back into the dialog's startLoad, retryLoad and dismiss.
 */
package com.mycompany.app.dialog;

import android.view.View;

import com.mycompany.app.main.MainUri;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;

/**
 * Posted once the views are built: fills them, wires the buttons, shows the dialog and starts the
 * icon load.
 */
class DialogCreateAlbum$2 implements Runnable {
    public final DialogCreateAlbum owner;

    public DialogCreateAlbum$2(DialogCreateAlbum dialogCreateAlbum) {
        this.owner = dialogCreateAlbum;
    }

    @Override
    public final void run() {
        final DialogCreateAlbum album = this.owner;
        // dismiss clears context, so a run after dismissal does nothing.
        if (album.context == null) {
            return;
        }
        album.nameView.setText(album.albumName);
        // Counts every path given, network or not; startLoad later shows how many pass.
        album.imageCount.setText(Integer.toString(album.pathList == null ? 0 : album.pathList.size()));
        album.editTitle.setText(R.string.album);
        album.editText.setText(album.albumName);
        album.pathTitle.setText(R.string.location);
        String name = MainUri.getPathName(album.context, PrefAlbum.albumPath);
        // A place whose name cannot be read shows the dialog's default name instead.
        album.pathInfo.setText(name != null ? name : album.defaultName);
        album.verifyTitle.setText(R.string.verify_image);
        album.loadTitle.setText(R.string.down_image);
        album.applyView.setText(R.string.apply);
        // Runs once for the starting name and again after every edit.
        album.checkExist();
        album.editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                album.checkExist();
            }
        });
        album.applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap starts the download because mImageList is still null; later taps
                // close the dialog only once no image is running, so a tap mid-load does nothing.
                if (album.mImageList == null) {
                    album.startLoad();
                } else if (!album.isRunning()) {
                    album.dismiss();
                }
            }
        });
        album.retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                album.retryLoad();
            }
        });
        album.showViewNow(album.mainLayout, new com.mycompany.app.view.MyDialogBottom.BotViewListener() {
            @Override
            public void onBotView(View view) {
                album.show();
            }
        });
        // The icon load is posted, so it runs after this setup returns.
        if (album.handler != null) {
            album.handler.post(new DialogCreateAlbum$10(album));
        }
    }
}
