/*
 * Imports a Netscape-format bookmark file through DialogWebBookLoad and checks that the link lands
 * as one row in the root folder. The dialog's listener flags when the import is applied, and the
 * test waits for that and for the dialog to close. A second file without the bookmark header must
 * set loadFailed and show the invalid-file text in the loading view.
 */
package com.mycompany.app.dialog;

import static com.mycompany.app.web.WebTestUtil.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.mycompany.app.db.book.DbBookWeb;
import com.mycompany.app.soulbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BookmarkFileTest {

    @Test
    public void bookmarkFileIsImportedAndAFileWithoutTheHeaderIsTold() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File html = new File(app.getCacheDir(), "bookmarks.html");
        try (FileOutputStream out = new FileOutputStream(html)) {
            out.write(("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<DL><p>\n"
                    + "<DT><A HREF=\"https://example.com/cats\">Cats</A>\n</DL><p>\n").getBytes("UTF-8"));
        }
        // A one-element array lets the lambda set a flag the test can read.
        boolean[] applied = {false};
        DialogWebBookLoad dialog = new DialogWebBookLoad(activity, Uri.fromFile(html).toString(), () -> applied[0] = true);
        // Loading runs past the constructor, so the test waits until the listener ran and the
        // dialog has closed.
        waitFor(() -> applied[0] && !dialog.isShowing());
        assertEquals(1L, DatabaseUtils.queryNumEntries(DbBookWeb.getInstance(app).getReadableDatabase(),
                "DbBookWeb_table", "_path=? AND _dir=?", new String[]{"https://example.com/cats", "/"}));

        File text = new File(app.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("just words".getBytes("UTF-8"));
        }
        // The listener is null here, since a failed load must not reach it.
        DialogWebBookLoad bad = new DialogWebBookLoad(activity, Uri.fromFile(text).toString(), null);
        waitFor(() -> bad.loadFailed);
        assertEquals(app.getString(R.string.invalid_file), bad.loadingView.getText().toString());
    }
}
