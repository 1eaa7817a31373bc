/*
 * Runs exit-time cleanup chosen by bits of PrefWeb.exitClearFlags, then posts a CheckPageLoader
 * for the activity. Bit 4 clears browse data inline, bit 8 clears cookies and then web storage,
 * and bit 16 clears the WebView cache and then its history. Each step after the first is posted as
 * its own message on the activity's main handler, so the steps run one after another. The chain
 * stops quietly wherever that handler has become null.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefWeb;

/**
 * ============================================================================
 * WebViewActivity 종료 전 정리 클래스
 * ============================================================================
 */
class ExitCleanupTask implements Runnable {

    /**
     * Read again at every hop of the chain, so its mMainHandler and webView are checked for null
     * at each step rather than once.
     */
    public final WebViewActivity activity;

    public ExitCleanupTask(WebViewActivity task) {
        this.activity = task;
    }

    @Override
    public final void run() {
        // Runs directly on the caller's thread before anything is posted and is independent of the
        // other bits. With flags 4 and 16 set, browse data is cleared here and then the cache
        // branch runs.
        if ((PrefWeb.exitClearFlags & 4) == 4) {
            MainUtil.clearBrowseData(activity.appContext);
        }
        if ((PrefWeb.exitClearFlags & 8) == 8) {
            MainUtil.postRunnable(activity.mMainHandler, new Runnable() {
                @Override
                public void run() {
                    // Each nested step re-checks the handler because it may be cleared between
                    // posts; returning ends the whole chain, including the final CheckPageLoader.
                    if (activity.mMainHandler == null) {
                        return;
                    }
                    activity.mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            MainUtil.clearCookieData(activity.appContext);
                            if (activity.mMainHandler == null) {
                                return;
                            }
                            activity.mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MainUtil.clearWebStorage(activity.appContext);
                                    // With bits 8 and 16 both set, cache and history clearing
                                    // follow cookie and storage clearing, and CheckPageLoader is
                                    // posted only at the end of that longer chain.
                                    if ((PrefWeb.exitClearFlags & 16) == 16) {
                                        postClearCache();
                                    } else {
                                        if (activity.mMainHandler != null) {
                                            activity.mMainHandler.post(new CheckPageLoader(activity));
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            });
        } else if ((PrefWeb.exitClearFlags & 16) == 16) {
            postClearCache();
        } else {
            // With neither bit 8 nor bit 16 set, the page loader is posted at once.
            if (activity.mMainHandler != null) {
                activity.mMainHandler.post(new CheckPageLoader(activity));
            }
        }
    }

    /**
     * 웹뷰 캐시와 기록을 차례로 지운 뒤 페이지 로더를 실행한다.
     */
    private void postClearCache() {
        if (activity.mMainHandler == null) {
            return;
        }
        activity.mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.webView != null) {
                    // A failure in clearCache is printed and swallowed, so history clearing and
                    // the page loader still follow.
                    try {
                        activity.webView.clearCache(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (activity.mMainHandler == null) {
                    return;
                }
                activity.mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.webView != null) {
                            try {
                                activity.webView.clearHistory();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (activity.mMainHandler != null) {
                            activity.mMainHandler.post(
                                    new CheckPageLoader(
                                            activity));
                        }
                    }
                });
            }
        });
    }
}
