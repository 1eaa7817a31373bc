/*
 * Blanks the views of idle tabs that lie away from the current one, sparing any whose host or
 * domain appears in the DataBookTmem item list. A tab is blanked only when its tabTime is earlier
 * than the given cutoff, its frame has children and tabs, and its site is not listed. A cutoff of
 * 0 or a null tab list makes the run return at once, and an exception while scanning is logged and
 * ends the pass.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.data.book.DataBookTmem;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;

class WebViewActivity$92 implements Runnable
{
    public final WebViewActivity outer;
    /**
     * Cutoff compared with each tab's tabTime; tabs with tabTime equal to it or later are left
     * alone.
     */
    public final long time;

    public WebViewActivity$92(final WebViewActivity outer, final long n)
    {
        this.outer = outer;
        this.time = n;
    }
    
    @Override
    public final void run()
    {
        if (this.time == 0L)
        {
            return;
        }
        final ArrayList<WebTabAdapter.WebTabItem> tabList = this.outer.tabList;
        if (tabList == null)
        {
            return;
        }
        // hasItems is worked out once, so the per-tab lookup is skipped entirely when the list is
        // empty; a failure reading the list counts as empty.
        final DataBookTmem bookTmem = DataBookTmem.getInstance(this.outer.appContext);
        boolean hasItems;
        try
        {
            hasItems = bookTmem.itemList != null && !bookTmem.itemList.isEmpty();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            hasItems = false;
        }
        try
        {
            // blank out old tabs outside the range around the current tab, unless kept in memory
            final int index = this.outer.tabIndex;
            final int low = index - 2;
            final int high = index + 2;
            for (int size = tabList.size(), i = 0; i < size; ++i)
            {
                // Both bounds are exclusive, so three tabs are protected. With tabIndex 5, low is
                // 3 and high is 7, so indices 4, 5 and 6 are skipped.
                if (i > low && i < high)
                {
                    continue;
                }
                final WebTabAdapter.WebTabItem item = tabList.get(i);
                if (item == null || item.tabTime >= this.time || item.frame == null)
                {
                    continue;
                }
                if (item.frame.getChildCount() == 0 || item.frame.tabs == null || item.frame.tabs.isEmpty())
                {
                    continue;
                }
                if (hasItems)
                {
                    final String host = MainUtil.getUrlHost(item.url, true);
                    final DataBookTmem memory = DataBookTmem.getInstance(this.outer.appContext);
                    final String url = item.url;
                    boolean contains;
                    try
                    {
                        if (memory.itemList != null && !memory.itemList.isEmpty())
                        {
                            // The host is checked first. Only when the host is empty or not listed
                            // is the domain from getDomain tried, so a listing under either form
                            // keeps the tab.
                            if (!TextUtils.isEmpty(host) && memory.itemList.contains(host))
                            {
                                contains = true;
                            }
                            else
                            {
                                final String domain = MainUtil.getDomain(url);
                                if (!TextUtils.isEmpty(domain))
                                {
                                    contains = memory.itemList.contains(domain);
                                }
                                else
                                {
                                    contains = false;
                                }
                            }
                        }
                        else
                        {
                            contains = false;
                        }
                    }
                    catch (Exception ex)
                    {
                        // A failed lookup counts as not listed, so the tab is still blanked.
                        ex.printStackTrace();
                        contains = false;
                    }
                    if (contains)
                    {
                        continue;
                    }
                }
                // Reached only by tabs that passed every check above.
                item.frame.setBlankView(false);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
