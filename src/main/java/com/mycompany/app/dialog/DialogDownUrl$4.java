/*
 * Builds the download dialog's content once its views exist. It consumes the pending title, value,
 * flag and play request, chooses between the list layout and the single-file layout, shows the
 * action buttons, themes the views for night or day mode, wires click, text and editor listeners,
 * and may start loading the name, the info or a URL request. It ends by storing the title state
 * and handing contentView to setContent with a completion callback. Nothing is built when
 * contentView or context is null, but pendingTitle is cleared either way.
 */
package com.mycompany.app.dialog;

import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefRead;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;

import java.util.List;

class DialogDownUrl$4 implements Runnable {

    public final DialogDownUrl dialog;

    public DialogDownUrl$4(DialogDownUrl dialogDownUrl) {
        this.dialog = dialogDownUrl;
    }

    @Override
    public final void run() {
        DialogDownUrl dialog = this.dialog;
        String title = dialog.pendingTitle;
        int value = dialog.pendingValue;
        boolean flag = dialog.pendingFlag;
        boolean showPlay = dialog.pendingPlay;
        // pendingTitle is cleared before the null check, so a rerun of this task cannot reuse the
        // same title; the other pending values are only read.
        dialog.pendingTitle = null;
        if (!(dialog.contentView == null || dialog.context == null)) {
            int loadMode = dialog.loadMode;
            // show the list layout for typed downloads or when list items are present
            if (dialog.downType == 1 || dialog.downType == 3 || dialog.downType == 5 || dialog.downType == 7 || dialog.downType == 9 || dialog.downType == 13 || loadMode != 0 || ((dialog.itemList != null && !dialog.itemList.isEmpty()) || dialog.itemCount != 0)) {
                List list = dialog.itemList;
                // The list frame gets a fixed height only when items are already present. The cast
                // throws if the frame's layout params are not RelativeLayout params; that error is
                // caught and logged, and the layout continues.
                if (!(list == null || list.isEmpty() || dialog.listFrame == null)) {
                    try {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dialog.listFrame.getLayoutParams();
                        if (layoutParams != null) {
                            // dpToPx converts 96 dp to a float pixel value, which is then rounded.
                            // For example, at a density of 2.0 the frame becomes 192 px high.
                            layoutParams.height = Math.round(MainUtil.dpToPx(dialog.context, 96.0f));
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // In list mode the top and info frames give way to the list frame, and activeView
                // points at contentView.
                dialog.bodyFrame.setLineDown(true);
                dialog.topFrame.setVisibility(View.GONE);
                dialog.infoFrame.setVisibility(View.GONE);
                dialog.listFrame.setVisibility(View.VISIBLE);
                dialog.activeView = dialog.contentView;
            }
            dialog.openButton.setVisibility(View.VISIBLE);
            dialog.shareButton.setVisibility(View.VISIBLE);
            dialog.infoButton.setVisibility(View.VISIBLE);
            // playButton is taken from playHolder only when play was requested. While it stays
            // null, the null-guarded theming and listener steps below skip it.
            if (showPlay) {
                dialog.playButton = dialog.playHolder;
                dialog.playButton.setVisibility(View.VISIBLE);
            }
            // The extra text is shown unless it is hidden, srcType is 3, downType is 13, or
            // srcType is 1 with a URL that is not http or https. For example, srcType 1 with a
            // content path keeps it hidden.
            if (!dialog.hideExtra && dialog.srcType != 3 && dialog.downType != 13 && (dialog.srcType != 1 || URLUtil.isNetworkUrl(dialog.downUrl))) {
                dialog.extraText = dialog.extraHolder;
                dialog.extraText.setVisibility(View.VISIBLE);
            }
            // Both branches style the same views, using different ARGB colors and the dark or
            // black drawable variants, so a change to one branch needs the matching change in the
            // other.
            if (MainApp.nightMode) {
                dialog.hintText.setTextColor(-4079167);
                dialog.badgeText.setBackgroundColor(-12632257);
                dialog.badgeText.setTextColor(-2434342);
                dialog.infoText.setTextColor(-4079167);
                dialog.titleText.setTextColor(-328966);
                dialog.inputEdit.setTextColor(-328966);
                dialog.sizeText.setTextColor(-328966);
                dialog.pathText.setTextColor(-328966);
                dialog.noticeView.setBackgroundResource(R.drawable.selector_normal_dark);
                dialog.okButton.setBackgroundResource(R.drawable.selector_normal_dark);
                dialog.okButton.setTextColor(-328966);
                dialog.helpButton.setImageResource(R.drawable.outline_contact_support_dark_20);
                dialog.settingButton.setImageResource(R.drawable.outline_settings_dark_20);
                dialog.helpButton.setBgPreColor(-12632257);
                dialog.settingButton.setBgPreColor(-12632257);
                MyButtonImage openButton = dialog.openButton;
                if (openButton != null) {
                    openButton.setImageResource(R.drawable.outline_open_with_dark_24);
                    dialog.openButton.setBgNorColor(-11513776);
                    dialog.openButton.setBgPreColor(-12632257);
                }
                MyButtonImage shareButton = dialog.shareButton;
                if (shareButton != null) {
                    shareButton.setImageResource(R.drawable.outline_share_dark_24);
                    dialog.shareButton.setBgNorColor(-11513776);
                    dialog.shareButton.setBgPreColor(-12632257);
                }
                MyButtonImage infoButton = dialog.infoButton;
                if (infoButton != null) {
                    infoButton.setImageResource(R.drawable.outline_info_dark_24);
                    dialog.infoButton.setBgNorColor(-11513776);
                    dialog.infoButton.setBgPreColor(-12632257);
                }
                MyButtonImage playButton = dialog.playButton;
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.baseline_play_arrow_dark_24);
                    dialog.playButton.setBgNorColor(-11513776);
                    dialog.playButton.setBgPreColor(-12632257);
                }
                AppCompatTextView extraText = dialog.extraText;
                if (extraText != null) {
                    extraText.setBackgroundResource(R.drawable.selector_normal_dark);
                    dialog.extraText.setTextColor(-328966);
                }
            }
            else {
                dialog.hintText.setTextColor(-10395295);
                dialog.badgeText.setBackgroundColor(-460552);
                dialog.badgeText.setTextColor(-12303292);
                dialog.infoText.setTextColor(-10395295);
                dialog.titleText.setTextColor(-16777216);
                dialog.inputEdit.setTextColor(-16777216);
                dialog.sizeText.setTextColor(-16777216);
                dialog.pathText.setTextColor(-16777216);
                dialog.noticeView.setBackgroundResource(R.drawable.selector_normal);
                dialog.okButton.setBackgroundResource(R.drawable.selector_normal);
                dialog.okButton.setTextColor(-14784824);
                dialog.helpButton.setImageResource(R.drawable.outline_contact_support_black_20);
                dialog.settingButton.setImageResource(R.drawable.outline_settings_black_20);
                dialog.helpButton.setBgPreColor(-2039584);
                dialog.settingButton.setBgPreColor(-2039584);
                MyButtonImage openButton = dialog.openButton;
                if (openButton != null) {
                    openButton.setImageResource(R.drawable.outline_open_with_black_24);
                    dialog.openButton.setBgNorColor(-460552);
                    dialog.openButton.setBgPreColor(-2039584);
                }
                MyButtonImage shareButton = dialog.shareButton;
                if (shareButton != null) {
                    shareButton.setImageResource(R.drawable.outline_share_black_24);
                    dialog.shareButton.setBgNorColor(-460552);
                    dialog.shareButton.setBgPreColor(-2039584);
                }
                MyButtonImage infoButton = dialog.infoButton;
                if (infoButton != null) {
                    infoButton.setImageResource(R.drawable.outline_info_black_24);
                    dialog.infoButton.setBgNorColor(-460552);
                    dialog.infoButton.setBgPreColor(-2039584);
                }
                MyButtonImage playButton = dialog.playButton;
                if (playButton != null) {
                    playButton.setImageResource(R.drawable.baseline_play_arrow_black_24);
                    dialog.playButton.setBgNorColor(-460552);
                    dialog.playButton.setBgPreColor(-2039584);
                }
                AppCompatTextView extraText = dialog.extraText;
                if (extraText != null) {
                    extraText.setBackgroundResource(R.drawable.selector_normal);
                    dialog.extraText.setTextColor(-14784824);
                }
            }
            // Ad setup runs only when an ad frame exists. The body frame gets an outline and
            // clipping from DialogDownUrl$19 and a background color that depends on night mode,
            // and the ad width is 340 dp converted to pixels.
            if (dialog.adFrame != null) {
                dialog.adCallback = new DialogDownUrl$20(dialog);
                dialog.adWidth = Math.round(MainUtil.dpToPx(dialog.context, 340.0f));
                View view = dialog.bodyFrame;
                if (view != null) {
                    view.setOutlineProvider(new DialogDownUrl$19());
                    dialog.bodyFrame.setClipToOutline(true);
                }
                dialog.bodyFrame.setBackgroundColor(MainApp.nightMode ? -14606047 : -1);
                dialog.adFrame.setOnClickListener(new DialogDownUrl$5(dialog));
            }
            // When loadMode is set, the title is parked in pendingName for a later load instead of
            // being loaded now.
            if (loadMode != 0) {
                dialog.pendingName = title;
            }
            else {
                dialog.loadName(title);
            }
            // The text watcher and editor action listener are attached after initEdit has prepared
            // the field. noticeView shows its notification mark only when PrefRead.hasNotice is
            // set.
            MainUtil.initEdit(dialog.inputEdit, false);
            dialog.inputEdit.addTextChangedListener(new DialogDownUrl$6(dialog));
            dialog.inputEdit.setOnEditorActionListener(new DialogDownUrl$7(dialog));
            if (PrefRead.hasNotice) {
                dialog.noticeView.setNoti(true);
            }
            dialog.noticeView.setOnClickListener(new DialogDownUrl$8(dialog));
            // Info is loaded here only when downType is not 13, loadMode is 0 and there are no
            // list items, so a dialog with items or a pending load mode skips it.
            if (dialog.downType != 13 && loadMode == 0 && ((dialog.itemList == null || dialog.itemList.isEmpty()) && dialog.itemCount == 0)) {
                dialog.loadInfo();
            }
            // helpButton and settingButton get listeners unconditionally, while open, share, info,
            // play and extra get them only when their fields are non-null.
            dialog.helpButton.setOnClickListener(new DialogDownUrl$9(dialog));
            dialog.settingButton.setVisibility(View.VISIBLE);
            dialog.settingButton.setOnClickListener(new DialogDownUrl$10(dialog));
            MyButtonImage openButton = dialog.openButton;
            if (openButton != null) {
                openButton.setOnClickListener(new DialogDownUrl$11(dialog));
            }
            MyButtonImage shareButton = dialog.shareButton;
            if (shareButton != null) {
                shareButton.setOnClickListener(new DialogDownUrl$12(dialog));
            }
            MyButtonImage infoButton = dialog.infoButton;
            if (infoButton != null) {
                infoButton.setOnClickListener(new DialogDownUrl$13(dialog));
            }
            MyButtonImage playButton = dialog.playButton;
            if (playButton != null) {
                playButton.setOnClickListener(new DialogDownUrl$14(dialog));
            }
            dialog.okButton.setOnClickListener(new DialogDownUrl$15(dialog));
            View extraText = dialog.extraText;
            if (extraText != null) {
                extraText.setOnClickListener(new DialogDownUrl$16(dialog));
            }
            // The loading view is applied before requestUrl may start a request below.
            dialog.setLoadView(dialog.getLoadView());
            // startMode 1 and 2 both request downUrl at once and differ only in the second
            // argument, 0 or 1; any other value starts no request.
            int startMode = dialog.startMode;
            if (startMode == 1) {
                dialog.requestUrl(0, 0, dialog.downUrl);
            }
            else if (startMode == 2) {
                dialog.requestUrl(0, 1, dialog.downUrl);
            }
            // The title text, flag and value are applied last, just before setContent hands
            // contentView over with DialogDownUrl$17 as the callback.
            dialog.titleText.setText(title);
            dialog.titleFlag = flag;
            dialog.titleValue = value;
            dialog.setContent(dialog.contentView, new DialogDownUrl$17(dialog));
        }
    }
}
