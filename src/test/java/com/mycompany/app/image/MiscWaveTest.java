package com.mycompany.app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.util.SparseArray;
import android.widget.RemoteViewsService;
import android.widget.TextView;
import android.view.View;

import com.mycompany.app.dialog.DialogCapture;
import com.mycompany.app.dialog.DialogDownEdit;
import com.mycompany.app.dialog.DialogPreview;
import com.mycompany.app.dialog.DialogSeekSimple;
import com.mycompany.app.dialog.DialogWebBookLoad;
import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.pref.PrefMain;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.web.WebViewActivity;
import com.mycompany.app.widget.WidgetBookData;
import com.mycompany.app.widget.WidgetBookProviderDark;
import com.mycompany.app.widget.WidgetBookServiceDark;
import com.mycompany.app.widget.WidgetSearchActivity;
import com.mycompany.app.widget.WidgetSearchProviderDark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MiscWaveTest {

    static ImageViewPageScroll openScroll() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return ImagePageViewTest.open(ImagePageViewTest.book(app).getPath(), 1).pageScroll;
    }

    static DialogDownEdit openEdit(ImageViewPageScroll scroll) throws Exception {
        scroll.showCapture();
        ImagePageViewTest.waitFor(() -> scroll.captureDialog != null && scroll.captureDialog.isShowing());
        DialogCapture capture = scroll.captureDialog;
        capture.saveText.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        ImagePageViewTest.waitFor(() -> capture.editDialog != null && capture.editDialog.mApplyView != null);
        return capture.editDialog;
    }

    @Test
    public void capturedPageIsSavedUnderTheTypedNameInTheChosenPlace() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "shots");
        assertTrue(dir.mkdirs());
        PrefMain.userPath = dir.getPath();
        ImageViewPageScroll scroll = openScroll();
        DialogDownEdit edit = openEdit(scroll);
        DialogCapture capture = scroll.captureDialog;
        assertEquals("shots", edit.mPathView.getText().toString());

        edit.mEditView.setText("page: one");
        edit.mApplyView.performClick();
        File saved = new File(dir, "page_ one.png");
        ImagePageViewTest.waitFor(() -> saved.length() > 0 && capture.editDialog == null);

        capture.cancelText.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(scroll.captureDialog);
    }

    @Test
    public void pickedFolderIsTakenAndAnUnusablePlaceIsTold() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File notDir = new File(app.getFilesDir(), "plain");
        assertTrue(notDir.createNewFile());
        PrefMain.userPath = new File(notDir, "sub").getPath();
        ImageViewPageScroll scroll = openScroll();
        DialogDownEdit edit = openEdit(scroll);

        edit.mApplyView.performClick();
        assertEquals(app.getString(R.string.invalid_path), ShadowToast.getTextOfLatestToast());

        // a cancelled pick keeps the place; a picked folder is shown and used
        edit.mPathView.performClick();
        Intent pick = shadowOf(scroll.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, pick.getAction());
        shadowOf(scroll.activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("sub", edit.mPathView.getText().toString());
        edit.mPathView.performClick();
        pick = shadowOf(scroll.activity).getNextStartedActivityForResult().intent;
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3APictures");
        shadowOf(scroll.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), edit.mDirPath);
        assertEquals("Pictures", edit.mPathView.getText().toString());
        // results of other requests are not the dialog's
        assertFalse(edit.onActivityResult(3, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://x/tree/y"))));
        assertEquals(tree.toString(), edit.mDirPath);
    }

    @Test
    public void previewShowsTheFileCopiesItsAddressAndOpensIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File image = new File(app.getCacheDir(), "cat.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(ImagePageViewTest.png(Color.RED));
        }
        ImageViewPageScroll scroll = openScroll();
        String url = Uri.fromFile(image).toString();
        new DownUrlListener(scroll).onPreview(url, null, null, false);
        DialogPreview preview = (DialogPreview) scroll.previewDialog;
        ImagePageViewTest.waitFor(() -> preview.mPath != null && preview.mCopyView != null);
        assertEquals(image.length(), preview.mSize);
        assertNotNull(preview.mImageView.getDrawable());

        preview.mCopyView.performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());

        preview.mImageView.performClick();
        assertNull(scroll.previewDialog);
    }

    @Test
    public void missingFileIsToldAndNothingOpens() throws Exception {
        ImageViewPageScroll scroll = openScroll();
        new DownUrlListener(scroll).onPreview("file:///nowhere/x.png", null, null, false);
        DialogPreview preview = (DialogPreview) scroll.previewDialog;
        Context app = RuntimeEnvironment.getApplication();
        ImagePageViewTest.waitFor(() -> app.getString(R.string.image_fail).equals(ShadowToast.getTextOfLatestToast()));
        preview.mImageView.performClick();
        assertEquals(preview, scroll.previewDialog);
    }

    @Test
    public void ocrZoomStepsByHalves() throws Exception {
        ImageViewPageScroll scroll = openScroll();
        DialogSeekSimple dialog = new DialogSeekSimple(scroll.activity, 2, 2, value -> { });
        ImagePageViewTest.waitFor(() -> dialog.mTextValue != null && dialog.mButtonPlus != null);
        assertEquals("x1.5", dialog.mTextValue.getText().toString());
        dialog.mButtonPlus.performClick();
        assertEquals("x2", dialog.mTextValue.getText().toString());
        dialog.mSeekView.setProgress(dialog.mSeekView.getMax());
        assertEquals("x5", dialog.mTextValue.getText().toString());
    }

    @Test
    public void spokenWordsOnTheSearchWidgetOpenTheBrowserAtTheirSearch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidgets(WidgetSearchProviderDark.class, R.layout.widget_search_layout_light, 1)[0];
        ImagePageViewTest.waitFor(() -> shadowOf(manager).getViewFor(id).findViewById(R.id.icon_view) != null
                && ((View) shadowOf(manager).getViewFor(id).findViewById(R.id.icon_view)).hasOnClickListeners());
        shadowOf(manager).getViewFor(id).findViewById(R.id.icon_view).performClick();
        Intent voice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WidgetSearchActivity.class.getName(), voice.getComponent().getClassName());
        assertTrue(voice.getBooleanExtra("EXTRA_VOICE", false));

        WidgetSearchActivity activity = Robolectric.buildActivity(WidgetSearchActivity.class, voice).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        ArrayList<String> words = new ArrayList<>();
        words.add("soft cats");
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, words));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals("https://www.google.com/search?q=soft+cats", browser.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookmarkFileIsImportedAndAFileWithoutTheHeaderIsTold() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File html = new File(app.getCacheDir(), "bookmarks.html");
        try (FileOutputStream out = new FileOutputStream(html)) {
            out.write(("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n"
                    + "<DT><A HREF=\"https://example.com/cats\">Cats</A>\n</DL><p>\n").getBytes("UTF-8"));
        }
        boolean[] applied = {false};
        DialogWebBookLoad dialog = new DialogWebBookLoad(activity, Uri.fromFile(html).toString(), () -> applied[0] = true);
        ImagePageViewTest.waitFor(() -> applied[0] && !dialog.isShowing());
        assertEquals(1L, DatabaseUtils.queryNumEntries(DbBookWeb.getInstance(app).getReadableDatabase(),
                "DbBookWeb_table", "_path=? AND _dir=?", new String[]{"https://example.com/cats", "/"}));

        File text = new File(app.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("just words".getBytes("UTF-8"));
        }
        DialogWebBookLoad bad = new DialogWebBookLoad(activity, Uri.fromFile(text).toString(), null);
        ImagePageViewTest.waitFor(() -> bad.loadFailed);
        assertEquals(app.getString(R.string.invalid_file), bad.loadingView.getText().toString());
    }

    @Test
    public void bookmarkWidgetListsItsFolderAndADeletedWidgetDropsIt() {
        Context app = RuntimeEnvironment.getApplication();
        DbBookWeb.insertUrl(app, "/", "https://example.com/a", "A", null);
        DbBookWeb.insertUrl(app, "/news/", "https://example.com/n", null, null);
        PrefMain.mWidgetBook = "7#/news/";
        WidgetBookServiceDark service = Robolectric.setupService(WidgetBookServiceDark.class);
        RemoteViewsService.RemoteViewsFactory news = service.onGetViewFactory(
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        news.onDataSetChanged();
        assertEquals(1, news.getCount());
        assertEquals("https://example.com/n", ((TextView) news.getViewAt(0).apply(app, null)).getText().toString());
        RemoteViewsService.RemoteViewsFactory root = service.onGetViewFactory(
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 8));
        root.onDataSetChanged();
        assertEquals("A", ((TextView) root.getViewAt(root.getCount() - 1).apply(app, null)).getText().toString());

        WidgetBookData data = WidgetBookData.getInstance();
        data.paths = new SparseArray<>();
        data.paths.put(7, "/news/");
        data.paths.put(8, "/");
        new WidgetBookProviderDark().onDeleted(app, new int[]{7});
        assertEquals("8#/", PrefMain.mWidgetBook);
        assertNull(data.getPageList(7));
        assertEquals(root.getCount(), data.getPageList(8).size());
    }
}
