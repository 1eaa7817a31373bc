/*
 * Bridges a custom scroll bar to the web view. The bar reads offset, range and extent from the
 * view's scroll top, content height and view height, and drags scroll the view. Every query
 * returns 0 when there is no view, and scrolling is then ignored.
 */
package com.mycompany.app.web;

import com.mycompany.app.view.MyScrollBar;

class WebViewActivity$89 implements MyScrollBar.ScrollBarListener
{
        public final WebViewActivity activity;
        public WebViewActivity$89(WebViewActivity anActivity)
        {
            activity = anActivity;
        }
    
    @Override
    public final void onScrollTo(int pos)
    {
        if (activity.webView == null) return;
            // x is always 0, so a drag moves the page only vertically and resets any horizontal
            // scroll.
            activity.webView.scrollTo(0, pos);
    }

    @Override
    public final void onScrollEnd()
    {
        
    }

    @Override
    public final int getScrollOffset()
    {
        return activity.webView == null ? 0 : activity.webView.getScrollTop();
    }

    @Override
    public final int getScrollRange()
    {
        return activity.webView == null ? 0 : activity.webView.contentHeight;
    }

    @Override
    public final int getScrollExtent()
    {
        return activity.webView == null ? 0 : activity.webView.viewHeight;
    }
}
