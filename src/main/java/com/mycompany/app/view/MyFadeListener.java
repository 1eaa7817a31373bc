/*
 * Callbacks at the start and end of a fade in or out.
 */
package com.mycompany.app.view;

public interface MyFadeListener {
    void onFadeStart(boolean visible, boolean animate);

    void onFadeEnd(boolean visible);
}
