/*
 * Applies the activity's status and navigation bar modes through one MainUtil.setSystemBars call,
 * using light flags fixed at construction. As a Runnable, it can be posted so the bars are set in
 * a later message.
 */
package com.mycompany.app.web;

import com.mycompany.app.main.MainUtil;

/**
 * ============================================================================
 * WebViewActivity 상단, 하단바 처리 클래스
 * ============================================================================
 */
class StatusBarRunnable implements Runnable {

    public final WebViewActivity activity;
    public final boolean statusLight;
    public final boolean navLight;

    public StatusBarRunnable(WebViewActivity activity, boolean statusLight, boolean navLight) {
        this.activity = activity;
        this.statusLight = statusLight;
        this.navLight = navLight;
    }

    @Override
    public final void run() {
        MainUtil.setSystemBars(activity.getWindow(), activity.getStatusBarMode(), activity.getNaviBarMode(),
                statusLight, navLight);
    }
}
