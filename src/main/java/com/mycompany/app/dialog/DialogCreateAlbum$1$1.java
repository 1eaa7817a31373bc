/*
 * Builds the album-creation dialog's whole layout in code and stores each piece in fields of the
 * owning DialogCreateAlbum. The vertical root holds four parts. A header has a round icon and the
 * name text. An edit scroll area holds the existing-file notice, the image count row, the name
 * editor and the path panel. A hidden progress scroll area has verify, load and copy sections, and
 * a bottom row holds the retry and apply buttons. This is the middle step of a chain:
 * DialogCreateAlbum$1 posts it after preparing names and paths, and it posts DialogCreateAlbum$2
 * once every field is assigned.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.google.android.gms.internal.mlkit_vision_text_common.ViewUtil;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefAlbum;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyEditText;
import com.mycompany.app.view.MyLineFrame;
import com.mycompany.app.view.MyLineLinear;
import com.mycompany.app.view.MyLineText;
import com.mycompany.app.view.MyLineView;
import com.mycompany.app.view.MyProgressBar;
import com.mycompany.app.view.MyRoundImage;

class DialogCreateAlbum$1$1 implements Runnable {
    /**
     * The only link to the dialog; run reaches the DialogCreateAlbum whose fields it fills through
     * owner.owner.
     */
    public final DialogCreateAlbum$1 owner;

    public DialogCreateAlbum$1$1(DialogCreateAlbum$1 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        DialogCreateAlbum album = this.owner.owner;
        Context context = album.context;
        // With no context the task returns before creating any view or posting the next step, so
        // none of the dialog's view fields are touched.
        if (context == null) {
            return;
        }
        // Vertical root of the dialog; it is stored as album.mainLayout, and the header frame
        // added next is its first child.
        MyDialogLinear linearLayout = RecyclerUtil.createDialogLinear(context, 1);
        // The 72 dp header height is also used as the start margin of the name text and the
        // existing-file notice, so both begin where the icon column ends.
        int headHeight = (int) MainUtil.dpToPx(context, 72.0f);
        MyLineFrame frame = new MyLineFrame(context);
        frame.setLinePad(MainApp.padSize);
        frame.setLineDown(true);
        linearLayout.addView(frame, -1, headHeight);

        MyRoundImage rawImage = new MyRoundImage(context);
        rawImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The radius is half of iconSize, matching the square iconSize-by-iconSize layout params
        // given just below.
        rawImage.setCircleRadius(MainApp.iconSize / 2.0f);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(MainApp.iconSize, MainApp.iconSize);
        // 8388627 is Gravity.START | Gravity.CENTER_VERTICAL: the icon sits padSize from the start
        // edge, vertically centred in the header.
        imageParams.gravity = 8388627;
        imageParams.setMarginStart(MainApp.padSize);
        frame.addView(rawImage, imageParams);

        int padMiddle = (int) MainUtil.dpToPx(context, 12.0f);
        MyLineView view = new MyLineView(context);
        view.setLineSize((int) MainUtil.dpToPx(context, 2.0f));
        // Starts GONE (8). It uses the same start area as the icon: an itemHeight square offset by
        // padMiddle (12 dp).
        view.setVisibility(8);
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(MainApp.itemHeight, MainApp.itemHeight);
        viewParams.gravity = 8388627;
        viewParams.setMarginStart(padMiddle);
        frame.addView(view, viewParams);

        // Stays null when PrefAlbum.showNoti is false, and that null is what album.dotView
        // receives, so any code reading that field must check it.
        View dotView = null;
        if (PrefAlbum.showNoti) {
            dotView = new View(context);
            dotView.setBackgroundResource(R.drawable.noti_dot_red);
            FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(MainApp.padSmall, MainApp.padSmall);
            // The chained assignment gives topMargin and the start margin the same 9 dp. With no
            // gravity set, FrameLayout puts the padSmall-sized dot at the top-start corner, offset
            // by those margins.
            dotParams.setMarginStart(dotParams.topMargin = (int) MainUtil.dpToPx(context, 9.0f));
            frame.addView(dotView, dotParams);
        }

        AppCompatTextView textView = ViewUtil.createLinesText(context, null, 2);
        // The name is cut with an ellipsis at its end and fills the width between headHeight at
        // the start and padSize at the end.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this and the other text sizes here are in dp
        // and do not follow the user's font scale.
        textView.setTextSize(1, 16.0f);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(-1, -2);
        textParams.gravity = 8388627;
        textParams.setMarginStart(headHeight);
        textParams.setMarginEnd(MainApp.padSize);
        frame.addView(textView, textParams);

        NestedScrollView scrollView = ViewUtil.createScrollView(context, null, 2);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, 0);
        // Height 0 with weight 1 gives this scroll area the vertical space the root column has
        // left over.
        scrollParams.weight = 1.0F;
        ViewGroup linear = ViewUtil.addScrollLinear(linearLayout, scrollView, scrollParams, context, 1);
        // The helper returns the inner content group, and the rows below are added to that group.
        // Its height wraps its content, so it can grow past the viewport and scroll.
        scrollView.addView(linear, -1, -2);

        // The 32 dp height is shared by the section title rows: the existing-file notice and the
        // verify, load and copy titles.
        int titleHeight = (int) MainUtil.dpToPx(context, 32.0f);

        AppCompatTextView verifyText = new AppCompatTextView(context, null);
        verifyText.setPadding(MainApp.padSize, 0, MainApp.padSize, 0);
        verifyText.setGravity(16);
        verifyText.setTextSize(1, 14.0f);
        verifyText.setText(R.string.exist_file);
        // Hidden at first. Gravity 16 (CENTER_VERTICAL) centres its text within the 32 dp row.
        verifyText.setVisibility(8);
        ViewGroup.MarginLayoutParams verifyParams = new FrameLayout.LayoutParams(-1, titleHeight);
        verifyParams.setMarginStart(headHeight);
        verifyParams.setMarginEnd(MainApp.padSize);
        linear.addView(verifyText, verifyParams);

        MyLineFrame linePhoto = new MyLineFrame(context);
        linePhoto.setLinePad(MainApp.padSize);
        linePhoto.setLineDown(true);
        // Image row: the label sits padSize from the start and the count value is placed at the
        // end; both are itemHeight tall.
        linear.addView(linePhoto, -1, MainApp.itemHeight);
        AppCompatTextView textPhoto = ViewUtil.createGravityText(context, null, 16, 1, 16.0F);
        textPhoto.setText(R.string.image);
        ViewGroup.MarginLayoutParams photoParams = new FrameLayout.LayoutParams(-2, MainApp.itemHeight);
        photoParams.setMarginStart(MainApp.padSize);
        linePhoto.addView(textPhoto, photoParams);
        AppCompatTextView textValue = ViewUtil.createGravityText(context, null, 16, 1, 16.0F);
        FrameLayout.LayoutParams valueParams = new FrameLayout.LayoutParams(-2, MainApp.itemHeight);
        // 8388613 is Gravity.END, which keeps the value at the end edge whatever the label's
        // width.
        valueParams.gravity = 8388613;
        valueParams.setMarginEnd(MainApp.padSize);
        linePhoto.addView(textValue, valueParams);

        // Editor box of 88 dp. After 12 dp of padding above and below, 64 dp remain: the title
        // sits at the top and the itemHeight edit field is pinned to the bottom by gravity 80
        // (Gravity.BOTTOM).
        int editHeight = (int) MainUtil.dpToPx(context, 88.0f);
        MyLineFrame lineFrame = new MyLineFrame(context);
        lineFrame.setPadding(MainApp.padSize, padMiddle, MainApp.padSize, padMiddle);
        lineFrame.setLinePad(MainApp.padSize);
        lineFrame.setLineDown(true);
        linear.addView(lineFrame, -1, editHeight);
        AppCompatTextView lineText = RecyclerUtil.createTitleText(context, null, 1, 14.0F);
        lineFrame.addView(lineText, -2, -2);

        MyEditText editText = new MyEditText(context);
        ViewUtil.setTextLayout(editText, 16, true, 3);
        editText.setTextSize(1, 16.0F);
        // setTextCursorDrawable(int) exists only from API 29, so older devices skip the call and
        // keep the default cursor rather than hit a missing method.
        if (Build.VERSION.SDK_INT >= 29) {
            editText.setTextCursorDrawable(R.drawable.edit_cursor);
        }
        editText.setHintTextColor(-8289919);
        // 268435456 is EditorInfo.IME_FLAG_NO_EXTRACT_UI, which stops the keyboard from covering
        // the dialog with a full-screen editor in landscape.
        editText.setImeOptions(268435456);
        editText.setBackground(null);
        FrameLayout.LayoutParams editParams = new FrameLayout.LayoutParams(-1, MainApp.itemHeight);
        editParams.gravity = 80;
        editParams.setMarginEnd((int) MainUtil.dpToPx(context, 6.0f));
        lineFrame.addView(editText, editParams);

        FrameLayout inputPanel = new FrameLayout(context);
        inputPanel.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
        // The panel is at least largeItemHeight tall. The inner group is centred vertically in it
        // (gravity 16), so short content still sits in the middle.
        inputPanel.setMinimumHeight(MainApp.largeItemHeight);
        linear.addView(inputPanel, -1, -2);

        ViewGroup inputGroup = new RelativeLayout(context);
        FrameLayout.LayoutParams groupParams = new FrameLayout.LayoutParams(-1, -2);
        groupParams.gravity = 16;
        inputPanel.addView(inputGroup, groupParams);

        AppCompatTextView inputStatus = new AppCompatTextView(context, null);
        // The id is required because the folder text's BELOW rule, addRule(3, ...), refers to it.
        // Without the id, RelativeLayout could not stack the folder text under the status text.
        inputStatus.setId(R.id.item_title_view);
        inputStatus.setTextSize(1, 14.0f);
        inputGroup.addView(inputStatus, -2, -2);
        AppCompatTextView inputFolder = new AppCompatTextView(context, null);
        // The folder text is capped at two lines with an end ellipsis and sits padSmall below the
        // status text.
        inputFolder.setMaxLines(2);
        inputFolder.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams folderParams = ViewUtil.setTextSizeRelativeParams(inputFolder, 1, 16.0f, -2, -2);
        folderParams.addRule(3, R.id.item_title_view);
        folderParams.topMargin = MainApp.padSmall;
        inputGroup.addView(inputFolder, folderParams);

        NestedScrollView optionScroll = new NestedScrollView(context, null);
        // 2 is OVER_SCROLL_NEVER. The whole progress area starts GONE, so at first only the edit
        // scroll is shown and it takes all the weighted space.
        optionScroll.setOverScrollMode(2);
        optionScroll.setVisibility(8);
        LinearLayout.LayoutParams optionParams = new LinearLayout.LayoutParams(-1, 0);
        // Same sizing as the edit scroll: height 0 and weight 1. When both areas are visible, they
        // split the leftover height equally.
        optionParams.weight = 1.0F;
        ViewGroup linear2 = ViewUtil.addScrollLinear(linearLayout, optionScroll, optionParams, context, 1);
        optionScroll.addView(linear2, -1, -2);
        // Verify section: a title row, then total, fail and success rows, each value end-aligned
        // with Gravity.END. Unlike the load and copy sections, it is not hidden here.
        LinearLayout findLayout = new LinearLayout(context);
        findLayout.setOrientation(1);
        linear2.addView(findLayout, -1, -2);
        AppCompatTextView findText = new AppCompatTextView(context, null);
        findText.setPaddingRelative(MainApp.padSize, 0, 0, 0);
        findText.setGravity(16);
        findText.setTextSize(1, 14.0f);
        findText.setText(R.string.verify_image);
        findLayout.addView(findText, -1, titleHeight);
        FrameLayout findFrame = new FrameLayout(context);
        findFrame.setPadding(MainApp.padSize, MainApp.padSmall, MainApp.padSize, MainApp.padSmall);
        findLayout.addView(findFrame, -1, -2);
        AppCompatTextView findText1 = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        findText1.setText(R.string.total);
        findFrame.addView(findText1, -2, -2);
        AppCompatTextView findCount = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        FrameLayout.LayoutParams findCountParams = new FrameLayout.LayoutParams(-2, -2);
        findCountParams.gravity = 8388613;
        findFrame.addView(findCount, findCountParams);

        FrameLayout findFrame2 = new FrameLayout(context);
        findFrame2.setPadding(MainApp.padSize, MainApp.padSmall, MainApp.padSize, MainApp.padSmall);
        findLayout.addView(findFrame2, -1, -2);
        AppCompatTextView findText2 = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        findText2.setText(R.string.fail);
        findFrame2.addView(findText2, -2, -2);
        AppCompatTextView findFail = new AppCompatTextView(context, null);
        findFail.setTextSize(1, 16.0F);
        FrameLayout.LayoutParams findFailParams = new FrameLayout.LayoutParams(-2, -2);
        findFailParams.gravity = 8388613;
        findFrame2.addView(findFail, findFailParams);

        FrameLayout findFrame3 = new FrameLayout(context);
        findFrame3.setPadding(MainApp.padSize, MainApp.padSmall, MainApp.padSize, MainApp.padSmall);
        findLayout.addView(findFrame3, -1, -2);
        AppCompatTextView findText3 = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        findText3.setText(R.string.success);
        findFrame3.addView(findText3, -2, -2);
        AppCompatTextView findSuccess = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        FrameLayout.LayoutParams findSuccessParams = new FrameLayout.LayoutParams(-2, -2);
        findSuccessParams.gravity = 8388613;
        findFrame3.addView(findSuccess, findSuccessParams);

        MyLineText textNone = new MyLineText(context);
        // Gravity 17 is Gravity.CENTER. The no-image message is centred and stays hidden until
        // needed.
        textNone.setGravity(17);
        textNone.setTextSize(1, 16.0F);
        textNone.setText(R.string.no_image);
        textNone.setLinePad(MainApp.padSize);
        textNone.setLineUp(true);
        textNone.setVisibility(8);
        linear2.addView(textNone, -1, MainApp.itemHeight);

        // The load section repeats the verify layout but starts GONE, and its title text is left
        // empty here.
        LinearLayout loadLayout = new LinearLayout(context);
        loadLayout.setOrientation(1);
        loadLayout.setVisibility(8);
        linear2.addView(loadLayout, -1, -2);
        AppCompatTextView loadText = new AppCompatTextView(context, null);
        loadText.setPaddingRelative(MainApp.padSize, 0, 0, 0);
        loadText.setGravity(16);
        loadText.setTextSize(1, 14.0f);
        loadLayout.addView(loadText, -1, titleHeight);
        FrameLayout loadFrame = new FrameLayout(context);
        loadFrame.setPadding(MainApp.padSize, MainApp.padSmall, MainApp.padSize, MainApp.padSmall);
        loadLayout.addView(loadFrame, -1, -2);
        AppCompatTextView loadText2 = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        loadText2.setText(R.string.total);
        loadFrame.addView(loadText2, -2, -2);
        AppCompatTextView loadTotal = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        FrameLayout.LayoutParams loadTotalParams = new FrameLayout.LayoutParams(-2, -2);
        loadTotalParams.gravity = 8388613;
        loadFrame.addView(loadTotal, loadTotalParams);

        FrameLayout loadFrame2 = new FrameLayout(context);
        loadFrame2.setPadding(MainApp.padSize, MainApp.padSmall, MainApp.padSize, MainApp.padSmall);
        loadLayout.addView(loadFrame2, -1, -2);
        AppCompatTextView loadText3 = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        loadText3.setText(R.string.fail);
        loadFrame2.addView(loadText3, -2, -2);
        AppCompatTextView loadFail = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        FrameLayout.LayoutParams loadFailParams = new FrameLayout.LayoutParams(-2, -2);
        loadFailParams.gravity = 8388613;
        loadFrame2.addView(loadFail, loadFailParams);

        FrameLayout loadFrame3 = new FrameLayout(context);
        loadFrame3.setPadding(MainApp.padSize, MainApp.padSmall, MainApp.padSize, MainApp.padSmall);
        loadLayout.addView(loadFrame3, -1, -2);
        AppCompatTextView loadText4 = new AppCompatTextView(context, null);
        loadText4.setTextSize(1, 16.0F);
        loadText4.setText(R.string.success);
        loadFrame3.addView(loadText4, -2, -2);
        AppCompatTextView loadSuccess = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        FrameLayout.LayoutParams loadSuccessParams = new FrameLayout.LayoutParams(-2, -2);
        loadSuccessParams.gravity = 8388613;
        loadFrame3.addView(loadSuccess, loadSuccessParams);

        // The copy section also starts GONE. It has a total row, a progress bar and a fail row,
        // and no success row.
        LinearLayout copyLayout = new LinearLayout(context);
        copyLayout.setOrientation(1);
        copyLayout.setVisibility(8);
        linear2.addView(copyLayout, -1, -2);
        AppCompatTextView copyText = new AppCompatTextView(context, null);
        copyText.setPaddingRelative(MainApp.padSize, 0, 0, 0);
        copyText.setGravity(16);
        copyText.setTextSize(1, 14.0f);
        copyLayout.addView(copyText, -1, titleHeight);

        FrameLayout copyFrame = new FrameLayout(context);
        copyFrame.setPadding(MainApp.padSize, MainApp.padSmall, MainApp.padSize, MainApp.padSmall);
        copyLayout.addView(copyFrame, -1, -2);
        AppCompatTextView copyText2 = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        copyText2.setText(R.string.total);
        copyFrame.addView(copyText2, -2, -2);
        AppCompatTextView copyCount = new AppCompatTextView(context, null);
        // 3 is View.TEXT_DIRECTION_LTR, which keeps the count text in left-to-right order even in
        // a right-to-left layout.
        copyCount.setTextDirection(3);
        copyCount.setTextSize(1, 16.0F);
        FrameLayout.LayoutParams copyCountParams = new FrameLayout.LayoutParams(-2, -2);
        copyCountParams.gravity = 8388613;
        copyFrame.addView(copyCount, copyCountParams);

        MyProgressBar progressBar = new MyProgressBar(context);
        // The bar is padMiddle (12 dp) tall and inset by padSize on both sides, matching the
        // padding of the text rows.
        ViewGroup.MarginLayoutParams progressParams = new FrameLayout.LayoutParams(-1, padMiddle);
        progressParams.setMarginStart(MainApp.padSize);
        progressParams.setMarginEnd(MainApp.padSize);
        copyLayout.addView(progressBar, progressParams);

        FrameLayout copyFrame2 = new FrameLayout(context);
        copyFrame2.setPadding(MainApp.padSize, MainApp.padSmall, MainApp.padSize, MainApp.padSmall);
        copyLayout.addView(copyFrame2, -1, -2);
        AppCompatTextView copyText3 = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        copyText3.setText(R.string.fail);
        copyFrame2.addView(copyText3, -2, -2);
        AppCompatTextView copyFail = RecyclerUtil.createTitleText(context, null, 1, 16.0F);
        FrameLayout.LayoutParams copyFailParams = new FrameLayout.LayoutParams(-2, -2);
        copyFailParams.gravity = 8388613;
        copyFrame2.addView(copyFail, copyFailParams);

        MyLineLinear buttonLayout = new MyLineLinear(context);
        // Children are not aligned by text baseline, and orientation 0 lays the buttons side by
        // side.
        buttonLayout.setBaselineAligned(false);
        buttonLayout.setOrientation(0);
        buttonLayout.setLinePad(MainApp.padSize);
        buttonLayout.setLineUp(true);
        MyLineText buttonText = RecyclerUtil.createLinearLineText(linearLayout, buttonLayout, -1, MainApp.itemHeight, context);
        buttonText.setGravity(17);
        buttonText.setTextSize(1, 16.0F);
        buttonText.setText(R.string.retry);
        buttonText.setLineEnd(context);
        // Retry starts GONE. Both buttons have width 0 and weight 1, so while retry is hidden the
        // apply button spans the full row, and once retry is shown each takes half.
        buttonText.setVisibility(8);
        LinearLayout.LayoutParams retryParams = new LinearLayout.LayoutParams(0, -1);
        retryParams.weight = 1.0F;

        // The helper receives the retry text with retryParams and returns the text that becomes
        // the apply button, which is then added with okParams.
        AppCompatTextView buttonOk = ViewUtil.addViewCreateText(buttonLayout, buttonText, retryParams, context, null);
        buttonOk.setGravity(17);
        buttonOk.setTextSize(1, 16.0F);
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(0, -1);
        okParams.weight = 1.0F;
        buttonLayout.addView(buttonOk, okParams);

        // Every field is assigned in this one block after the tree is complete and before
        // DialogCreateAlbum$2 is posted.
        album.mainLayout = linearLayout;
        album.iconFrame = frame;
        album.iconView = rawImage;
        album.lineView = view;
        album.dotView = dotView;
        album.nameView = textView;
        album.editScroll = scrollView;
        album.existView = verifyText;
        album.imageTitle = textPhoto;
        album.imageCount = textValue;
        album.editTitle = lineText;
        album.editText = editText;
        album.pathFrame = inputPanel;
        album.pathTitle = inputStatus;
        album.pathInfo = inputFolder;
        album.progressScroll = optionScroll;
        album.verifyLayout = findLayout;
        album.verifyTitle = findText;
        album.verifyTotalTitle = findText1;
        album.verifyTotalText = findCount;
        album.verifyFailTitle = findText2;
        album.verifyFailText = findFail;
        album.verifySuccessTitle = findText3;
        album.verifySuccessText = findSuccess;
        album.noImageView = textNone;
        album.loadLayout = loadLayout;
        album.loadTitle = loadText;
        album.loadTotalTitle = loadText2;
        album.loadTotalText = loadTotal;
        album.loadFailTitle = loadText3;
        album.loadFailText = loadFail;
        album.loadSuccessTitle = loadText4;
        album.loadSuccessText = loadSuccess;
        album.copyLayout = copyLayout;
        album.copyTitle = copyText;
        album.copyTotalTitle = copyText2;
        album.copyTotalText = copyCount;
        album.copyProgress = progressBar;
        album.copyFailTitle = copyText3;
        album.copyFailText = copyFail;
        album.applyView = buttonOk;
        album.retryView = buttonText;

        Handler handler = album.handler;
        // The next step is posted only after all fields above are set, so it can read them. With a
        // null handler, the chain stops here.
        if (handler != null) {
            handler.post(new DialogCreateAlbum$2(album));
        }
    }
}
