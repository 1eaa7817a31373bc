/*
 * A photo editor. On first creation it opens the system picker; the picked image is decoded, shown
 * in a crop view and remembered by its URI. Each rotate replaces the bitmap with a turned copy and
 * counts the quarter turns. Save writes the cropped area as PNG and ends with the path. When the
 * activity is recreated, the URI and turn count in the saved state let it reload the image and
 * replay the turns.
 */
package com.mycompany.app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.mycompany.app.crop.CropImageView;
import com.mycompany.app.main.MainActivity;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyLineText;

import java.io.File;
import java.io.InputStream;

/**
 * The photo editor: an image picked from the system's files is turned and cropped, then saved as a
 * new file in the download folder, whose path goes back as EXTRA_PATH of the result.
 */
public class EditorActivity extends MainActivity {
    public static final int REQUEST_PICK = 2;

    public CropImageView mCropView;
    public MyLineText mRotateView;
    public MyLineText mSaveView;
    public Bitmap mBitmap;
    /**
     * Kept as a string only after a successful decode, so a recreated activity can reload the same
     * image.
     */
    private String mUri;
    /**
     * Number of quarter turns since the image was loaded; it is reset to 0 when a new image is
     * picked.
     */
    private int mRotate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here in onCreate, ahead of the startIntentResult call below that uses the
        // same request code.
        registerLauncher(null, REQUEST_PICK);
        setTitle(R.string.photo_editor);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFF000000);
        mCropView = new CropImageView(this);
        // A height of 0 with weight 1 gives the crop view all the height not taken by the button
        // bar.
        layout.addView(mCropView, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        LinearLayout buttonBar = new LinearLayout(this);
        buttonBar.setBackgroundColor(0xa1000000);
        mRotateView = addButton(buttonBar, R.string.rotate);
        mSaveView = addButton(buttonBar, R.string.crop_save);
        layout.addView(buttonBar, -1, MainApp.barHeight);
        setContentView(layout);
        mRotateView.setOnClickListener(view -> rotate());
        mSaveView.setOnClickListener(view -> save());

        // A null bundle means first creation, so the picker opens only then, not on every
        // recreation.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startIntentResult(intent, REQUEST_PICK);
        } else if (savedInstanceState.getString("EXTRA_URI") != null) {
            mUri = savedInstanceState.getString("EXTRA_URI");
            Bitmap bitmap = loadBitmap(mUri);
            if (!MainUtil.isBitmapValid(bitmap)) {
                MainUtil.showToast(this, R.string.image_fail);
                finish();
                return;
            }
            setBitmap(bitmap);
            // Four turns return to the start, so a saved 6 replays 2. Each replayed rotate
            // increments mRotate from 0 again, so it ends at the replayed count.
            int count = savedInstanceState.getInt("EXTRA_ROTATE") % 4;
            for (int i = 0; i < count; i++) {
                rotate();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("EXTRA_URI", mUri);
        outState.putInt("EXTRA_ROTATE", mRotate);
    }

    /**
     * Returns null when the stream cannot be opened, when decoding fails or when anything throws;
     * try-with-resources closes the stream in every case.
     */
    private Bitmap loadBitmap(String uri) {
        try (InputStream in = MainUtil.openStream(this, uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static MyLineText addButton(LinearLayout bar, int textRes) {
        MyLineText view = new MyLineText(bar.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        view.setTextColor(0xFFFFFFFF);
        view.setText(textRes);
        view.setBackgroundResource(R.drawable.selector_view);
        // Zero width with weight 1 makes the bar's buttons share its width equally.
        bar.addView(view, new LinearLayout.LayoutParams(0, -1, 1.0f));
        return view;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        super.handleActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // Backing out of the picker, or a result without a URI, closes the editor, since there is
        // nothing to edit.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        Bitmap bitmap = loadBitmap(data.getData().toString());
        if (!MainUtil.isBitmapValid(bitmap)) {
            MainUtil.showToast(this, R.string.image_fail);
            finish();
            return;
        }
        // Reached only after a valid decode, so mUri always names an image that loaded.
        mUri = data.getData().toString();
        mRotate = 0;
        setBitmap(bitmap);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mCropView.setImageBitmap(bitmap);
    }

    /**
     * Creates a new bitmap turned 90 degrees clockwise, so width and height swap: 400x300 becomes
     * 300x400. The crop view then shows the new image.
     */
    public void rotate() {
        if (!MainUtil.isBitmapValid(mBitmap)) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        mRotate++;
        setBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /**
     * The framed part goes to the download folder; the editor closes with its path.
     */
    public void save() {
        Bitmap bitmap = mCropView.getCroppedImage();
        if (!MainUtil.isBitmapValid(bitmap)) {
            return;
        }
        // An empty user path falls back to the default download location.
        String dir = TextUtils.isEmpty(PrefMain.userPath) ? MainUri.getDefaultPath() : PrefMain.userPath;
        // The millisecond time in the name keeps saves made at different moments from overwriting
        // each other.
        String path = new File(dir, "edit_" + System.currentTimeMillis() + ".png").getPath();
        // On failure the editor stays open, so the user can try again.
        if (!MainUtil.saveBitmap(this, bitmap, path, Bitmap.CompressFormat.PNG)) {
            MainUtil.showToast(this, R.string.fail);
            return;
        }
        MainUtil.showToast(this, R.string.save_success);
        // The caller reads the saved file's path from EXTRA_PATH.
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_PATH", path));
        finish();
    }
}
