/*
 * Builds the import dialog's whole view tree once, as a message on the dialog's handler posted by
 * the constructor, and hands every view to the dialog's fields. A frame stacks three children: a
 * loading text, a hidden content section, and a centered cover view shown while the task works.
 * The content section compares the bookmark already stored ("before") with the one from the file
 * ("after") and ends in an apply-to-all check row. Below the frame a button row holds a hidden
 * skip button and the action button. Styling, listeners, the first load and showing are left to
 * DialogWebBookLoad$2, which is posted only after every field has been filled.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyCoverView;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineRelative;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyRoundImage;

/**
 * Holds only the dialog; it is created in the DialogWebBookLoad constructor after the url and
 * listener fields are set, and runs later from the handler queue.
 */
class DialogWebBookLoad$1 implements Runnable {
    public final DialogWebBookLoad dialog;

    public DialogWebBookLoad$1(DialogWebBookLoad dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogWebBookLoad dialog = this.dialog;
        Context context = dialog.context;
        // dismiss() sets context to null, so a dialog dismissed before this message runs builds
        // nothing and never posts the next step.
        if (context == null) {
            return;
        }
        // The root container; it is stored in dialog.linearView and later passed to showViewNow,
        // and DialogWebBookLoad$2 and $7 test it for null to know the dialog is still open.
        MyDialogLinear linearView = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createDialogLinear(context, 1);
        // The three children added to this frame overlap; DialogTask switches loadingView and
        // contentLayout between VISIBLE and GONE so only one shows, and coverView sits above both.
        FrameLayout frameLayout = new FrameLayout(context);
        linearView.addView(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 72dp serves twice: as the minimum height of the loading text and as the start margin of
        // the title and URL lines, which keeps them to the right of the icon column placed at
        // padLarge.
        int areaMinHeight = (int) MainUtil.dpToPx(context, 72.0f);
        AppCompatTextView loadingView = new AppCompatTextView(context, null);
        loadingView.setPadding(MainApp.padLarge, MainApp.padLarge, MainApp.padLarge, MainApp.padLarge);
        loadingView.setGravity(Gravity.CENTER);
        // Unit 1 in setTextSize is TypedValue.COMPLEX_UNIT_DIP, so every text size in this tree is
        // in dp.
        loadingView.setTextSize(1, 16.0f);
        loadingView.setText(R.string.loading);
        loadingView.setMinHeight(areaMinHeight);
        frameLayout.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Hidden at first; onPostExecute makes it visible only when the import stops on a link
        // that is already stored in another folder.
        contentLayout.setVisibility(View.GONE);
        frameLayout.addView(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Header strip with a fixed 32dp height; its background color is set per theme in
        // DialogWebBookLoad$2.
        int areaHeight = (int) MainUtil.dpToPx(context, 32.0f);
        AppCompatTextView existLabelView = new AppCompatTextView(context, null);
        existLabelView.setPadding(MainApp.padLarge, 0, MainApp.padLarge, 0);
        existLabelView.setGravity(Gravity.CENTER_VERTICAL);
        existLabelView.setTextSize(1, 14.0f);
        existLabelView.setText(R.string.exist_url);
        contentLayout.addView(existLabelView, ViewGroup.LayoutParams.MATCH_PARENT, areaHeight);

        // 12dp bottom padding for each before/after block, with padSmall on top.
        int padHeight = (int) MainUtil.dpToPx(context, 12.0f);
        MyLineRelative beforeView = new MyLineRelative(context);
        beforeView.setPadding(0, MainApp.padSmall, 0, padHeight);
        beforeView.setLinePad(MainApp.padLarge);
        contentLayout.addView(beforeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatTextView beforeLabelView = new AppCompatTextView(context, null);
        // The ids area_view_1 to area_view_4 serve only as anchors for RelativeLayout.BELOW rules;
        // the before block uses 1 and 2 and the after block uses 3 and 4, so each rule points at a
        // sibling in its own block.
        beforeLabelView.setId(R.id.area_view_1);
        beforeLabelView.setGravity(Gravity.CENTER_VERTICAL);
        beforeLabelView.setTextSize(1, 14.0f);
        beforeLabelView.setText(R.string.change_before);
        RelativeLayout.LayoutParams beforeLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        beforeLabelParams.setMarginStart(MainApp.padLarge);
        beforeView.addView(beforeLabelView, beforeLabelParams);

        // 20dp is both the round image's circle radius and the fixed height of every title and URL
        // line.
        int imageHeight = (int) MainUtil.dpToPx(context, 20.0f);
        MyRoundImage beforeImageView = new MyRoundImage(context);
        beforeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        beforeImageView.setCircleRadius(imageHeight);
        RelativeLayout.LayoutParams beforeImageParams = new RelativeLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
        // Icon and title both sit below the label, the icon at the start margin and the title
        // offset by 72dp, so the icon lines up with the title and the URL stacks under the title.
        beforeImageParams.addRule(RelativeLayout.BELOW, R.id.area_view_1);
        beforeImageParams.topMargin = MainApp.padSmall;
        beforeImageParams.setMarginStart(MainApp.padLarge);
        beforeView.addView(beforeImageView, beforeImageParams);

        AppCompatTextView beforeTitleView = new AppCompatTextView(context, null);
        beforeTitleView.setId(R.id.area_view_2);
        beforeTitleView.setGravity(Gravity.CENTER_VERTICAL);
        beforeTitleView.setSingleLine(true);
        RelativeLayout.LayoutParams beforeTitleParams = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.setTextSizeRelativeParams(beforeTitleView, 1, 16.0f, ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        beforeTitleParams.addRule(RelativeLayout.BELOW, R.id.area_view_1);
        beforeTitleParams.topMargin = MainApp.padSmall;
        beforeTitleParams.setMarginStart(areaMinHeight);
        beforeTitleParams.setMarginEnd(MainApp.padLarge);
        beforeView.addView(beforeTitleView, beforeTitleParams);

        AppCompatTextView beforeUrlView = new AppCompatTextView(context, null);
        beforeUrlView.setGravity(Gravity.CENTER_VERTICAL);
        beforeUrlView.setSingleLine(true);
        beforeUrlView.setTextSize(1, 16.0f);
        RelativeLayout.LayoutParams beforeUrlParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        // Anchored under the title id rather than the label, so the URL line follows the title's
        // fixed height.
        beforeUrlParams.addRule(RelativeLayout.BELOW, R.id.area_view_2);
        beforeUrlParams.setMarginStart(areaMinHeight);
        beforeUrlParams.setMarginEnd(MainApp.padLarge);
        beforeView.addView(beforeUrlView, beforeUrlParams);

        // Mirrors the before block line for line; DialogTask fills this one with the file's item
        // and the before block with the stored one.
        MyLineRelative afterView = new MyLineRelative(context);
        afterView.setPadding(0, MainApp.padSmall, 0, padHeight);
        afterView.setLinePad(MainApp.padLarge);
        contentLayout.addView(afterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatTextView afterLabelView = new AppCompatTextView(context, null);
        afterLabelView.setId(R.id.area_view_3);
        afterLabelView.setGravity(Gravity.CENTER_VERTICAL);
        afterLabelView.setTextSize(1, 14.0f);
        afterLabelView.setText(R.string.change_after);
        RelativeLayout.LayoutParams afterLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        afterLabelParams.setMarginStart(MainApp.padLarge);
        afterView.addView(afterLabelView, afterLabelParams);

        MyRoundImage afterImageView = new MyRoundImage(context);
        afterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        afterImageView.setCircleRadius(imageHeight);
        RelativeLayout.LayoutParams afterImageParams = new RelativeLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
        afterImageParams.addRule(RelativeLayout.BELOW, R.id.area_view_3);
        afterImageParams.topMargin = MainApp.padSmall;
        afterImageParams.setMarginStart(MainApp.padLarge);
        afterView.addView(afterImageView, afterImageParams);

        AppCompatTextView afterTitleView = new AppCompatTextView(context, null);
        afterTitleView.setId(R.id.area_view_4);
        afterTitleView.setGravity(Gravity.CENTER_VERTICAL);
        afterTitleView.setSingleLine(true);
        RelativeLayout.LayoutParams afterTitleParams = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.setTextSizeRelativeParams(afterTitleView, 1, 16.0f, ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        afterTitleParams.addRule(RelativeLayout.BELOW, R.id.area_view_3);
        afterTitleParams.topMargin = MainApp.padSmall;
        afterTitleParams.setMarginStart(areaMinHeight);
        afterTitleParams.setMarginEnd(MainApp.padLarge);
        afterView.addView(afterTitleView, afterTitleParams);

        AppCompatTextView afterUrlView = new AppCompatTextView(context, null);
        afterUrlView.setGravity(Gravity.CENTER_VERTICAL);
        afterUrlView.setSingleLine(true);
        RelativeLayout.LayoutParams afterUrlParams = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.setTextSizeRelativeParams(afterUrlView, 1, 16.0f, ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        afterUrlParams.addRule(RelativeLayout.BELOW, R.id.area_view_4);
        afterUrlParams.setMarginStart(areaMinHeight);
        afterUrlParams.setMarginEnd(MainApp.padLarge);
        afterView.addView(afterUrlView, afterUrlParams);

        // check
        FrameLayout buttonLayout = new FrameLayout(context);
        // This row holds the apply-to-all check and its label; DialogWebBookLoad$2 makes the whole
        // row clickable, and a click flips the check just like tapping the check itself.
        contentLayout.addView(buttonLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Its checked state is read only when skip or overwrite is pressed, to decide whether
        // importMode changes for all later conflicts.
        MyButtonCheck applyCheck = new MyButtonCheck(context);
        FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(MainApp.buttonSize, MainApp.buttonSize);
        checkParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        checkParams.setMarginStart(MainApp.padCheck);
        buttonLayout.addView(applyCheck, checkParams);

        AppCompatTextView checkLabelView = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createTitleText(context, null, 1, 16.0f);
        FrameLayout.LayoutParams checkLabelParams = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.setTextFrameParams(checkLabelView, R.string.apply_url_equal, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkLabelParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
        checkLabelParams.setMarginStart(MainApp.padCheckText);
        checkLabelParams.setMarginEnd(MainApp.padLarge);
        buttonLayout.addView(checkLabelView, checkLabelParams);

        // Added to the outer frame rather than to contentLayout, centered and buttonSize square,
        // so it overlays whichever of the loading text or the content is showing; DialogTask shows
        // it while working and hides it once a result is ready.
        MyCoverView coverView = new MyCoverView(context);
        FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(MainApp.buttonSize, MainApp.buttonSize);
        coverParams.gravity = Gravity.CENTER;
        frameLayout.addView(coverView, coverParams);

        MyLineLinear buttonView = new MyLineLinear(context);
        buttonView.setBaselineAligned(false);
        buttonView.setOrientation(LinearLayout.HORIZONTAL);
        buttonView.setLinePad(MainApp.padLarge);
        buttonView.setLineUp(true);
        // Skip starts GONE and is shown only while a conflict waits for an answer.
        MyLineText skipView = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createLinearLineText(linearView, buttonView, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.buttonSize, context);
        skipView.setGravity(Gravity.CENTER);
        skipView.setTextSize(1, 16.0f);
        skipView.setText(R.string.skip);
        skipView.setLineEnd(context);
        skipView.setVisibility(View.GONE);
        // Width 0 with weight 1 on both buttons splits the row into equal halves when both are
        // visible; while skip is GONE the action button takes the whole width.
        LinearLayout.LayoutParams skipParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        skipParams.weight = 1;
        // The action button's text, and with it its role, follows the task state: cancel while
        // loading, retry after a failed load, overwrite while a conflict waits.
        AppCompatTextView actionView = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.addViewCreateText(buttonView, skipView, skipParams, context, null);
        actionView.setGravity(Gravity.CENTER);
        actionView.setTextSize(1, 16.0f);
        LinearLayout.LayoutParams actionParams = ViewHelper.createTextLayoutParams(actionView, R.string.cancel, 0, ViewGroup.LayoutParams.MATCH_PARENT);
        actionParams.weight = 1;
        buttonView.addView(actionView, actionParams);

        // Every other piece reads the views through these fields; dismiss() nulls them again, and
        // the listeners and callbacks use those nulls to tell that the dialog is gone.
        dialog.linearView = linearView;
        dialog.loadingView = loadingView;
        dialog.contentLayout = contentLayout;
        dialog.existLabelView = existLabelView;
        dialog.beforeLabelView = beforeLabelView;
        dialog.beforeImageView = beforeImageView;
        dialog.beforeTitleView = beforeTitleView;
        dialog.beforeUrlView = beforeUrlView;
        dialog.afterLabelView = afterLabelView;
        dialog.afterImageView = afterImageView;
        dialog.afterTitleView = afterTitleView;
        dialog.afterUrlView = afterUrlView;
        dialog.buttonLayout = buttonLayout;
        dialog.applyCheck = applyCheck;
        dialog.checkLabelView = checkLabelView;
        dialog.coverView = coverView;
        dialog.skipView = skipView;
        dialog.actionView = actionView;

        // With no handler nothing further happens: no colors, no listeners, no load, and the
        // dialog is never shown.
        Handler handler = dialog.handler;
        if (handler != null) {
            handler.post(new DialogWebBookLoad$2(dialog));
        }
    }
}
