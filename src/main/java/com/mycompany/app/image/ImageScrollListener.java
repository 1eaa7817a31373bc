/*
 * Callbacks through which a page viewer reports pages, scaling, scrolling and loads, and asks for
 * screen size.
 */
package com.mycompany.app.image;

import android.graphics.Point;

public interface ImageScrollListener {
    void onPageShown(int page, int sub);

    void onScaleStart(int offset);

    Point getScreenSize();

    boolean isScrollEnabled();

    void onPageScroll(boolean settled, int page, int sub, int width, int height);

    void onPageLoad(int offset, boolean force);
}
