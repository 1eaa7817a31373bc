package com.mycompany.app.web;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The frame of one tab: holds the tab's pages (web views), the one shown at currentIndex.
 */
public class WebNestFrame extends FrameLayout {
    public interface WebFrameListener {
        void onFrameChanged(int index, boolean changed);

        void onFrameViewChanged(WebNestView view, int index);

        void onFramePageSwitch(int index, boolean forward);

        void onFrameClosed();

        void onFrameSelected(int index, boolean selected, boolean anim);
    }

    public WebViewActivity activity;
    public WebFrameListener listener;
    public final ArrayList<WebNestView> tabs = new ArrayList<>();
    public int currentIndex;
    public long tabId;
    public boolean isActive;
    public boolean isRemoved;
    public boolean isShortcut;
    public boolean addNeed;
    public float offsetX;
    public float offsetY;
    public int swipeOffset;
    public WebTabAdapter.WebTabItem backItem;
    // when the tab was last shown; the pages of a frame not shown since a cut-off are let go (releaseBefore)
    public long frameTime;
    public boolean frameMode;

    public WebNestFrame(Context context) {
        super(context);
        if (context instanceof WebViewActivity) {
            activity = (WebViewActivity) context;
        }
    }

    // a frame taken from its tab (no listener) lets its pages go
    public void setListener(WebFrameListener frameListener) {
        listener = frameListener;
        if (frameListener == null) {
            release(null);
        }
    }

    public void setShortcut(boolean shortcut) {
        isShortcut = shortcut;
    }

    public void setAddNeed(boolean need) {
        addNeed = need;
    }

    public void addWebView(WebNestView view, int index, int childIndex) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        tabs.remove(view);
        index = Math.max(0, Math.min(index, tabs.size()));
        tabs.add(index, view);
        currentIndex = index;
        isRemoved = false;
        addView(view, Math.min(Math.max(childIndex, 0), getChildCount()), new LayoutParams(-1, -1));
        if (listener != null) {
            listener.onFrameViewChanged(view, index);
        }
    }

    public WebNestView getPage(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getPageIndex() {
        return currentIndex;
    }

    public WebNestView getPageCreate() {
        WebNestView view = getPage(currentIndex);
        if (view == null && activity != null) {
            view = new WebNestView(activity);
            addWebView(view, tabs.size(), getChildCount());
        }
        return view;
    }

    /**
     * The pages' addresses as a JSON array, saved with the tab state.
     */
    public String getListToStr() {
        if (tabs.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (WebNestView view : tabs) {
            array.put(view.getUrl() == null ? "" : view.getUrl());
        }
        return array.toString();
    }

    public WebTabAdapter.WebTabItem getBackItem() {
        return backItem;
    }

    public void setBackItem(WebTabAdapter.WebTabItem item) {
        backItem = item;
    }

    public void clearBackItem(WebTabAdapter.WebTabItem item) {
        if (item == null || item == backItem) {
            backItem = null;
        }
    }

    public void resetFrame() {
        offsetX = 0;
        offsetY = 0;
        swipeOffset = 0;
        setTranslationX(0);
        setTranslationY(0);
    }

    // in frame mode every page is laid out (a swipe between them); else only the current one shows
    public void setFrameMode(boolean mode) {
        frameMode = mode;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setVisibility(mode || i == currentIndex ? VISIBLE : GONE);
        }
    }

    // the pages of a frame last shown before time are let go, but for the shown page of the current tab; they
    // load again when the tab is shown (getPageCreate)
    public void releaseBefore(long time, boolean current) {
        if (frameTime < time) {
            release(current ? getPage(currentIndex) : null);
        }
    }

    // a tab kept in the list without its page; with keep its shown page stays
    public void setBlankView(boolean keep) {
        release(keep ? getPage(currentIndex) : null);
    }

    public void release(WebNestView keep) {
        for (WebNestView view : tabs) {
            if (view != keep) {
                com.mycompany.app.main.MainWebDestroy.destroyView(getContext(), view);
            }
        }
        tabs.clear();
        if (keep != null) {
            tabs.add(keep);
        }
        currentIndex = 0;
        isRemoved = keep == null;
    }

    // the drag of the side view's frame, and the frame's top where a tab scroll settles
    public int dragOffset;

    public int getTabY() {
        return getTop();
    }

    // the frame is drawn for a capture without focus marks or a side swipe
    public void detachForCapture() {
        clearFocus();
        swipeOffset = 0;
        setTranslationX(0);
    }
}
