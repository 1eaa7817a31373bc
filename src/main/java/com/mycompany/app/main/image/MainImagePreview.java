package com.mycompany.app.main.image;

/**
 * The state of the image preview that the main screen reads: a sync file waits to be put back
 * (syncPending), which the main screen does when it is back from the settings (WebViewActivity$58).
 */
public class MainImagePreview {
    public static boolean syncPending;
}
