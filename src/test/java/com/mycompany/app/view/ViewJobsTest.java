/*
 * Exercises the app's custom views and dialogs inside a started WebViewActivity: a popup menu, a
 * confirm dialog, snackbars, the pull-to-refresh view, and Glide loading of PNG and SVG files.
 * Each test drives the view through its visible members and runs posted work with idle() or the
 * main looper. It then checks what the listener received and the view's resulting state. Native
 * graphics mode makes bitmap pixels, PNG encoding and SVG pictures real rather than shadowed.
 */
package com.mycompany.app.view;

import static com.mycompany.app.web.WebTestUtil.idle;
import static com.mycompany.app.web.WebTestUtil.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.mycompany.app.dialog.DialogConfirm;
import com.mycompany.app.pull.MyPullView;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewJobsTest {

    @Test
    public void popupMenuReportsTheChosenItemAndClosesOnce() {
        WebViewActivity activity = start();
        ArrayList<MyPopupAdapter.PopMenuItem> items = new ArrayList<>();
        items.add(new MyPopupAdapter.PopMenuItem(7, R.string.setting));
        // The four-argument item is the checked one, so isChecked below reports true for 9 and
        // false for 7.
        items.add(new MyPopupAdapter.PopMenuItem(9, R.string.ok, 0, true));
        List<Integer> chosen = new ArrayList<>();
        // A one-element array, so the anonymous listener can count dismissals.
        int[] dismissed = {0};
        MyPopupMenu menu = new MyPopupMenu(activity, activity.mainLayout, activity.editAuto, items, false,
                new MyPopupMenu.MyPopupListener() {
                    @Override
                    public boolean onMenuItemClick(View view, int which) {
                        chosen.add(which);
                        return true;
                    }

                    @Override
                    public void onDismiss() {
                        dismissed[0]++;
                    }
                });
        idle();
        assertTrue(menu.mPopup.isShowing());
        assertTrue(menu.isChecked(9));
        assertFalse(menu.isChecked(7));

        RecyclerView list = menu.mListView;
        // The list is measured and laid out by hand at 600 px wide so that its view holders exist
        // before position 1, the item with id 9, is clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // The listener receives the item id 9, not the adapter position 1.
        assertEquals(List.of(9), chosen);
        assertFalse(menu.mPopup.isShowing());
        assertEquals(1, dismissed[0]);
        // A second dismiss on the already closed menu must not call onDismiss again.
        menu.dismiss();
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void bottomConfirmDialogGivesItsResultOnlyOnceChecked() {
        WebViewActivity activity = start();
        List<Boolean> results = new ArrayList<>();
        DialogConfirm dialog = new DialogConfirm(activity, "Delete all?", true, results::add);
        idle();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown == dialog && dialog.isShowing());
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        // The positive button stays disabled until the check frame is clicked.
        assertFalse(dialog.positiveButton.isEnabled());

        dialog.checkFrame.performClick();
        idle();
        assertTrue(dialog.checkBox.checked);
        assertTrue(dialog.positiveButton.isEnabled());
        dialog.positiveButton.performClick();
        // The positive click passes true to the callback exactly once.
        assertEquals(List.of(true), results);

        dialog.dismiss();
        idle();
        assertFalse(dialog.active);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void snackbarAndPullViewCallTheirListenersOnTheirEvents() {
        WebViewActivity activity = start();
        List<String> events = new ArrayList<>();
        MySnackbar.SnackbarListener listener = new MySnackbar.SnackbarListener() {
            @Override
            public void onSnackbarAccept() {
                events.add("accept");
            }

            @Override
            public void onSnackbarCancel() {
                events.add("cancel");
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        };
        MySnackbar snackbar = new MySnackbar(activity);
        snackbar.show(activity.mainLayout, 0, R.string.undelete, 0, listener);
        idle();
        assertEquals(activity.mainLayout, snackbar.getParent());
        // Clicking the bar's last child reports accept, followed by dismiss.
        snackbar.getChildAt(snackbar.getChildCount() - 1).performClick();
        assertEquals(List.of("accept", "dismiss"), events);

        events.clear();
        MySnackbar timed = new MySnackbar(activity);
        // With mShowType 2, idling past SHOW_LONG plus 500 ms lets the bar time out, which reports
        // cancel then dismiss and detaches it from mainLayout.
        timed.mShowType = 2;
        timed.show(activity.mainLayout, R.string.app_block_noti, 1, listener);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MySnackbar.SHOW_LONG + 500));
        assertEquals(List.of("cancel", "dismiss"), events);
        assertNull(timed.getParent());

        MyPullView pullView = new MyPullView(activity);
        int[] refreshed = {0};
        pullView.setOnRefreshListener(() -> refreshed[0]++);
        // A pull of half mThreshold is handled but refreshes nothing on release. An upward move of
        // 5 px is not handled. A pull 10 px beyond mThreshold refreshes once on release and hides
        // the view.
        pullView.handleTouch(10, 10, MotionEvent.ACTION_DOWN);
        assertTrue(pullView.handleTouch(10, 10 + pullView.mThreshold / 2f, MotionEvent.ACTION_MOVE));
        pullView.handleTouch(10, 10 + pullView.mThreshold / 2f, MotionEvent.ACTION_UP);
        assertEquals(0, refreshed[0]);
        pullView.handleTouch(10, 10, MotionEvent.ACTION_DOWN);
        assertFalse(pullView.handleTouch(10, 5, MotionEvent.ACTION_MOVE));
        assertTrue(pullView.handleTouch(10, 20 + pullView.mThreshold, MotionEvent.ACTION_MOVE));
        pullView.handleTouch(10, 20 + pullView.mThreshold, MotionEvent.ACTION_UP);
        assertEquals(1, refreshed[0]);
        assertEquals(View.GONE, pullView.getVisibility());
    }

    @Test
    public void glideAppLoadsSvgAndPngFilesIntoTheirViews() throws Exception {
        WebViewActivity activity = start();
        File png = new File(activity.getCacheDir(), "dot.png");
        // A 4x3 red bitmap saved as PNG; after Glide decodes the file, pixel (0,0) must still be
        // red.
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File svg = new File(activity.getCacheDir(), "box.svg");
        try (FileOutputStream out = new FileOutputStream(svg)) {
            out.write(("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"20\" height=\"10\">"
                    + "<rect width=\"20\" height=\"10\" fill=\"blue\"/></svg>").getBytes(StandardCharsets.UTF_8));
        }
        ImageView pngView = new ImageView(activity);
        ImageView svgView = new ImageView(activity);
        activity.mainLayout.addView(pngView, 40, 30);
        activity.mainLayout.addView(svgView, 40, 20);
        idle();

        GlideApp.with(activity).load(png).into(pngView);
        // as(PictureDrawable.class) sends the SVG down the picture-decoding path, while the PNG
        // takes the default drawable path.
        GlideApp.with(activity).as(PictureDrawable.class).load(svg).into(svgView);
        Drawable pngImage = waitFor(pngView);
        Drawable svgImage = waitFor(svgView);

        assertTrue(pngImage instanceof BitmapDrawable);
        Bitmap loaded = ((BitmapDrawable) pngImage).getBitmap();
        assertEquals(Color.RED, loaded.getPixel(0, 0));
        assertTrue(svgImage instanceof PictureDrawable);
        // The picture comes out 40 wide, the view's width rather than the SVG's 20, so the SVG is
        // drawn at the target size.
        assertEquals(40, ((PictureDrawable) svgImage).getPicture().getWidth());
    }

    /**
     * Polls every 20 ms, running main-looper work, until the view holds a bitmap or picture
     * drawable or 10 s pass. After a timeout it still returns whatever drawable is set, and fails
     * only if there is none.
     */
    private static Drawable waitFor(ImageView view) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!(view.getDrawable() instanceof BitmapDrawable || view.getDrawable() instanceof PictureDrawable)) {
            if (System.currentTimeMillis() > end) break;
            Thread.sleep(20);
            idle();
        }
        assertNotNull(view.getDrawable());
        return view.getDrawable();
    }
}
