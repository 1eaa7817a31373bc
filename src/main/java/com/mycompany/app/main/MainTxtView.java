/*
 * Shows a text file in a scrolling, selectable text view under a header that carries the file's
 * name. onCreate builds the layout in code, then loads the EXTRA_PATH extra or, without one, opens
 * the system document picker for text files. handleActivityResult hands a picked address to the
 * same loadText and closes the screen when nothing was picked. loadText reads the whole file on a
 * background thread and sets the text on the UI thread.
 */
package com.mycompany.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import com.mycompany.app.script.UnicodeReader;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyHeaderView;

import java.io.InputStream;

/**
 * The text viewer: the file of EXTRA_PATH (a path or a content address), or, without one, a text
 * file picked from the system's files.
 */
public class MainTxtView extends MainActivity {
    public static final int REQUEST_PICK = 1;

    public String mPath;
    public AppCompatTextView mTitleView;
    public AppCompatTextView mTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set up before the picker may be started further down, with the same request code that
        // handleActivityResult checks.
        registerLauncher(null, REQUEST_PICK);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(MainApp.nightMode ? -14606047 : -1);
        MyHeaderView headerView = new MyHeaderView(this);
        mTitleView = new AppCompatTextView(this);
        mTitleView.setGravity(Gravity.CENTER_VERTICAL);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mTitleView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mTitleView.setPadding(MainApp.padLarge, 0, MainApp.padLarge, 0);
        mTitleView.setSingleLine(true);
        mTitleView.setText(R.string.txt_viewer);
        headerView.addView(mTitleView, -1, MainApp.barHeight);
        layout.addView(headerView, -1, MainApp.barHeight);
        NestedScrollView scrollView = new NestedScrollView(this);
        mTextView = new AppCompatTextView(this);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mTextView.setPadding(MainApp.padLarge, MainApp.padLarge, MainApp.padLarge, MainApp.padLarge);
        mTextView.setTextIsSelectable(true);
        scrollView.addView(mTextView, -1, -2);
        // Height 0 with weight 1 gives the scroll view all the height left below the header.
        layout.addView(scrollView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        setContentView(layout);
        setTitle(R.string.txt_viewer);

        String path = getIntent().getStringExtra("EXTRA_PATH");
        // With no path there is nothing to show yet; the screen stays empty until the picker's
        // result comes back.
        if (TextUtils.isEmpty(path)) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("text/*");
            startIntentResult(intent, REQUEST_PICK);
            return;
        }
        loadText(path);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // A cancelled pick, or one with no address, leaves nothing to show, so the screen closes.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        loadText(data.getData().toString());
    }

    /**
     * Reads the file off the main thread; its byte order mark, if any, tells the encoding.
     */
    public void loadText(String path) {
        mPath = path;
        // The header shows the file name when one can be found; otherwise it keeps the viewer
        // title set in onCreate.
        String name = MainUtil.getFileName(this, path);
        if (!TextUtils.isEmpty(name)) {
            mTitleView.setText(name);
            setTitle(name);
        }
        runBackground(() -> {
            StringBuilder text = new StringBuilder();
            boolean read = false;
            // try-with-resources closes the stream whether reading finishes or throws.
            try (InputStream in = MainUtil.openStream(getApplicationContext(), path)) {
                if (in != null) {
                    // UTF-8 is the encoding used when the file has no byte order mark.
                    UnicodeReader reader = new UnicodeReader(in, "UTF-8");
                    char[] buffer = new char[8192];
                    int count;
                    while ((count = reader.read(buffer)) != -1) {
                        text.append(buffer, 0, count);
                    }
                    // Set only after the loop reaches the end of the stream, so a read error part
                    // way shows the failure toast instead of half the text.
                    read = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a final local so the UI lambda can capture it.
            boolean done = read;
            runOnUi(() -> {
                // The activity may have closed while the file was read; its views are then left
                // alone.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (!done) {
                    MainUtil.showToast(this, R.string.invalid_file);
                    finish();
                    return;
                }
                mTextView.setText(text);
            });
        });
    }
}
