package com.mycompany.app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The pages of a book: the images of an album folder (type 1), the pages of a PDF (type 2), the
 * images of a zip or cbz file (type 3) or one image file or web address (type 12), in name order.
 * A PDF page or an archive entry is written into the cache the first time it is asked for.
 */
public class Compress {
    public static class BitmapInfo {
        public int mWidth;
        public int mHeight;
    }

    /**
     * The size of the page's image, read without decoding it; null when it can't be read.
     */
    public BitmapInfo getBitmapInfo(int index) {
        String path = getPath(index);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        BitmapInfo info = new BitmapInfo();
        info.mWidth = options.outWidth;
        info.mHeight = options.outHeight;
        return info;
    }

    public static final String[] IMAGE_EXTS = {"jpg", "jpeg", "png", "gif", "webp", "bmp"};

    public Context context;
    public String filePath;
    public ZipFile zipFile;
    public int type;
    public ParcelFileDescriptor pdfFile;
    public PdfRenderer pdfRenderer;
    public final ArrayList<String> names = new ArrayList<>();
    public final ArrayList<String> paths = new ArrayList<>();
    public File cacheDir;
    public volatile boolean stopped;

    public Compress(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        cacheDir = new File(context.getCacheDir(), "compress/" + Integer.toHexString(filePath.hashCode()));
        type = getType(filePath);
        if (type == 1) {
            File[] files = new File(filePath).listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && isImageExt(MainUtil.getExtension(file.getName()))) {
                        names.add(file.getName());
                    }
                }
            }
            Collections.sort(names);
            for (String name : names) {
                paths.add(new File(filePath, name).getPath());
            }
            return;
        }
        if (type == 12) {
            if (filePath.contains("://") || new File(filePath).isFile()) {
                names.add(MainUtil.getFileName(filePath));
                paths.add(filePath);
            }
            return;
        }
        try {
            if (type == 2) {
                pdfFile = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
                pdfRenderer = new PdfRenderer(pdfFile);
                for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
                    names.add(String.format(Locale.US, "%04d.png", i + 1));
                }
            } else {
                zipFile = new ZipFile(filePath);
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    if (!entry.isDirectory() && isImageExt(MainUtil.getExtension(entry.getName()))) {
                        names.add(entry.getName());
                    }
                }
                Collections.sort(names);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < names.size(); i++) {
            paths.add(null);
        }
    }

    /**
     * The book type of a path, as the lists keep them: 1 an album folder, 2 a PDF, 3 an archive,
     * 12 one image (a web address too).
     */
    public static int getType(String path) {
        if (TextUtils.isEmpty(path)) {
            return 3;
        }
        if (new File(path).isDirectory()) {
            return 1;
        }
        String ext = MainUtil.getExtension(path);
        if ("pdf".equals(ext)) {
            return 2;
        }
        return isImageExt(ext) || path.contains("://") ? 12 : 3;
    }

    public static boolean isImageExt(String ext) {
        if (ext == null) {
            return false;
        }
        for (String value : IMAGE_EXTS) {
            if (value.equals(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A zip file name (when zip) or a cbz one (when cbz).
     */
    public static boolean isArchive(String name, boolean zip, boolean cbz) {
        String ext = MainUtil.getExtension(name);
        return (zip && "zip".equals(ext)) || (cbz && "cbz".equals(ext));
    }

    public static boolean isSupportedFormat(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }
        ext = ext.toLowerCase(Locale.US);
        if (ext.startsWith(".")) {
            ext = ext.substring(1);
        }
        return isImageExt(ext) || "zip".equals(ext) || "cbz".equals(ext);
    }

    public static boolean isTextExt(String ext) {
        return ext != null && "txt".equals(ext.toLowerCase(Locale.US).replace(".", ""));
    }

    /**
     * True for a path that is there (when exists) and holds an image (when image).
     */
    public static boolean checkPath(String path, boolean exists, boolean image) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        path = MainUtil.convertPath(path);
        if (exists && !new File(path).isFile()) {
            return false;
        }
        return !image || isImageExt(MainUtil.getExtension(path));
    }

    public int getCount() {
        return names.size();
    }

    public String getName(int index) {
        return index >= 0 && index < names.size() ? names.get(index) : null;
    }

    /**
     * The title of an entry that has a file here; null for a page at a web address.
     */
    public String getEntryTitle(String entry) {
        return getPath(entry) == null ? null : MainUtil.getTitleName(MainUtil.getFileName(entry));
    }

    public File getCacheFile(String name) {
        return new File(cacheDir, Integer.toHexString(name.hashCode()) + "." + MainUtil.getExtension(name));
    }

    /**
     * The cache file of the entry, taken out of the zip when not there yet; null when it can't be, and for a
     * page at a web address, which has no file here.
     */
    public synchronized String getPath(String name) {
        if (TextUtils.isEmpty(name) || cacheDir == null) {
            return null;
        }
        if (type == 1 || type == 12) {
            int index = names.indexOf(name);
            String path = index < 0 ? null : paths.get(index);
            return path == null || path.contains("://") ? null : path;
        }
        if (zipFile == null && pdfRenderer == null) {
            return null;
        }
        File file = getCacheFile(name);
        if (file.isFile()) {
            return file.getPath();
        }
        if (stopped) {
            return null;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        if (pdfRenderer != null) {
            return renderPage(names.indexOf(name), file);
        }
        ZipEntry entry = zipFile.getEntry(name);
        if (entry == null) {
            return null;
        }
        try {
            InputStream in = zipFile.getInputStream(entry);
            if (!MainUtil.copyStream(in, new FileOutputStream(file))) {
                file.delete();
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    /**
     * Draws the PDF page on white at twice its size into the file.
     */
    public String renderPage(int index, File file) {
        if (index < 0) {
            return null;
        }
        try {
            PdfRenderer.Page page = pdfRenderer.openPage(index);
            Bitmap bitmap;
            try {
                bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            } finally {
                page.close();
            }
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file.getPath();
    }

    public String getPath(int index) {
        if (index < 0 || index >= paths.size()) {
            return null;
        }
        String path = paths.get(index);
        return path != null ? path : getPath(names.get(index));
    }

    /**
     * The file that holds a page, copied in place of a download; null for a page at a web address.
     */
    public String getSavePath(String path) {
        return TextUtils.isEmpty(path) || path.contains("://") ? null : path;
    }

    public boolean isCached(String name) {
        if (type == 1 || type == 12) {
            return names.contains(name);
        }
        return !TextUtils.isEmpty(name) && cacheDir != null && getCacheFile(name).isFile();
    }

    public boolean isTranslated(String path) {
        return !TextUtils.isEmpty(path) && new File(path + ".trans").isFile();
    }

    public String makeTempPath(String name) {
        if (cacheDir == null) {
            return null;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, "temp_" + (TextUtils.isEmpty(name) ? System.nanoTime() : name.hashCode())).getPath();
    }

    /**
     * The item at index shows newPath from now on, where it still shows oldPath.
     */
    public synchronized void updatePath(int index, String oldPath, String newPath) {
        if (index < 0 || index >= paths.size()) {
            return;
        }
        String cur = paths.get(index);
        if (cur == null || cur.equals(oldPath)) {
            paths.set(index, newPath);
        }
    }

    /**
     * The image scaled down by powers of two until its longest side fits size.
     */
    public Bitmap getBitmap(String path, int size, boolean fast) {
        if (TextUtils.isEmpty(path) || stopped) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        int longest = Math.max(options.outWidth, options.outHeight);
        while (size > 0 && longest / (sample * 2) >= size) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        if (fast) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public void stopLoad() {
        stopped = true;
    }

    public synchronized void release() {
        stopped = true;
        if (zipFile != null) {
            try {
                zipFile.close();
            } catch (IOException ignored) {
            }
            zipFile = null;
        }
        if (pdfRenderer != null) {
            pdfRenderer.close();
            pdfRenderer = null;
        }
        if (pdfFile != null) {
            try {
                pdfFile.close();
            } catch (IOException ignored) {
            }
            pdfFile = null;
        }
    }
}
