/*
 * A bottom-sheet confirmation dialog. Its six constructors differ only in which text, guide,
 * action-button, checkbox and cancel fields they fill. Each constructor posts initViews to the
 * inherited handler. initViews builds only the views whose fields are set, stores them back on the
 * dialog, then posts a second task. That task colors them for the current night mode, wires the
 * clicks and shows the sheet. The checkbox gates the positive button through setButtonEnabled.
 * Results go to whichever of the two listener types was supplied. dismiss releases and nulls
 * everything; the posted tasks check for that and stop.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonCheck;
import com.mycompany.app.view.MyButtonText;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;

public class DialogConfirm extends MyDialogBottom
{
    /**
     * Taken from the dialog once, when the fields are initialised after the super constructor
     * runs. dismiss nulls it, and a null context makes initViews and its posted styling task
     * return without building or showing anything.
     */
    public Context context = getContext();

    /**
     * Only the constructors that take a DialogConfListener set this. The positive button calls it
     * in preference to btnListener when both are non-null.
     */
    public DialogConfListener listener;
    /**
     * Set by the constructors that take a DialogConfBtnListener. It receives onAction from the
     * action button, and onCancel from the negative button instead of the default dismiss.
     */
    public DialogConfBtnListener btnListener;

    /**
     * Root of the built view tree. Null before initViews runs and again after dismiss; the posted
     * tasks use that null as their signal to stop.
     */
    public MyDialogLinear rootLayout;
    public ImageView iconView;
    public AppCompatTextView tipView;
    public AppCompatTextView messageView;
    public AppCompatTextView subMessageView;
    public AppCompatTextView titleView;
    public AppCompatTextView detailView;

    public AppCompatTextView guideView1;
    public AppCompatTextView guideView2;
    public AppCompatTextView guideView3;
    public AppCompatTextView guideView4;

    public MyButtonText actionButton;

    public MyLineFrame checkFrame;
    public MyButtonCheck checkBox;
    public AppCompatTextView checkLabel;

    public MyLineText positiveButton;
    public MyLineText negativeButton;

    /**
     * When true, initViews adds the top row with the icon and the tip label. The MainActivity
     * constructor leaves it false.
     */
    public boolean showTip;
    /**
     * When true, a checkbox row is added. Because checkFrame is then non-null, the positive button
     * starts disabled until the box is checked.
     */
    public boolean showCheck;

    public String detailStr;

    /**
     * A nonzero id wins over messageStr when both are set; 0 together with an empty messageStr
     * means no message view is created.
     */
    public int messageResId;
    public String messageStr;
    public String subMessageStr;
    public int titleResId;
    /**
     * Like messageResId, a nonzero value here takes priority over detailStr for the detail text.
     */
    public int detailResId;

    public int guideResId1;
    public int guideResId2;
    public int guideResId3;
    public int guideResId4;

    /**
     * A nonzero value adds the rounded action button, whose tap goes to btnListener.onAction.
     */
    public int buttonResId;

    /**
     * Every constructor assigns the same string, so the positive button text is the same in every
     * dialog.
     */
    public final int okResId;
    /**
     * Only the empty-message branch of the string/button constructor sets this. A nonzero value
     * switches the bottom area from a single full-width positive button to a two-button row.
     */
    public int cancelResId;

    /**
     * Message from a string resource with the tip row, no checkbox and a single positive button.
     * The result goes to confirmListener with false, since no checkbox exists.
     */
    public DialogConfirm(Activity activity, int messageId,
                         DialogConfListener confirmListener)
    {
        super(activity);

        listener = confirmListener;
        showTip = true;
        messageResId = messageId;
        showCheck = false;
        okResId = R.string.ok;

        // Without the inherited handler initViews is never posted, so the dialog object exists but
        // is never built or shown.
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                initViews(DialogConfirm.this);
            }
        });
    }

    /**
     * Message given as text. withCheck decides whether the user must tick the checkbox before the
     * positive button is enabled.
     */
    public DialogConfirm(Activity activity, String message, boolean withCheck,
                         DialogConfListener confirmListener)
    {
        super(activity);

        listener = confirmListener;
        showTip = true;
        messageStr = message;
        showCheck = withCheck;
        okResId = R.string.ok;

        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                initViews(DialogConfirm.this);
            }
        });
    }

    /**
     * Title plus detail text, both from resources, with the checkbox always shown. The positive
     * button therefore starts disabled here.
     */
    public DialogConfirm(Activity activity, int titleId, int detailId,
                         DialogConfListener confirmListener)
    {
        super(activity);

        listener = confirmListener;
        showTip = true;
        titleResId = titleId;
        detailResId = detailId;
        showCheck = true;
        okResId = R.string.ok;

        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                initViews(DialogConfirm.this);
            }
        });
    }

    /**
     * Uses a fixed title and a centred fourth guide line, and sets no tip row. The detail text is
     * built at construction time rather than taken from a resource id.
     */
    public DialogConfirm(MainActivity activity, DialogConfListener confirmListener)
    {
        super(activity);

        listener = confirmListener;
        titleResId = R.string.right_title;
        guideResId4 = R.string.important_copyright;
        showCheck = true;
        okResId = R.string.ok;

        // The builder is passed through the two line-appending helpers for guide_right_1 and
        // guide_right_2. The third helper call returns the string that becomes detailStr; this
        // needs context, which the field initializer has already set.
        StringBuilder builder = new StringBuilder();
        com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.appendResourceLine(context, R.string.guide_right_1, builder, " ");
        com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.appendResourceLine(context, R.string.guide_right_2, builder, " ");
        detailStr = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.appendResourceString(R.string.guide_right_3, context, builder);

        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                initViews(DialogConfirm.this);
            }
        });
    }

    /**
     * Fixed message with an action button wired to btnListener.onAction. isDark becomes showCheck,
     * so it also decides whether the positive button starts disabled.
     */
    public DialogConfirm(Activity activity, boolean isDark,
                         DialogConfBtnListener btnConfirmListener)
    {
        super(activity);

        btnListener = btnConfirmListener;
        showTip = true;
        messageResId = R.string.dark_guide_1;
        buttonResId = R.string.check_ver;
        showCheck = isDark;
        okResId = R.string.ok;

        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                initViews(DialogConfirm.this);
            }
        });
    }

    /**
     * Takes one of two layouts, depending on the message.
     */
    public DialogConfirm(Activity activity, String message, String btnName,
                         DialogConfBtnListener btnConfirmListener)
    {
        super(activity);

        btnListener = btnConfirmListener;
        showTip = true;
        okResId = R.string.ok;

        // With text, message shows as the body and btnName as a second paragraph below it. With
        // null or empty text, the fixed storage guide is used instead. That guide has a title, a
        // detail line and three guide lines, and a cancel button labelled with the setting string,
        // which makes a two-button bar. Its tap goes to btnListener.onCancel.
        if (!TextUtils.isEmpty(message))
        {
            messageStr = message;
            subMessageStr = btnName;
        }
        else
        {
            titleResId = R.string.storage;
            detailResId = R.string.storage_guide_1;
            guideResId1 = R.string.storage_guide_2;
            guideResId2 = R.string.storage_guide_3;
            guideResId3 = R.string.storage_guide_4;
            cancelResId = R.string.setting;
        }

        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                initViews(DialogConfirm.this);
            }
        });
    }

    //공통
    public static void initViews(final DialogConfirm dialog)
    {
        // Runs on the handler, in a task posted by a constructor. Each optional view is created
        // only when its field is set: nonzero id, non-empty string or true flag. Views are added
        // in a fixed top-to-bottom order: tip row, scrolling body, checkbox row, button bar. All
        // views are written to the dialog fields before the styling task is posted, so that task
        // sees a complete set in which an unused part is simply null.
        final Context context = dialog.context;
        if (context == null) {
            return;
        }

        // Every later row is added to this root, in the order the rows should appear on screen.
        MyDialogLinear rootView = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createDialogLinear(context, 1);

        /* 알림 화면 */
        ImageView iconView = null;
        AppCompatTextView tipView = null;
        if (dialog.showTip) {
            MyLineFrame tipFrame = new MyLineFrame(context);
            tipFrame.setLinePad(MainApp.p10);
            tipFrame.setLineDown(true);
            // The tip row has the fixed height p32 and a divider below it (setLineDown). The 24 by
            // 24 icon sits at its start edge.
            rootView.addView(tipFrame, ViewGroup.LayoutParams.MATCH_PARENT, MainApp.p32);

            iconView = new ImageView(context);
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                    MainApp.p24, MainApp.p24);
            iconParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            iconParams.setMarginStart(MainApp.p10);
            tipFrame.addView(iconView, iconParams);

            tipView = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.createLinesText(context, null, 2);
            tipView.setEllipsize(TextUtils.TruncateAt.END);
            tipView.setTextSize(1, 16.0f);
            FrameLayout.LayoutParams textParams = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.setTextFrameParams(
                    tipView, R.string.tip, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            // The 64dp start margin keeps the tip text clear of the icon, which takes p10 of
            // margin plus its p24 width.
            textParams.setMarginStart((int) MainUtil.dpToPx(context, 64));
            textParams.setMarginEnd(MainApp.p10);
            tipFrame.addView(tipView, textParams);
        }

        // The body is a scroll container. The message views go into the messageLayout inside it,
        // so long text scrolls while the tip row and the bottom rows stay in place.
        ViewGroup contentsView = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.createScrollView(context, null, 2);
        LinearLayout.LayoutParams contentsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Height 0 with weight 1 lets the body take the space left over after the fixed-size rows
        // in the root layout.
        contentsParams.weight = 1.0f;
        rootView.addView(contentsView, contentsParams);

        LinearLayout messageLayout = new LinearLayout(context);
        messageLayout.setPadding(MainApp.p10, MainApp.p10, MainApp.p10, MainApp.p10);
        // A 72dp minimum keeps the body from collapsing when it holds only one short line.
        messageLayout.setMinimumHeight((int) MainUtil.dpToPx(context, 72));
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        contentsView.addView(messageLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        AppCompatTextView messageView = null;
        // A message resource id takes priority over messageStr. For example, messageResId =
        // dark_guide_1 shows that resource even if messageStr were also set.
        if (dialog.messageResId != 0 || !TextUtils.isEmpty(dialog.messageStr)) {
            messageView = new AppCompatTextView(context, null);
            messageView.setLineSpacing(MainApp.p5, 1.0f);
            messageView.setTextSize(1, 14.0f);
            if (dialog.messageResId != 0) {
                messageView.setText(dialog.messageResId);
            } else {
                messageView.setText(dialog.messageStr);
            }
            messageLayout.addView(messageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        AppCompatTextView subMessageView = null;
        // subMessageStr is set only by the string/button constructor with non-empty text. There it
        // carries btnName, shown below the message with a top gap of six times p5.
        if (!TextUtils.isEmpty(dialog.subMessageStr)) {
            subMessageView = new AppCompatTextView(context, null);
            subMessageView.setLineSpacing(MainApp.p5, 1.0f);
            subMessageView.setTextSize(1, 14.0f);
            subMessageView.setText(dialog.subMessageStr);
            LinearLayout.LayoutParams subParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            subParams.topMargin = MainApp.p5 * 6;
            messageLayout.addView(subMessageView, subParams);
        }

        AppCompatTextView titleView = null;
        if (dialog.titleResId != 0) {
            titleView = new AppCompatTextView(context, null);
            titleView.setTextSize(1, 16.0f);
            titleView.setText(dialog.titleResId);
            messageLayout.addView(titleView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        AppCompatTextView detailView = null;
        // The detail view is indented by p10 under the title. Its text comes from detailResId, or
        // from the detailStr built by the MainActivity constructor.
        if (dialog.detailResId != 0 || !TextUtils.isEmpty(dialog.detailStr)) {
            detailView = new AppCompatTextView(context, null);
            detailView.setLineSpacing(MainApp.p5, 1.0f);
            detailView.setTextSize(1, 14.0f);
            if (dialog.detailResId != 0) {
                detailView.setText(dialog.detailResId);
            } else {
                detailView.setText(dialog.detailStr);
            }
            LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            detailParams.topMargin = MainApp.p8;
            detailParams.setMarginStart(MainApp.p10);
            messageLayout.addView(detailView, detailParams);
        }

        AppCompatTextView guideView1 = null;
        if (dialog.guideResId1 != 0) {
            guideView1 = new AppCompatTextView(context, null);
            guideView1.setLineSpacing(MainApp.p5, 1.0f);
            guideView1.setTextSize(1, 14.0f);
            guideView1.setText(dialog.guideResId1);
            LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            guideParams.topMargin = MainApp.p8;
            guideParams.setMarginStart(MainApp.p10);
            messageLayout.addView(guideView1, guideParams);
        }

        AppCompatTextView guideView2 = null;
        if (dialog.guideResId2 != 0) {
            guideView2 = new AppCompatTextView(context, null);
            guideView2.setLineSpacing(MainApp.p5, 1.0f);
            guideView2.setTextSize(1, 14.0f);
            guideView2.setText(dialog.guideResId2);
            LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            guideParams.topMargin = MainApp.p8;
            guideParams.setMarginStart(MainApp.p10);
            messageLayout.addView(guideView2, guideParams);
        }

        AppCompatTextView guideView3 = null;
        if (dialog.guideResId3 != 0) {
            guideView3 = new AppCompatTextView(context, null);
            guideView3.setLineSpacing(MainApp.p5, 1.0f);
            guideView3.setTextSize(1, 14.0f);
            guideView3.setText(dialog.guideResId3);
            LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            guideParams.topMargin = MainApp.p8;
            guideParams.setMarginStart(MainApp.p10);
            messageLayout.addView(guideView3, guideParams);
        }

        AppCompatTextView guideView4 = null;
        // Unlike guides 1 to 3, this line is centred and has no start indent, only a larger p10
        // gap above.
        if (dialog.guideResId4 != 0) {
            guideView4 = new AppCompatTextView(context, null);
            guideView4.setGravity(Gravity.CENTER_HORIZONTAL);
            guideView4.setLineSpacing(MainApp.p5, 1.0f);
            guideView4.setTextSize(1, 14.0f);
            guideView4.setText(dialog.guideResId4);
            LinearLayout.LayoutParams guideParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            guideParams.topMargin = MainApp.p10;
            messageLayout.addView(guideView4, guideParams);
        }

        MyButtonText actionButton = null;
        if (dialog.buttonResId != 0) {
            // Half of p32 serves both as the side and top margin and as the corner radius. With
            // the button at its p32 minimum height, that radius rounds each end into a half
            // circle.
            int margin = MainApp.p32 / 2;
            actionButton = new MyButtonText(context);
            actionButton.setPadding(MainApp.p8, MainApp.p5, MainApp.p8, MainApp.p5);
            actionButton.setGravity(Gravity.CENTER);
            actionButton.setTextSize(1, 16.0f);
            actionButton.setText(dialog.buttonResId);
            actionButton.setMinHeight(MainApp.p32);
            actionButton.setBgNorFixed(true);
            actionButton.setRoundRect(true);
            actionButton.setRoundRadius(margin);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.topMargin = margin;
            buttonParams.bottomMargin = MainApp.p8;
            buttonParams.setMarginStart(margin);
            buttonParams.setMarginEnd(margin);
            messageLayout.addView(actionButton, buttonParams);
        }

        MyLineFrame checkFrame = null;
        MyButtonCheck checkBox = null;
        AppCompatTextView checkLabel = null;
        // The checkbox row sits outside the scroll area, below it, with a divider line above
        // (setLineUp).
        if (dialog.showCheck) {
            checkFrame = new MyLineFrame(context);
            checkFrame.setLinePad(MainApp.p10);
            checkFrame.setLineUp(true);
            rootView.addView(checkFrame, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            checkBox = new MyButtonCheck(context);
            FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(
                    MainApp.p32, MainApp.p32);
            checkParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            checkParams.setMarginStart(MainApp.p5);
            checkFrame.addView(checkBox, checkParams);

            // The label is always the message_confirm string, whatever the dialog shows above it.
            checkLabel = com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil.createTitleText(context, null, 1, 14.0f);
            FrameLayout.LayoutParams textParams = com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil.setTextFrameParams(checkLabel,
                    R.string.message_confirm, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_VERTICAL | Gravity.START;
            textParams.setMarginStart(MainApp.p16);
            textParams.setMarginEnd(MainApp.p10);
            checkFrame.addView(checkLabel, textParams);
        }

        /* 선택 화면 */
        MyLineText positiveButton = null;
        MyLineText negativeButton = null;
        // A cancel id means a horizontal bar with the negative button first and the positive
        // button after it. Both get weight 1 on zero width, so each takes half the row.
        if (dialog.cancelResId != 0) {
            MyLineLinear buttonLayout = new MyLineLinear(context);
            buttonLayout.setBaselineAligned(false);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout.setLinePad(MainApp.p10);
            buttonLayout.setLineUp(true);
            rootView.addView(buttonLayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    MainApp.p32);

            if (dialog.cancelResId != 0) {
                negativeButton = new MyLineText(context);
                negativeButton.setGravity(Gravity.CENTER);
                negativeButton.setTextSize(1, 16.0f);
                negativeButton.setText(dialog.cancelResId);
                negativeButton.setLineEnd(context);
                LinearLayout.LayoutParams buttonParams =
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                buttonParams.weight = 1.0f;
                buttonLayout.addView(negativeButton, buttonParams);
            }

            if (dialog.okResId != 0) {
                positiveButton = new MyLineText(context);
                positiveButton.setGravity(Gravity.CENTER);
                positiveButton.setTextSize(1, 16.0f);
                positiveButton.setText(dialog.okResId);
                LinearLayout.LayoutParams buttonParams =
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                buttonParams.weight = 1.0f;
                buttonLayout.addView(positiveButton, buttonParams);
            }
        } else if (dialog.okResId != 0) {
            positiveButton = new MyLineText(context);
            positiveButton.setGravity(Gravity.CENTER);
            positiveButton.setTextSize(1, 16.0f);
            positiveButton.setText(dialog.okResId);
            positiveButton.setLinePad(MainApp.p10);
            positiveButton.setLineUp(true);
            rootView.addView(positiveButton, ViewGroup.LayoutParams.MATCH_PARENT,
                    MainApp.p32);
        }

        // Publishing the locals here is what makes them reachable by the styling task,
        // setButtonEnabled and dismiss. Any part that was not built stays null.
        dialog.rootLayout = rootView;
        dialog.iconView = iconView;
        dialog.tipView = tipView;
        dialog.messageView = messageView;
        dialog.subMessageView = subMessageView;
        dialog.titleView = titleView;
        dialog.detailView = detailView;

        dialog.guideView1 = guideView1;
        dialog.guideView2 = guideView2;
        dialog.guideView3 = guideView3;
        dialog.guideView4 = guideView4;

        dialog.actionButton = actionButton;

        dialog.checkFrame = checkFrame;
        dialog.checkBox = checkBox;
        dialog.checkLabel = checkLabel;

        dialog.positiveButton = positiveButton;
        dialog.negativeButton = negativeButton;

        // The second post runs after this task finishes, so all fields above are set by then.
        if (dialog.handler == null) {
            return;
        }
        dialog.handler.post(new Runnable() {
            @Override
            public void run() {
                // dismiss may have run between the two posts; it nulls rootLayout and context, and
                // in that case nothing is styled or shown.
                if (dialog.rootLayout == null || dialog.context == null) {
                    return;
                }

                /* 기본 설정 */
                if (MainApp.nightMode) {
                    // Both branches set the same views. Only the drawable variants and the color
                    // ints differ between night mode and day mode, and each view is touched only
                    // if it was built.
                    if (dialog.iconView != null) {
                        dialog.iconView.setImageResource(
                                R.drawable.outline_wb_incandescent_2_dark_24);
                    }
                    if (dialog.tipView != null) {
                        dialog.tipView.setTextColor(-328966);
                    }
                    if (dialog.messageView != null) {
                        dialog.messageView.setTextColor(-328966);
                    }
                    if (dialog.subMessageView != null) {
                        dialog.subMessageView.setTextColor(-328966);
                    }
                    if (dialog.titleView != null) {
                        dialog.titleView.setTextColor(-328966);
                    }
                    if (dialog.detailView != null) {
                        dialog.detailView.setTextColor(-328966);
                    }

                    if (dialog.guideView1 != null) {
                        dialog.guideView1.setTextColor(-328966);
                    }
                    if (dialog.guideView2 != null) {
                        dialog.guideView2.setTextColor(-328966);
                    }
                    if (dialog.guideView3 != null) {
                        dialog.guideView3.setTextColor(-328966);
                    }
                    if (dialog.guideView4 != null) {
                        dialog.guideView4.setTextColor(-328966);
                    }

                    if (dialog.checkLabel != null) {
                        dialog.checkLabel.setTextColor(-328966);
                    }

                    if (dialog.actionButton != null) {
                        // setBgColors takes two color ints for the action button background; the
                        // day branch passes a different pair.
                        dialog.actionButton.setBgColors(-16777216, -14211289);
                        dialog.actionButton.setTextColor(-328966);
                    }

                    if (dialog.checkFrame != null) {
                        dialog.checkFrame.setBackgroundResource(R.drawable.selector_normal_dark);
                    }
                    if (dialog.checkBox != null) {
                        dialog.checkBox.setCheckImages(R.drawable.baseline_check_circle_dark_24,
                                R.drawable.outline_radio_button_unchecked_dark_24);
                        dialog.checkBox.setBgPreColor(-12632257);
                    }

                    if (dialog.positiveButton != null) {
                        dialog.positiveButton.setBackgroundResource(R.drawable.selector_normal_dark);
                        dialog.positiveButton.setTextColor(-328966);
                    }
                    if (dialog.negativeButton != null) {
                        dialog.negativeButton.setBackgroundResource(R.drawable.selector_normal_dark);
                        dialog.negativeButton.setTextColor(-328966);
                    }
                } else {
                    if (dialog.iconView != null) {
                        dialog.iconView.setImageResource(
                                R.drawable.outline_wb_incandescent_2_black_24);
                    }
                    if (dialog.tipView != null) {
                        dialog.tipView.setTextColor(-16777216);
                    }
                    if (dialog.messageView != null) {
                        dialog.messageView.setTextColor(-16777216);
                    }
                    if (dialog.subMessageView != null) {
                        dialog.subMessageView.setTextColor(-16777216);
                    }
                    if (dialog.titleView != null) {
                        dialog.titleView.setTextColor(-16777216);
                    }
                    if (dialog.detailView != null) {
                        dialog.detailView.setTextColor(-16777216);
                    }

                    if (dialog.guideView1 != null) {
                        dialog.guideView1.setTextColor(-16777216);
                    }
                    if (dialog.guideView2 != null) {
                        dialog.guideView2.setTextColor(-16777216);
                    }
                    if (dialog.guideView3 != null) {
                        dialog.guideView3.setTextColor(-16777216);
                    }
                    if (dialog.guideView4 != null) {
                        dialog.guideView4.setTextColor(-16777216);
                    }

                    if (dialog.checkLabel != null) {
                        dialog.checkLabel.setTextColor(-16777216);
                    }

                    if (dialog.actionButton != null) {
                        dialog.actionButton.setBgColors(-460552, 553648128);
                        dialog.actionButton.setTextColor(-16777216);
                    }

                    if (dialog.checkFrame != null) {
                        dialog.checkFrame.setBackgroundResource(R.drawable.selector_normal);
                    }
                    if (dialog.checkBox != null) {
                        dialog.checkBox.setCheckImages(R.drawable.baseline_check_circle_black_24,
                                R.drawable.outline_radio_button_unchecked_black_24);
                        dialog.checkBox.setBgPreColor(-2039584);
                    }

                    if (dialog.positiveButton != null) {
                        dialog.positiveButton.setBackgroundResource(R.drawable.selector_normal);
                        // In day mode the positive button gets a different color from the other
                        // texts. setButtonEnabled uses the same value for its enabled state, so
                        // enabling restores this look.
                        dialog.positiveButton.setTextColor(-14784824);
                    }
                    if (dialog.negativeButton != null) {
                        dialog.negativeButton.setBackgroundResource(R.drawable.selector_normal);
                        dialog.negativeButton.setTextColor(-16777216);
                    }
                }

                /* 이벤트 설정 */
                if (dialog.actionButton != null) {
                    // The action button only forwards to btnListener. With a
                    // DialogConfListener-only dialog the tap does nothing, and the dialog is not
                    // dismissed either way.
                    dialog.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog.btnListener != null) {
                                dialog.btnListener.onAction();
                            }
                        }
                    });
                }

                // Tapping anywhere on the row toggles the same state as tapping the box itself.
                // Both handlers flip checked and enable the positive button exactly when the box
                // becomes checked.
                if (dialog.checkFrame != null) {
                    dialog.checkFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog.checkBox == null) {
                                return;
                            }
                            // setChecked receives the new state and a second true argument. The
                            // enable state always follows the new checked value, so the two cannot
                            // drift apart.
                            if (dialog.checkBox.checked) {
                                dialog.checkBox.setChecked(false, true);
                                dialog.setButtonEnabled(false);
                            } else {
                                dialog.checkBox.setChecked(true, true);
                                dialog.setButtonEnabled(true);
                            }
                        }
                    });
                }

                // Same toggle as the row handler, so a tap on the box gives the same result as a
                // tap on the row.
                if (dialog.checkBox != null) {
                    dialog.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog.checkBox == null) {
                                return;
                            }
                            if (dialog.checkBox.checked) {
                                dialog.checkBox.setChecked(false, true);
                                dialog.setButtonEnabled(false);
                            } else {
                                dialog.checkBox.setChecked(true, true);
                                dialog.setButtonEnabled(true);
                            }
                        }
                    });
                }

                if (dialog.positiveButton != null) {
                    // When a checkbox row exists, the positive button starts disabled. The user
                    // has to check the box before the confirm tap can fire.
                    if (dialog.checkFrame != null) {
                        dialog.setButtonEnabled(false);
                    }
                    dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog.positiveButton == null) {
                                return;
                            }

                            // Without a checkbox the reported value is always false. With one, it
                            // reports the box state at the moment of the tap, which is true
                            // whenever the button was enabled.
                            boolean isCheckOn = false;
                            if (dialog.checkBox != null) {
                                isCheckOn = dialog.checkBox.checked;
                            }
                            // Only one listener is called, with listener taking priority. The
                            // dialog is not dismissed here, so closing it is up to the callee.
                            if (dialog.listener != null) {
                                dialog.listener.onResult(isCheckOn);
                            } else if (dialog.btnListener != null) {
                                dialog.btnListener.onResult(isCheckOn);
                            }
                        }
                    });
                }

                if (dialog.negativeButton != null) {
                    dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // If btnListener exists, cancelling is left to it; otherwise the tap
                            // just dismisses. In the storage layout this is the button labelled
                            // with the setting string.
                            if (dialog.btnListener != null) {
                                dialog.btnListener.onCancel();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
                }

                // showViewNow receives the root and a callback. show() is called from that
                // callback, and only if dismiss has not nulled rootLayout in the meantime.
                dialog.showViewNow(dialog.rootLayout, new MyDialogBottom.BotViewListener() {
                    @Override
                    public void onBotView(View view) {
                        if (dialog.rootLayout == null) {
                            return;
                        }
                        dialog.show();
                    }
                });
            }
        });
    }

    /**
     * Called by the checkbox handlers and once when the positive button is set up. It enables or
     * disables the button and sets a text color that matches that state and the night mode.
     */
    public final void setButtonEnabled(boolean isEnabled)
    {
        // Returns when the button was never built, for example with no ok id, or after dismiss has
        // nulled it.
        if (positiveButton == null) {
            return;
        }

        positiveButton.setEnabled(isEnabled);
        // The enabled colors match those set by the styling task: one int for night mode and one
        // for day mode. The disabled state uses two other ints.
        if (isEnabled) {
            positiveButton.setTextColor(MainApp.nightMode ? -328966 : -14784824);
        } else {
            positiveButton.setTextColor(MainApp.nightMode ? -8355712 : -2434342);
        }
    }

    @Override
    public final void dismiss()
    {
        // The active flag is cleared on every call, even one that returns early below.
        active = false;
        // A null context means dismiss already ran, so a repeated call stops here. In that case
        // nothing is released twice and super.dismiss is not called again.
        if (context == null) {
            return;
        }
        // Views that expose release are released before their fields are nulled. The plain text
        // views and the icon are only nulled.
        if (rootLayout != null) {
            rootLayout.release();
            rootLayout = null;
        }
        if (actionButton != null) {
            actionButton.release();
            actionButton = null;
        }

        if (checkFrame != null) {
            checkFrame.release();
            checkFrame = null;
        }
        if (checkBox != null) {
            checkBox.release();
            checkBox = null;
        }
        if (positiveButton != null) {
            positiveButton.release();
            positiveButton = null;
        }
        if (negativeButton != null) {
            negativeButton.release();
            negativeButton = null;
        }

        // Nulling the context and both listeners makes any pending posted task return early, and
        // stops any later click from reaching a caller.
        context = null;
        listener = null;
        btnListener = null;

        messageStr = null;
        subMessageStr = null;
        detailStr = null;
        iconView = null;
        tipView = null;

        messageView = null;
        subMessageView = null;
        titleView = null;
        detailView = null;

        guideView1 = null;
        guideView2 = null;
        guideView3 = null;
        guideView4 = null;

        checkLabel = null;
        // The base dismiss runs last, after this dialog's own references are cleared.
        super.dismiss();
    }

    /**
     * Single-result callback for dialogs that need only the confirm outcome.
     */
    public interface DialogConfListener
    {
        /**
         * isCheck is the checkbox state when the positive button was tapped, or false when no
         * checkbox was shown.
         */
        void onResult(boolean isCheck);
    }

    /**
     * Callback for dialogs that also have an action button or a cancel button. Supplying it also
     * replaces the negative button's default dismiss.
     */
    public interface DialogConfBtnListener
    {
        /**
         * Called on each tap of the action button. The dialog stays open afterwards.
         */
        void onAction();

        /**
         * Called on a positive tap only when no DialogConfListener was supplied; isCheck follows
         * the same rule as in DialogConfListener.
         */
        void onResult(boolean isCheck);

        /**
         * Called on a negative tap in place of dismissing, so the implementation has to close the
         * dialog if it should go away.
         */
        void onCancel();
    }
}
