package com.mycompany.app.dialog;

/**
 * Holds the listener its callers share: a chosen value or row id.
 */
public class DialogSeekAudio {
    public interface DialogSeekListener {
        void onSeek(int value);
    }
}
