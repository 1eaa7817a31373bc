/*
 * Builds the tab dialog's bottom bar once the bottom sheet view is ready. The bar is a horizontal
 * strip with a delete-all button and an action button, colored for night or day mode and pinned to
 * the bottom of mainLayout. The new views are stored in fields of the shared DialogTabMini
 * instance, so later code reaches them through mini. The DialogTabMini$10 task is posted at the
 * end whenever a view pager exists, even if the layout or context was missing and no bar was
 * built.
 */
package com.mycompany.app.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;

class DialogTabMini$9 implements MyDialogBottom.BotViewListener {

    public final DialogTabMini mini;

    public DialogTabMini$9(DialogTabMini miniVar) {
        mini = miniVar;
    }

    @Override
    public final void onBotView(View view) {
        // With no view pager, nothing is built and the trailing DialogTabMini$10 task is not
        // posted.
        if (mini.viewPager == null) {
            return;
        }

        if (mini.mainLayout != null && mini.context != null) {
            mini.bottomView = new MyLineLinear(mini.context);
            mini.bottomView.setBaselineAligned(false);
            mini.bottomView.setOrientation(LinearLayout.HORIZONTAL);

            mini.deleteView = ViewUtil.createGravityText(mini.context, null, 17, 1, 16.0F);
            // The delete view and the action view each get zero width and weight 1, so they split
            // the bar's width evenly between them.
            LinearLayout.LayoutParams imagePaddingParams = ViewHelper.createTextLayoutParams(mini.deleteView, R.string.delete_all, 0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            imagePaddingParams.weight = 1;
            mini.bottomView.addView(mini.deleteView, imagePaddingParams);

            mini.actionView = new MyLineText(mini.context);
            mini.actionView.setLineEnd(mini.context);
            mini.actionView.setGravity(Gravity.CENTER);
            mini.actionView.setTextSize(1, 16);
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lineParams.weight = 1;
            mini.bottomView.addView(mini.actionView, lineParams);

            // Night mode gives a black bar with dark selectors and light action text; day mode
            // gives a light gray bar with gray selectors and blue action text.
            if (MainApp.nightMode) {
                mini.bottomView.setBackgroundColor(0xFF000000);
                mini.actionView.setBackgroundResource(R.drawable.selector_normal_dark);
                mini.deleteView.setBackgroundResource(R.drawable.selector_normal_dark);
                mini.actionView.setTextColor(0xFFFAFAFA);
            } else {
                mini.bottomView.setBackgroundColor(0xFFF8F8F8);
                mini.actionView.setBackgroundResource(R.drawable.selector_normal_gray);
                mini.deleteView.setBackgroundResource(R.drawable.selector_normal_gray);
                mini.actionView.setTextColor(0xFF1E66C8);
            }
            mini.bottomView.setFilterColor(MainUtil.getFilterColor());

            mini.updateBottom();
            mini.actionView.setOnClickListener(new DialogTabMini$15(mini));
            // The delete button starts disabled with muted text. This is set after updateBottom,
            // so these are the values in place when this method returns.
            mini.deleteView.setEnabled(false);
            mini.deleteView.setTextColor(MainApp.nightMode ? 0xff808080 : 0xffdadada);
            mini.deleteView.setOnClickListener(new DialogTabMini$16(mini));
            try {
                // The bar is as wide as the layout, MainApp.barHeight tall and anchored to the
                // bottom. If adding it throws, the error is printed and DialogTabMini$14 is posted
                // instead, and the corner pieces are still attempted.
                CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(
                        CoordinatorLayout.LayoutParams.MATCH_PARENT, MainApp.barHeight);
                lp.gravity = Gravity.BOTTOM;
                mini.mainLayout.addView(mini.bottomView, lp);
            } catch (Exception e) {
                e.printStackTrace();
                if (mini.handler != null) {
                    mini.handler.post(new DialogTabMini$14(mini));
                }
            }
            // navHeight becomes the bottom margin of both corner pieces so they sit just above the
            // bar. For example, with barHeight 56, each corner's bottom edge is 56 units above the
            // layout's bottom.
            int navHeight = MainApp.barHeight;
            // Rounded corner pieces are only added when no filter color is set
            if (mini.mainLayout != null && MainUtil.getFilterColor() == 0) {
                View leftView = new View(mini.context);
                View rightView = new View(mini.context);
                if (MainApp.nightMode) {
                    leftView.setBackgroundResource(R.drawable.round_bot_left_b);
                    rightView.setBackgroundResource(R.drawable.round_bot_right_b);
                } else {
                    leftView.setBackgroundResource(R.drawable.round_bot_left_g);
                    rightView.setBackgroundResource(R.drawable.round_bot_right_g);
                }
                // Each corner is a square of cornerSize on a side: the left one at bottom-start
                // and the right one at bottom-end.
                CoordinatorLayout.LayoutParams leftLp = new CoordinatorLayout.LayoutParams(
                        MainApp.cornerSize, MainApp.cornerSize);
                leftLp.gravity = Gravity.BOTTOM | Gravity.START;
                leftLp.bottomMargin = navHeight;
                CoordinatorLayout.LayoutParams rightLp = new CoordinatorLayout.LayoutParams(
                        MainApp.cornerSize, MainApp.cornerSize);
                rightLp.gravity = Gravity.BOTTOM | Gravity.END;
                rightLp.bottomMargin = navHeight;
                // A failure to add the corners is only printed, and the bar stays in place.
                try {
                    mini.mainLayout.addView(leftView, leftLp);
                    mini.mainLayout.addView(rightView, rightLp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (mini.handler != null) {
            mini.handler.post(new DialogTabMini$10(mini));
        }
    }
}
