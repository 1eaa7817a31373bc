/*
 * Interprets fling gestures for the activity, reading touch state held on it: touchMode,
 * sideState, swipeBack, barTouched and touchedIcon. Depending on that state, a fling scrolls the
 * tab list, goes back or forward a page, opens or moves a side panel, or runs a bar or icon
 * action. The horizontal speed needed comes from getFlingThreshold, which is derived from a
 * per-direction swipe level preference. Apart from the early null exit and mode 3, each path ends
 * by clearing the bar and icon touch state.
 */
package com.mycompany.app.web;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.pref.PrefWeb;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.view.MyIconView;

/**
 * ============================================================================
 * WebViewActivity 각종 제스처 처리 클래스
 * ============================================================================
 */
class WebViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final WebViewActivity activity;

    public WebViewGestureListener(WebViewActivity activity) {
        this.activity = activity;
    }

    /**
     * Fling 스와이프 레벨을 반환한다.
     */
    public final int getSwipeLevel() {
        // A swipeLevelType of 1 to 4 selects the left, right, up or down preference; any other
        // value selects the base one.
        if (activity.swipeLevelType == 1) {
            return PrefZtwo.swipeLevelLeft;
        } else if (activity.swipeLevelType == 2) {
            return PrefZtwo.swipeLevelRight;
        } else if (activity.swipeLevelType == 3) {
            return PrefZtwo.swipeLevelUp;
        } else if (activity.swipeLevelType == 4) {
            return PrefZtwo.swipeLevelDown;
        } else {
            return PrefZtwo.swipeLevelBase;
        }
    }

    /**
     * Fling 핸들링 수치를 반환한다.
     */
    public final int getFlingThreshold() {
        // A higher level gives a lower threshold. Level 200 gives 10, level 150 gives 10*50/2+10 =
        // 260, and level 100 gives 510. Below 100 the extra factor 2.1 - level/100 applies, so
        // level 50 gives 750*1.6+10 = 1210 and level 0 gives 2110. 10*(200 - level) is computed in
        // int before the division by 2f.
        int level = getSwipeLevel();
        if (level == 200) {
            return 10;
        }
        if (level < 100) {
            return Math.round((10 * (200 - level) / 2f) * (2.1f - (float) level / 100) + 10);
        }
        return Math.round((10 * (200 - level) / 2f) + 10);
    }

    /**
     * Fling (흔들기)
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Without tabs or a WebView the fling is reported as unhandled, and no touch state is
        // reset.
        if (activity.tabList == null || activity.webView == null) {
            return false;
        }
        // A fling while pullState is 2 cancels the pull first, whatever else it goes on to do.
        if (activity.pullState == 2 && activity.pullView != null) {
            activity.pullView.cancelPull();
        }
        int mode = activity.touchMode;
        // In mode 3, a downward fling faster than 1800 px/s scrolls to the nest frame's tab
        // position, and anything slower ends the touch mode. This path returns without clearing
        // bar or icon state.
        if (mode == 3) {
            if (velocityY > 1800) {
                if (activity.nestFrame != null) {
                    activity.scrollTabTo(activity.nestFrame.getTabY(), true);
                }
            } else {
                activity.endTouchMode(mode);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        if (activity.sideState == 0 && mode != 0) {
            // With swipeBack on, a qualifying fling goes back and returns early, so the side panel
            // and navigation code below is skipped. Mode 1 needs velocityX above the threshold,
            // and mode 2 needs it below minus the threshold.
            if (activity.swipeBack) {
                if (mode == 1) {
                    // At a swipe level of 100 or more the fling need not be mostly horizontal.
                    // Below 100, |velocityX| must also exceed |velocityY|.
                    if ((getSwipeLevel() >= 100 || Math.abs(velocityX) > Math.abs(velocityY))
                            && velocityX > getFlingThreshold()) {
                        activity.goBackPage(null);
                        activity.barTouched = false;
                        activity.barTouchIndex = -1;
                        activity.touchedIcon = null;
                        activity.touchedIconIndex = -1;
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                } else if (mode == 2) {
                    if ((getSwipeLevel() >= 100 || Math.abs(velocityX) > Math.abs(velocityY))
                            && velocityX < -getFlingThreshold()) {
                        activity.goBackPage(null);
                        activity.barTouched = false;
                        activity.barTouchIndex = -1;
                        activity.touchedIcon = null;
                        activity.touchedIconIndex = -1;
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                }
            }
            boolean isRightOpen = false;
            boolean isLeftOpen = false;
            // reverseSide swaps which lock is checked. Mode 1 checks the left lock normally and
            // the right one when reversed, and mode 2 does the opposite. If that panel is locked,
            // nothing happens here. If it is unlocked, a fast enough fling opens it; otherwise the
            // side swipe is ended.
            if (PrefZtwo.swipeSidePanel) {
                isLeftOpen = !activity.isLeftLocked();
                isRightOpen = !activity.isRightLocked();
                if (activity.touchMode == 1) {
                    if (activity.reverseSide) {
                        if (isRightOpen) {
                            if (activity.canOpenSide() && velocityX > getFlingThreshold()) {
                                activity.openSidePanel(4, false);
                            } else {
                                activity.endSideSwipe(activity.touchMode);
                            }
                        }
                    } else {
                        if (isLeftOpen) {
                            if (activity.canOpenSide() && velocityX > getFlingThreshold()) {
                                activity.openSidePanel(4, true);
                            } else {
                                activity.endSideSwipe(activity.touchMode);
                            }
                        }
                    }
                } else if (activity.touchMode == 2) {
                    if (activity.reverseSide) {
                        if (isLeftOpen) {
                            if (activity.canOpenSide() && velocityX < -getFlingThreshold()) {
                                activity.openSidePanel(4, true);
                            } else {
                                activity.endSideSwipe(activity.touchMode);
                            }
                        }
                    } else {
                        if (isRightOpen) {
                            if (activity.canOpenSide() && velocityX < -getFlingThreshold()) {
                                activity.openSidePanel(4, false);
                            } else {
                                activity.endSideSwipe(activity.touchMode);
                            }
                        }
                    }
                }
            }
            // Navigation runs only when the panel for that direction was not unlocked (both flags
            // stay false when swipeSidePanel is off) and the matching leftNavi or rightNavi is
            // active. Normally mode 1 goes back and mode 2 goes forward, and reverseSide swaps
            // them.
            if (getSwipeLevel() >= 100 || Math.abs(velocityX) > Math.abs(velocityY)) {
                if (activity.touchMode == 1) {
                    if (activity.reverseSide) {
                        if (!isRightOpen && activity.leftNavi != null && activity.leftNavi.isActive()
                                && velocityX > getFlingThreshold()) {
                            activity.goForwardPage();
                        }
                    } else {
                        if (!isLeftOpen && activity.leftNavi != null && activity.leftNavi.isActive()
                                && velocityX > getFlingThreshold()) {
                            activity.goBackPage(null);
                        }
                    }
                } else if (activity.touchMode == 2) {
                    if (activity.reverseSide) {
                        if (!isLeftOpen && activity.rightNavi != null && activity.rightNavi.isActive()
                                && velocityX < -getFlingThreshold()) {
                            activity.goBackPage(null);
                        }
                    } else {
                        if (!isRightOpen && activity.rightNavi != null && activity.rightNavi.isActive()
                                && velocityX < -getFlingThreshold()) {
                            activity.goForwardPage();
                        }
                    }
                }
            }
        } else if (mode == 1) {
            // Reached with sideState nonzero. A side view counts as shown when the nest frame has
            // a positive swipe offset, or, when there is no nest frame, when the sub nest frame
            // has a positive drag offset.
            boolean isSideShown;
            if (activity.nestFrame != null) {
                isSideShown = activity.nestFrame.swipeOffset > 0;
            } else {
                isSideShown = activity.subNestFrame != null && activity.subNestFrame.dragOffset > 0;
            }
            // A rightward fling past the threshold moves the shown side view, with the call chosen
            // by reverseSide and sideWide. Otherwise, with swipeBack and a wide side, it goes
            // back; anything else ends the touch mode.
            if (isSideShown && velocityX > getFlingThreshold()) {
                if (activity.reverseSide) {
                    activity.moveSideView(4, false);
                } else if (activity.sideWide) {
                    activity.moveSideView(2, true);
                } else {
                    activity.moveSideView(4, true);
                }
            } else if (activity.swipeBack && activity.sideWide && velocityX > getFlingThreshold()) {
                activity.goBackPage(null);
            } else {
                activity.endTouchMode(activity.touchMode);
            }
        } else if (mode == 2) {
            boolean isSideShown;
            if (activity.nestFrame != null) {
                isSideShown = activity.nestFrame.swipeOffset > 0;
            } else {
                isSideShown = activity.subNestFrame != null && activity.subNestFrame.dragOffset > 0;
            }
            // Mirror of the mode 1 branch for leftward flings, with a negative velocityX below
            // minus the threshold.
            if (isSideShown && velocityX < -getFlingThreshold()) {
                if (activity.reverseSide) {
                    if (activity.sideWide) {
                        activity.moveSideView(2, true);
                    } else {
                        activity.slideSideView(0, 4, true);
                    }
                } else {
                    activity.slideMainView(0, true);
                }
            } else if (activity.swipeBack && activity.sideWide && velocityX < -getFlingThreshold()) {
                activity.goBackPage(null);
            } else {
                activity.endTouchMode(activity.touchMode);
            }
        } else if (activity.barTouched) {
            // Bar flings must be mostly vertical and faster than 400 px/s. A negative velocityY
            // (upward) picks swipeUpAction, and a positive one picks swipeDownAction.
            if (Math.abs(velocityY) > Math.abs(velocityX)) {
                if (velocityY < -400) {
                    // Only action codes 1 to 73 run; 0 and out-of-range values do nothing.
                    if (PrefWeb.swipeUpAction >= 0 && PrefWeb.swipeUpAction < 74
                            && PrefWeb.swipeUpAction != 0) {
                        // The fling counts if the finger ended within touchRange of the down point
                        // horizontally, or moved more than twice touchGap vertically.
                        boolean isGoodState = Math.abs(e2.getX() - activity.touchDownX) < WebViewActivity.touchRange
                                || Math.abs(e2.getY() - activity.touchDownY) > MainApp.touchGap * 2;
                        if (isGoodState) {
                            // Action 38 goes to runTabGesture with the touched bar index; every
                            // other code goes through runIconAction with no icon view.
                            if (PrefWeb.swipeUpAction == 38) {
                                WebViewActivity.runTabGesture(activity, activity.barTouchIndex,
                                        activity.tabBarView);
                            } else {
                                activity.runIconAction(null, PrefWeb.swipeUpAction);
                            }
                        }
                    }
                } else if (velocityY > 400) {
                    if (PrefWeb.swipeDownAction >= 0 && PrefWeb.swipeDownAction < 74
                            && PrefWeb.swipeDownAction != 0) {
                        boolean isGoodState = Math.abs(e2.getX() - activity.touchDownX) < WebViewActivity.touchRange
                                || Math.abs(e2.getY() - activity.touchDownY) > MainApp.touchGap * 2;
                        if (isGoodState) {
                            if (PrefWeb.swipeDownAction == 38) {
                                WebViewActivity.runTabGesture(activity, activity.barTouchIndex,
                                        activity.tabBarView);
                            } else {
                                activity.runIconAction(null, PrefWeb.swipeDownAction);
                            }
                        }
                    }
                }
            }
        } else if (activity.touchedIcon != null) {
            // The icon and its index are taken and cleared before the action runs. Only an upward
            // fling faster than 400 px/s triggers it.
            MyIconView iconView = activity.touchedIcon;
            int icon = activity.touchedIconIndex;
            activity.touchedIcon = null;
            activity.touchedIconIndex = -1;
            if (velocityY < -400) {
                activity.runIconAction(iconView, icon);
            }
        }
        // Reset so a later fling does not reuse this gesture's bar or icon touch.
        activity.barTouched = false;
        activity.barTouchIndex = -1;
        activity.touchedIcon = null;
        activity.touchedIconIndex = -1;
        return super.onFling(e1, e2, velocityX, velocityY);
    }
}
