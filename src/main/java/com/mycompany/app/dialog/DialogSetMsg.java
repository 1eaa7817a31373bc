/*
 * Builds a bottom message dialog with an optional settings image button, a message view and up to
 * two buttons. Which parts exist depends on the fields each constructor sets. Every constructor
 * stores its arguments and posts the static buildLayout to the handler. buildLayout creates the
 * views, stores them on the dialog and posts a second runnable that themes them, attaches click
 * handlers and shows the dialog. The positive button calls the apply listener if one is set,
 * otherwise the message listener, while the negative button dismisses. disableApply puts an open
 * dialog into a wait state, and dismiss releases views and drops listeners so pending runnables
 * and clicks do nothing.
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

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;

public class DialogSetMsg extends MyDialogBottom {

    /**
     * Cleared by dismiss; buildLayout and its posted runnable both check it and stop when it is
     * null.
     */
    public Context mContext;
    /**
     * Set only by the first two constructors; when present it takes priority over mMsgListener for
     * the positive button.
     */
    public DialogSetFull.DialogApplyListener mApplyListener;
    public DialogMsgListener mMsgListener;
    public MyDialogLinear mDialogLayout;
    public MyButtonImage mSettingsButton;
    public MyLineText mTitleView;
    public AppCompatTextView mMessageView;
    public MyLineText mPositiveButton;
    public MyLineText mNegativeButton;

    /**
     * Only the third constructor sets mHasImage and mFirstTextResId. The first two leave them
     * false and 0, so those dialogs get no settings button and a single full-width positive
     * button.
     */
    public boolean mHasImage;
    /**
     * A nonzero resource id wins over mMessageText; if the id is 0 and the text is empty, no
     * message view is created.
     */
    public int mMessageResId;
    public String mMessageText;
    public int mFirstTextResId;
    /**
     * Final and assigned by every constructor; 0 means no positive button is built.
     */
    public final int mSecondTextResId;
    /**
     * Not set by any constructor; when nonzero, the second build pass applies it to the layout
     * before theming.
     */
    public int mFilterColor;

    /**
     * Message from a resource id; with no message listener the message view's minimum height is
     * 72dp.
     */
    public DialogSetMsg(Activity activity, int messageId, int secondTextId, DialogSetFull.DialogApplyListener applyListener) {
        super(activity);

        mContext = getContext();
        mApplyListener = applyListener;
        mMessageResId = messageId;
        mSecondTextResId = secondTextId;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                buildLayout(DialogSetMsg.this);
            }
        });
    }

    /**
     * Message given as text; it is used because mMessageResId stays 0 with this constructor.
     */
    public DialogSetMsg(Activity activity, String message, int secondTextId, DialogSetFull.DialogApplyListener applyListener) {
        super(activity);

        mContext = getContext();
        mApplyListener = applyListener;
        mMessageText = message;
        mSecondTextResId = secondTextId;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                buildLayout(DialogSetMsg.this);
            }
        });
    }

    /**
     * A nonzero firstTextId gives a two-button row, and hasImage adds the settings button, whose
     * taps go to msgListener.onSettings.
     */
    public DialogSetMsg(Activity activity, boolean hasImage, int messageId, int secondTextId, int firstTextId, DialogMsgListener msgListener) {
        super(activity);

        mContext = getContext();
        mMsgListener = msgListener;
        mHasImage = hasImage;
        mMessageResId = messageId;
        mSecondTextResId = secondTextId;
        mFirstTextResId = firstTextId;
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                buildLayout(DialogSetMsg.this);
            }
        });
    }

    /**
     * Runs on the handler after a constructor posts it, so every field it reads is already
     * assigned; it returns at once if dismiss cleared mContext first.
     */
    public static void buildLayout(final DialogSetMsg msg) {
        Context context = msg.mContext;
        if (context == null) {
            return;
        }
        MyDialogLinear dialogView = RecyclerUtil.createDialogLinear(context, 1);
        MyButtonImage imageView = null;
        // The settings button is a rowHeight square at the end of a full-width row of rowHeight,
        // inset from the end by gapSize.
        if (msg.mHasImage) {
            MyLineFrame imageFrame = new MyLineFrame(context);
            imageFrame.setLinePad(MainApp.padSize);
            imageFrame.setLineDown(true);
            dialogView.addView(imageFrame, -1, MainApp.rowHeight);

            imageView = new MyButtonImage(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(MainApp.rowHeight, MainApp.rowHeight);
            imageParams.gravity = Gravity.END;
            imageParams.setMarginEnd(MainApp.gapSize);
            imageFrame.addView(imageView, imageParams);
        }

        // Height 0 with weight 1 gives this container all height not used by the image row and
        // button row, so the buttons stay at the bottom however long the message is.
        ViewGroup dialogScroll = ViewUtil.createScrollView(context, null, 2);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, 0);
        scrollParams.weight = 1;
        dialogView.addView(dialogScroll, scrollParams);

        AppCompatTextView messageView = null;
        if (msg.mMessageResId != 0 || !TextUtils.isEmpty(msg.mMessageText)) {
            messageView = new AppCompatTextView(context, null);
            messageView.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
            messageView.setGravity(Gravity.CENTER);
            messageView.setLineSpacing(MainApp.gapSize, 1);
            messageView.setTextSize(1, 16);
            if (msg.mMessageResId != 0) {
                messageView.setText(msg.mMessageResId);
            } else {
                messageView.setText(msg.mMessageText);
            }
            // Minimum height is 88dp when a message listener exists (third constructor) and 72dp
            // otherwise, converted to pixels for this context.
            messageView.setMinHeight((int) MainUtil.dpToPx(context, msg.mMsgListener != null ? 88 : 72));
            dialogScroll.addView(messageView, -1, -2);
        }

        MyLineText negativeButton = null;
        MyLineText positiveButton = null;
        // A nonzero first text id builds a horizontal row. The negative button takes the start
        // slot and calls setLineEnd, and the positive button, if its id is nonzero, takes the
        // rest. With equal weights, two buttons split the row in half.
        if (msg.mFirstTextResId != 0) {
            MyLineLinear buttonLayout = new MyLineLinear(context);
            buttonLayout.setBaselineAligned(false);
            buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout.setLinePad(MainApp.padSize);
            buttonLayout.setLineUp(true);
            dialogView.addView(buttonLayout, -1, MainApp.rowHeight);

            if (msg.mFirstTextResId != 0) {
                negativeButton = new MyLineText(context);
                negativeButton.setGravity(Gravity.CENTER);
                negativeButton.setTextSize(1, 16);
                negativeButton.setText(msg.mFirstTextResId);
                negativeButton.setLineEnd(context);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, -1);
                textParams.weight = 1;
                buttonLayout.addView(negativeButton, textParams);
            }

            if (msg.mSecondTextResId != 0) {
                positiveButton = new MyLineText(context);
                positiveButton.setGravity(Gravity.CENTER);
                positiveButton.setTextSize(1, 16);
                positiveButton.setText(msg.mSecondTextResId);
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, -1);
                textParams.weight = 1;
                buttonLayout.addView(positiveButton, textParams);
            }
        } else if (msg.mSecondTextResId != 0) {
            positiveButton = new MyLineText(context);
            positiveButton.setGravity(Gravity.CENTER);
            positiveButton.setTextSize(1, 16);
            positiveButton.setText(msg.mSecondTextResId);
            positiveButton.setLinePad(MainApp.padSize);
            positiveButton.setLineUp(true);
            dialogView.addView(positiveButton, -1, MainApp.rowHeight);
        }

        // No title view is built, so mTitleView is cleared along with the other fields.
        msg.mDialogLayout = dialogView;
        msg.mSettingsButton = imageView;
        msg.mTitleView = null;
        msg.mMessageView = messageView;
        msg.mPositiveButton = positiveButton;
        msg.mNegativeButton = negativeButton;
        if (msg.handler == null) {
            return;
        }
        // Theming and listeners wait for a second handler pass, which checks both layout and
        // context so a dismiss in between skips everything.
        msg.handler.post(new Runnable() {
            @Override
            public void run() {
                if (msg.mDialogLayout == null || msg.mContext == null) {
                    return;
                }
                if (msg.mFilterColor != 0) {
                    msg.mDialogLayout.setFilterColor(msg.mFilterColor);
                }
                // Each view is null-checked because, depending on the constructor, the settings
                // button, message view and either button may not exist.
                if (MainApp.nightMode) {
                    if (msg.mSettingsButton != null) {
                        msg.mSettingsButton.setImageResource(R.drawable.outline_settings_dark_20);
                        msg.mSettingsButton.setBgPreColor(-12632257);
                    }
                    if (msg.mTitleView != null) {
                        msg.mTitleView.setTextColor(-328966);
                    }
                    if (msg.mMessageView != null) {
                        msg.mMessageView.setTextColor(-328966);
                    }
                    if (msg.mPositiveButton != null) {
                        msg.mPositiveButton.setBackgroundResource(R.drawable.selector_normal_dark);
                        msg.mPositiveButton.setTextColor(-328966);
                    }
                    if (msg.mNegativeButton != null) {
                        msg.mNegativeButton.setBackgroundResource(R.drawable.selector_normal_dark);
                        msg.mNegativeButton.setTextColor(-328966);
                    }
                } else {
                    if (msg.mSettingsButton != null) {
                        msg.mSettingsButton.setImageResource(R.drawable.outline_settings_black_20);
                        msg.mSettingsButton.setBgPreColor(553648128);
                    }
                    if (msg.mTitleView != null) {
                        msg.mTitleView.setTextColor(-16777216);
                    }
                    if (msg.mMessageView != null) {
                        msg.mMessageView.setTextColor(-16777216);
                    }
                    if (msg.mPositiveButton != null) {
                        msg.mPositiveButton.setBackgroundResource(R.drawable.selector_normal);
                        msg.mPositiveButton.setTextColor(-14784824);
                    }
                    if (msg.mNegativeButton != null) {
                        msg.mNegativeButton.setBackgroundResource(R.drawable.selector_normal);
                        msg.mNegativeButton.setTextColor(-16777216);
                    }
                }
                if (msg.mSettingsButton != null) {
                    msg.mSettingsButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (msg.mMsgListener != null) {
                                msg.mMsgListener.onSettings();
                            }
                        }
                    });
                }
                // The apply listener takes priority, and the click does not dismiss the dialog
                // itself; with neither listener set the tap does nothing.
                if (msg.mPositiveButton != null) {
                    msg.mPositiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (msg.mApplyListener != null) {
                                msg.mApplyListener.onApply();
                            } else if (msg.mMsgListener != null) {
                                msg.mMsgListener.onPositive();
                            }
                        }
                    });
                }
                if (msg.mNegativeButton != null) {
                    msg.mNegativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            msg.dismiss();
                        }
                    });
                }
                // The dialog is shown only from this callback and only if dismiss has not cleared
                // the layout in the meantime.
                msg.showViewNow(msg.mDialogLayout, new BotViewListener() {
                    @Override
                    public void onBotView(View view) {
                        if (msg.mDialogLayout == null) {
                            return;
                        }
                        msg.show();
                    }
                });
            }
        });
    }

    /**
     * Does nothing before the layout is built or after dismiss. Otherwise it blocks cancel by
     * outside touch, puts the layout in a wait state, and disables the positive button with a
     * dimmed text color so further taps are ignored.
     */
    public final void disableApply() {
        if (mDialogLayout == null) {
            return;
        }
        setCanceledOnTouchOutside(false);
        mDialogLayout.setWaitState(0, 0, true, false);
        if (mPositiveButton != null) {
            mPositiveButton.setEnabled(false);
            mPositiveButton.setTextColor(MainApp.nightMode ? -8355712 : -2434342);
        }
    }

    @Override
    public final void dismiss() {
        active = false;
        if (mContext == null) {
            return;
        }
        if (mDialogLayout != null) {
            mDialogLayout.release();
            mDialogLayout = null;
        }
        if (mSettingsButton != null) {
            mSettingsButton.release();
            mSettingsButton = null;
        }
        if (mPositiveButton != null) {
            mPositiveButton.release();
            mPositiveButton = null;
        }
        if (mNegativeButton != null) {
            mNegativeButton.release();
            mNegativeButton = null;
        }

        // Listeners and text are dropped too, so a click handler that outlives dismissal finds
        // them null and does nothing.
        mContext = null;
        mApplyListener = null;
        mMsgListener = null;
        mMessageText = null;
        mTitleView = null;
        mMessageView = null;
        super.dismiss();
    }

    /**
     * onPositive runs only when no apply listener is set; onSettings is called from the settings
     * button, which exists only when hasImage was true.
     */
    public interface DialogMsgListener {
        void onPositive();

        void onSettings();
    }
}
