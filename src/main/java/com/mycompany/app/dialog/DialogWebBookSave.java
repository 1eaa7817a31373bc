/*
 * Builds a Netscape bookmark page by walking the bookmark folders from "/" down and writes it as
 * UTF-8 to mPath inside the task given to execute. The result is then posted back through handler,
 * which fills the message and only then shows the dialog. mSaved is the one piece of state shared
 * between the two steps: the write sets it and the posted runnable reads it.
 */
package com.mycompany.app.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.internal.mlkit_vision_text_common.RecyclerUtil;
import com.mycompany.app.list.book.ListBookWeb;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainItem;
import com.mycompany.app.soulbrowser.R;
import com.mycompany.app.view.MyDialogBottom;
import com.mycompany.app.view.MyDialogLinear;
import com.mycompany.app.view.MyLineText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Bottom dialog that exports the bookmarks of the current mode, folders and all, as a Netscape
 * bookmark page (the format DialogWebBookLoad reads) into the file at path, then tells where.
 */
public class DialogWebBookSave extends MyDialogBottom {
    /**
     * One folder or link read from a saved bookmark page. state is 0 while pending, 1 when done and
     * 2 when an existing entry is to be updated.
     */
    public static class HtmlItem {
        public boolean isDir;
        public String dir;
        public String url;
        public String title;
        public String icon;
        public long id;
        public int state;
    }

    public String mPath;
    /**
     * Becomes true only after Files.write returns without throwing; the posted message reads it to
     * choose between the done text with the path and the invalid-file text.
     */
    public boolean mSaved;
    public MyDialogLinear mDialogLayout;
    public AppCompatTextView mTextView;
    public MyLineText mCloseView;

    public DialogWebBookSave(Activity activity, String path) {
        super(activity);
        mPath = path;
        mDialogLayout = RecyclerUtil.createDialogLinear(getContext(), 1);
        mTextView = new AppCompatTextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setPadding(MainApp.padSize, MainApp.padSize, MainApp.padSize, MainApp.padSize);
        mTextView.setTextColor(MainApp.nightMode ? -328966 : -16777216);
        mDialogLayout.addView(mTextView, -1, -2);
        mCloseView = DialogSetFull.addApplyView(getContext(), mDialogLayout, R.string.close);
        mCloseView.setOnClickListener(view -> dismiss());
        execute(() -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE NETSCAPE-Bookmark-file-1>\n<TITLE>Bookmarks</TITLE>\n<H1>Bookmarks</H1>\n<DL><p>\n");
            // Starting at "/" makes writeFolder recurse through every nested folder, so the whole
            // tree lands inside the single top-level DL opened above.
            writeFolder(html, "/");
            html.append("</DL><p>\n");
            try {
                File file = new File(mPath);
                // getParentFile is null for a bare name with no directory part, so only a path
                // with a directory gets its missing folders created.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                // Files.write with no options creates the file or truncates an existing one, so an
                // earlier export at the same path is replaced.
                Files.write(file.toPath(), html.toString().getBytes(StandardCharsets.UTF_8));
                mSaved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            handler.post(() -> {
                mTextView.setText(mSaved ? getContext().getString(R.string.export_done, mPath)
                        : getContext().getString(R.string.invalid_file));
                // The dialog appears only after the message is set, so the user never sees an
                // empty text.
                showViewNow(mDialogLayout, view -> show());
            });
        });
    }

    /**
     * Depth-first: a folder writes its H3 heading, opens a DL, recurses on item.path, then closes
     * the DL, so nesting in the page follows nesting in the store; a folder "News" holding one
     * link yields "<DT><H3>News</H3>\n<DL><p>\n<DT><A HREF=...>...</A>\n</DL><p>\n".
     */
    private void writeFolder(StringBuilder html, String dir) {
        for (MainItem.ChildItem item : ListBookWeb.readFolder(getContext(), dir, false)) {
            // Escaping keeps markup characters in a title from breaking the page, so "A&B" is
            // written as "A&amp;B"; a null or empty title becomes an empty heading or link text.
            String title = Html.escapeHtml(TextUtils.isEmpty(item.title) ? "" : item.title);
            if (item.isDir) {
                html.append("<DT><H3>").append(title).append("</H3>\n<DL><p>\n");
                writeFolder(html, item.path);
                html.append("</DL><p>\n");
            } else {
                // A link with a null url is still written, with an empty HREF.
                html.append("<DT><A HREF=\"").append(Html.escapeHtml(item.url == null ? "" : item.url)).append("\">")
                        .append(title).append("</A>\n");
            }
        }
    }
}
