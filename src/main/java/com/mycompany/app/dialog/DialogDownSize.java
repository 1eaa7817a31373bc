/*
 * Declares the callback that receives a download size as a long.
 */
package com.mycompany.app.dialog;

public class DialogDownSize {
    public interface DownSizeListener {
        void onSize(long size);
    }
}
