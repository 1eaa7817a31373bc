/*
 * Startup work that prepares app-wide state and decides which tab and URL the activity opens with.
 * It initializes resources, locale, cache and theme, adds the default quick-access entries once,
 * and clears a saved search news topic. It then loads the tab list from DbBookTab and picks
 * tabIndex, startUrl, desktopMode and tabState according to the one-shot openLastTab, openNewTab
 * and skipTabMatch flags, which it copies and clears first. It ends by recomputing isQuickPage and
 * posting the next step, which runs initTabs, to the main handler.
 */
package com.mycompany.app.web;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbBookQuick;
import com.mycompany.app.db.book.DbBookTab;
import com.mycompany.app.db.book.DbTabState;
import com.mycompany.app.main.BitmapUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefSecret;
import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefSync;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.io.ByteArrayOutputStream;

class WebViewActivity$2 implements Runnable {
    public final WebViewActivity activity;

    public WebViewActivity$2(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainApp.initResources(this.activity.appContext, this.activity.getResources());
        MainUtil.initLocale(this.activity.appContext);
        MainUtil.initCache(this.activity.appContext);
        MainApp.initTheme(this.activity.appContext);
        // initQuick is cleared in memory and in stored prefs before the seeding starts, so the
        // defaults are attempted only once, even if inserting them fails partway.
        if (PrefSecret.initQuick) {
            PrefSecret.initQuick = false;
            PrefSet.putBoolean(9, this.activity.appContext, "mInitQuick", false);
            // Seed the quick access list with default sites on first run
            Context context = this.activity.appContext;
            if (context != null) {
                String[] urls = {"https://www.google.com/", "https://m.youtube.com/", "https://m.facebook.com/",
                        "https://www.instagram.com/", "https://x.com/"};
                String[] titles = {"Google", "YouTube", "Facebook", "Instagram", "X"};
                int[] icons = {R.drawable.baseline_search_google, R.drawable.baseline_search_youtube,
                        R.drawable.ic_facebook, R.drawable.ic_instagram, R.drawable.ic_twitter};
                // The arrays are parallel: index i gives the url, title and icon, and i is also
                // stored as _order, 0 to 4.
                for (int i = 0; i < 5; i++) {
                    String url = urls[i];
                    // A URL that already exists in the table is skipped, so no duplicate row is
                    // added.
                    if (!DbBookQuick.exists(context, url)) {
                        ContentValues values = new ContentValues();
                        values.put("_path", url);
                        values.put("_title", titles[i]);
                        values.put("_order", Integer.valueOf(i));
                        values.put("_secret", Integer.valueOf(0));
                        Bitmap bitmap = BitmapUtil.decodeResource(context.getResources(), icons[i]);
                        // A valid bitmap is stored as PNG bytes in _icon; otherwise _rsv4 gets a
                        // color from DbBookQuick.getIconColor. If compression throws, the row is
                        // still inserted without an icon.
                        if (MainUtil.isBitmapValid(bitmap)) {
                            try {
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                values.put("_icon", stream.toByteArray());
                                stream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            values.put("_rsv4", Integer.valueOf(DbBookQuick.getIconColor()));
                        }
                        DbUtil.insert(DbBookQuick.getInstance(context).getWritableDatabase(), "DbBookQuick_table", values);
                    }
                }
            }
        }
        // The search topic 9 is reset to topic 0 with an empty query and saved, so a previous
        // search query is not carried into the new session.
        if (PrefZtwo.newsTopic == 9) {
            PrefZtwo.newsTopic = 0;
            PrefZtwo.newsQuery = "";
            PrefZtwo.save(this.activity.appContext);
        }
        // The three one-shot flags are copied and then cleared on the activity, so they affect
        // only this startup.
        boolean openLast = this.activity.openLastTab;
        boolean openNew = this.activity.openNewTab;
        boolean skipMatch = this.activity.skipTabMatch;
        this.activity.openLastTab = false;
        this.activity.openNewTab = false;
        this.activity.skipTabMatch = false;
        try {
            // A mask of exactly 126 skips loading. Otherwise secret mode loads secret tabs unless
            // bit 64 is set, and normal mode loads regular tabs unless bit 32 is set.
            if (PrefWeb.tabLoadMask != 126) {
                if (PrefSync.mSecretMode) {
                    if ((PrefWeb.tabLoadMask & 64) != 64) {
                        this.activity.tabList = DbBookTab.loadTabs(this.activity.appContext, true);
                    }
                } else if ((PrefWeb.tabLoadMask & 32) != 32) {
                    this.activity.tabList = DbBookTab.loadTabs(this.activity.appContext, false);
                }
            }
            // With no stored tabs, a home-page tab is added at position 0 and becomes the current
            // tab.
            if (this.activity.tabList == null || this.activity.tabList.isEmpty()) {
                this.activity.tabIndex = this.activity.addTabItem(0, WebViewActivity.getHomePage(), null, false, false);
            }
            // restoreTabs reopens the current tab, reading its id, url and deskMode; tabId stays 0
            // when there is no item.
            if (this.activity.restoreTabs) {
                String url;
                long tabId = 0;
                WebTabAdapter.WebTabItem tabItem = this.activity.getTabItem(this.activity.tabIndex);
                if (tabItem != null) {
                    tabId = tabItem.id;
                    url = tabItem.url;
                    this.activity.desktopMode = tabItem.deskMode;
                } else {
                    url = null;
                }
                // The start URL comes from the tab only when openLast was requested or no home
                // page is set. An empty tab URL becomes the quick page and is written back into
                // the item; a non-empty one also loads the saved tab state.
                if (openLast || TextUtils.isEmpty(PrefWeb.mHomePage3)) {
                    if (TextUtils.isEmpty(url)) {
                        this.activity.startUrl = "file:///android_asset/shortcut.html";
                        this.activity.isQuickPage = true;
                        if (tabItem != null) {
                            tabItem.url = "file:///android_asset/shortcut.html";
                        }
                    } else {
                        this.activity.startUrl = url;
                        this.activity.isQuickPage = "file:///android_asset/shortcut.html".equals(url);
                        this.activity.tabState = DbTabState.load(this.activity.appContext, tabId);
                    }
                    // noQuickPage overrides any quick-page choice made above.
                    if (this.activity.noQuickPage) {
                        this.activity.isQuickPage = false;
                    }
                }
            } else if (openNew) {
                if (!TextUtils.isEmpty(this.activity.startUrl)) {
                    WebTabAdapter.WebTabItem newItem = this.activity.getTabItem(this.activity.tabIndex = this.activity.addTabItem(this.activity.getNewTabIndex(false), this.activity.startUrl, null, false, false));
                    if (newItem != null) {
                        newItem.isNew = true;
                    }
                }
            } else if (!skipMatch) {
                boolean found = false;
                int size = this.activity.tabList.size();
                for (int i = 0; i < size; i++) {
                    WebTabAdapter.WebTabItem webTabItem = (WebTabAdapter.WebTabItem) this.activity.tabList.get(i);
                    if (webTabItem != null) {
                        if (MainUtil.isSameUrl(this.activity.startUrl, webTabItem.url)) {
                            this.activity.tabIndex = i;
                            this.activity.desktopMode = webTabItem.deskMode;
                            this.activity.tabState = DbTabState.load(this.activity.appContext, webTabItem.id);
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    this.activity.tabIndex = this.activity.addTabItem(this.activity.getNewTabIndex(false), this.activity.startUrl, null, false, false);
                }
            }
            // alwaysDesktop is applied after applyTabList and overrides any desktopMode taken from
            // a tab.
            this.activity.applyTabList();
            if (PrefWeb.alwaysDesktop) {
                this.activity.desktopMode = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // isQuickPage is derived again from startUrl, and quickPageChanged is raised only when the
        // value actually changes; noQuickPage skips this step.
        if (!this.activity.noQuickPage) {
            boolean equals = "file:///android_asset/shortcut.html".equals(this.activity.startUrl);
            if (this.activity.isQuickPage != equals) {
                this.activity.isQuickPage = equals;
                this.activity.quickPageChanged = true;
            }
        }
        Handler handler = this.activity.mMainHandler;
        if (handler == null) {
            return;
        }
        // Continues startup on the main handler; without a handler nothing more runs.
        handler.post(new WebViewActivity$2$1(this));
    }
};
