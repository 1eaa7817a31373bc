package com.mycompany.app.dialog;

import android.graphics.Bitmap;

public class DialogDownPage {
    /**
     * Told the name and the place chosen for a save, with the bitmap to write there.
     */
    public interface DownPageListener {
        void onPageSaved(String title, String path, Bitmap bitmap);
    }
}
