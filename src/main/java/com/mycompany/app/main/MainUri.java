/*
 * Static helpers for save places that are either plain file paths or content addresses from the
 * document tree picker, told apart by the content: prefix. Content addresses go through
 * DocumentsContract and the content resolver, file paths through java.io.File. getUriItem works
 * out where a file will go and creates the document or folder as needed; getUriList and
 * getValidPath check a stored folder against the persisted permissions. renameUri and saveToFile
 * move or copy data with MainUtil's stream helpers.
 */
package com.mycompany.app.main;

import android.content.Context;
import android.content.UriPermission;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Save places given as a file path or as a content address (a folder the user picked).
 */
public class MainUri {
    /**
     * uri is the target itself, a file path or a created document's address; dirPath and dirName
     * are the folder it goes in and its optional sub folder, and fileSize is filled only when an
     * existing file is described.
     */
    public static class UriItem {
        public String uri;
        public String name;
        public String fileName;
        public String dirPath;
        public String dirName;
        public String referer;
        public long fileSize;
    }

    public static final int FLAG_CREATE = 1;

    public static int getDefaultFlags() {
        return 0;
    }

    public static int getDownType() {
        return 0;
    }

    public static String getDefaultPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
    }

    public static boolean isContentUri(String path) {
        // Only the scheme prefix is checked, so any string that starts with content: counts.
        return path != null && path.startsWith("content:");
    }

    /**
     * The folder or file name a path or content address shows to the user.
     */
    public static String getPathName(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (isContentUri(path)) {
            Uri uri = Uri.parse(path);
            // A tree address keeps the folder's id in its tree part, other addresses in the last
            // segment.
            String id = DocumentsContract.isTreeUri(uri) ? DocumentsContract.getTreeDocumentId(uri) : uri.getLastPathSegment();
            if (id == null) {
                return null;
            }
            int colon = id.lastIndexOf(':');
            String name = colon == -1 ? id : id.substring(colon + 1);
            // For an id such as primary:Download the text after the last colon, Download, is
            // shown; an id ending in a colon would give an empty name, so the whole id is shown
            // instead.
            return TextUtils.isEmpty(name) ? id : name;
        }
        return new File(path).getName();
    }

    public static String getFileName(Context context, String path) {
        if (isContentUri(path)) {
            return MainUtil.getUriName(context, path);
        }
        return MainUtil.getFileName(path);
    }

    /**
     * The folders the app holds a lasting permission for.
     */
    public static List<String> getUriList(Context context) {
        List<String> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        for (UriPermission perm : context.getContentResolver().getPersistedUriPermissions()) {
            // Only folders with write permission are listed, since the list is of places files can
            // be saved to.
            if (perm.isWritePermission()) {
                list.add(perm.getUri().toString());
            }
        }
        return list;
    }

    /**
     * The path when it is still usable (a file path, or a folder in the list), else the default.
     */
    public static String getValidPath(Context context, String path, List<String> uriList) {
        if (TextUtils.isEmpty(path)) {
            return getDefaultPath();
        }
        // A file path is kept as it is; a content address only while its write permission is still
        // held, else the default download folder is used.
        if (!isContentUri(path) || (uriList != null && uriList.contains(path))) {
            return path;
        }
        return getDefaultPath();
    }

    public static boolean isReadable(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        if (!isContentUri(path)) {
            return new File(path).canRead();
        }
        Uri uri = Uri.parse(path);
        for (UriPermission perm : context.getContentResolver().getPersistedUriPermissions()) {
            // A prefix match: an address under a permitted tree starts with the tree's address.
            if (perm.isReadPermission() && path.startsWith(perm.getUri().toString())) {
                return true;
            }
        }
        // Without a matching permission, a size above zero from the provider is taken as proof the
        // address can be read; an empty file fails this test.
        return MainUtil.getFileLength(context, uri.toString()) > 0;
    }

    /**
     * The place a file of that name goes in dirPath (and its sub folder dirName): a file path,
     * or a new document in a picked folder.
     */
    public static UriItem getUriItem(Context context, String dirPath, String dirName, String fileName) {
        if (context == null || TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        UriItem item = new UriItem();
        item.dirPath = dirPath;
        item.dirName = dirName;
        item.fileName = fileName;
        item.name = fileName;
        if (isContentUri(dirPath)) {
            try {
                Uri tree = Uri.parse(dirPath);
                // The tree address names the picked folder, but documents are created inside the
                // document address built from the tree's id.
                Uri dir = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
                if (!TextUtils.isEmpty(dirName)) {
                    // The sub folder is found or made under the picked folder before the file is
                    // created in it; when that fails no place is given.
                    dir = getSubDir(context, tree, dir, dirName);
                    if (dir == null) {
                        return null;
                    }
                }
                // The MIME type comes from the file's extension; an unknown extension falls back
                // to the generic binary type.
                String mime = MainUtil.getExtMime(MainUtil.getExtension(fileName));
                Uri doc = DocumentsContract.createDocument(context.getContentResolver(), dir,
                        mime != null ? mime : "application/octet-stream", fileName);
                if (doc == null) {
                    return null;
                }
                item.uri = doc.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            File dir = TextUtils.isEmpty(dirName) ? new File(dirPath) : new File(dirPath, dirName);
            // mkdirs runs only for a folder that is not there yet; if it cannot make it no place
            // is given.
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            // For file paths nothing is created here; the path is only where the caller will
            // write.
            item.uri = new File(dir, fileName).getPath();
        }
        return item;
    }

    /**
     * The lock makes the child lookup and the create one step for all callers of this method, so
     * two saves at once do not both miss the folder and create it twice.
     */
    private static synchronized Uri getSubDir(Context context, Uri tree, Uri parent, String name) throws Exception {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, DocumentsContract.getDocumentId(parent));
        Cursor c = context.getContentResolver().query(children, new String[]{
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME,
                DocumentsContract.Document.COLUMN_MIME_TYPE}, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // Columns are read by their place in the projection: 0 the id, 1 the name, 2
                    // the type; a plain file with the same name does not count.
                    if (name.equals(c.getString(1)) && DocumentsContract.Document.MIME_TYPE_DIR.equals(c.getString(2))) {
                        return DocumentsContract.buildDocumentUriUsingTree(tree, c.getString(0));
                    }
                }
            } finally {
                c.close();
            }
        }
        // Reached when no child folder has the name; the caller treats a null result as no place.
        return DocumentsContract.createDocument(context.getContentResolver(), parent,
                DocumentsContract.Document.MIME_TYPE_DIR, name);
    }

    /**
     * Describes an existing file rather than creating one: its name and size, and for a file path
     * its parent folder; for a content address dirPath and dirName stay null.
     */
    public static UriItem getUriItem(Context context, String path, int type) {
        if (context == null || TextUtils.isEmpty(path)) {
            return null;
        }
        UriItem item = new UriItem();
        item.uri = path;
        item.name = getFileName(context, path);
        item.fileName = item.name;
        item.fileSize = MainUtil.getFileLength(context, path);
        if (!isContentUri(path)) {
            File parent = new File(path).getParentFile();
            if (parent != null) {
                item.dirPath = parent.getPath();
                item.dirName = parent.getName();
            }
        }
        return item;
    }

    public static UriItem resolveUri(Context context, String path, int flags) {
        return getUriItem(context, path, flags);
    }

    /**
     * Moves the file at one address to the other; the source is dropped when deleteSource.
     */
    public static boolean renameUri(Context context, String from, String to, boolean deleteSource, boolean overwrite) {
        if (context == null || TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        // Between two file paths an existing target is kept, and false returned, unless overwrite
        // is set.
        if (!isContentUri(from) && !isContentUri(to)) {
            File target = new File(to);
            if (target.exists() && !overwrite) {
                return false;
            }
            if (deleteSource) {
                return MainUtil.moveFile(context, from, to);
            }
            return MainUtil.saveFileCopy(context, from, to);
        }
        // With a content address on either side the data is copied through streams, and the source
        // is deleted only after the copy has succeeded.
        if (!MainUtil.saveFileCopy(context, from, to)) {
            return false;
        }
        if (deleteSource) {
            MainUtil.deleteFile(context, from);
        }
        return true;
    }

    /**
     * Writes what the address holds (a page, a file or a content address) to the path.
     */
    public static boolean saveToFile(Context context, String url, String path, boolean overwrite, boolean append) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return false;
        }
        // Checked on the file system only; a content address never exists as a File, so it passes
        // this check.
        if (!overwrite && new File(path).exists()) {
            return false;
        }
        java.io.InputStream in = MainUtil.openStream(context, url);
        if (in == null) {
            return false;
        }
        // a copy that failed part way is not left to pass for a whole one
        boolean done = MainUtil.copyStream(in, MainUtil.getContextOutput(context, path, append));
        // Only a fresh file path is deleted: in append mode the file held earlier data, and a
        // content address cannot be deleted through File.
        if (!done && !append && !isContentUri(path)) {
            new File(path).delete();
        }
        return done;
    }
}
