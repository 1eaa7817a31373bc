package com.mycompany.app.dialog;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyButtonImage;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogNormal;
import com.mycompany.app.view.MyHeaderView;
import com.mycompany.app.view.MyMainRelative;

/**
 * Full screen dialog of the bookmark folders (the bookmark list of the main menu, and the folder picker of the
 * bookmark list): a header with the back icon and the title over listFrame, where the folder list of bookPath
 * (MainListView2, mode 17) is hosted. A chosen folder goes to onSelect, a chosen bookmark to onItemClick and the
 * item menu's picks to itemListener; the back key goes to backListener when one is set.
 */
public class DialogWebBookList extends MyDialogNormal {
    public interface BookListListener {
        void onSelect(String path);

        void onItemClick(int position, String path);
    }

    public MainActivity mActivity;
    public String bookPath;
    public String selectPath;
    public int listMode;
    public BookListListener listener;
    public DialogListBook.ListBookListener itemListener;
    public Runnable backListener;
    public MyMainRelative rootLayout;
    public MyHeaderView headerView;
    public MyButtonImage headerIcon;
    public AppCompatTextView headerTitle;
    public FrameLayout listFrame;

    public DialogWebBookList(MainActivity activity, String bookPath, String selectPath, int listMode,
            BookListListener listener) {
        super(activity, MainApp.nightMode ? R.style.DialogFullBlack : R.style.DialogFullTheme);
        registerBackCallback();
        mActivity = activity;
        this.bookPath = bookPath;
        this.selectPath = selectPath;
        this.listMode = listMode;
        this.listener = listener;
        if (mHandler == null) {
            return;
        }
        mHandler.post(() -> {
            if (mActivity == null) {
                return;
            }
            rootLayout = new MyMainRelative(mActivity);
            rootLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            rootLayout.setBackgroundColor(MainApp.nightMode ? -16777216 : -460552);

            headerView = new MyHeaderView(mActivity);
            headerView.setId(android.view.View.generateViewId());
            rootLayout.addView(headerView, -1, MainApp.barHeight);
            headerIcon = new MyButtonImage(mActivity);
            headerIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            headerIcon.setImageResource(MainApp.nightMode ? R.drawable.outline_chevron_left_dark_24
                    : R.drawable.outline_chevron_left_black_24);
            headerIcon.setOnClickListener(view -> closeDialog());
            RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(MainApp.barHeight, -1);
            headerView.addView(headerIcon, iconParams);
            headerTitle = new AppCompatTextView(mActivity);
            headerTitle.setGravity(Gravity.CENTER_VERTICAL);
            headerTitle.setSingleLine(true);
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
            headerTitle.setTextColor(MainApp.nightMode ? -328966 : -16777216);
            headerTitle.setText(R.string.bookmark);
            RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-1, -1);
            nameParams.setMarginStart(MainApp.barHeight);
            headerView.addView(headerTitle, nameParams);

            listFrame = new FrameLayout(mActivity);
            RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(-1, -1);
            frameParams.addRule(RelativeLayout.BELOW, headerView.getId());
            rootLayout.addView(listFrame, frameParams);
            rootLayout.setWindow(getWindow());
            setView(rootLayout, new MyDialogBottom.BotViewListener() {
                @Override
                public void onBotView(android.view.View view) {
                    show();
                }
            });
        });
    }

    @Override
    public void closeDialog() {
        if (dismissPopup()) {
            return;
        }
        if (backListener != null) {
            backListener.run();
            return;
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        listener = null;
        itemListener = null;
        backListener = null;
        mActivity = null;
        super.dismiss();
    }
}
