package com.mycompany.app.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * The images of a zip or cbz file: their entry names in name order, each taken out into the
 * cache the first time it is asked for.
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
        try {
            zipFile = new ZipFile(filePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (!entry.isDirectory() && isImageExt(MainUtil.getExtension(entry.getName()))) {
                    names.add(entry.getName());
                }
            }
            Collections.sort(names);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < names.size(); i++) {
            paths.add(null);
        }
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

    public String getEntryTitle(String entry) {
        return MainUtil.getTitleName(MainUtil.getFileName(entry));
    }

    public File getCacheFile(String name) {
        return new File(cacheDir, Integer.toHexString(name.hashCode()) + "." + MainUtil.getExtension(name));
    }

    /**
     * The cache file of the entry, taken out of the zip when not there yet; null when it can't be.
     */
    public synchronized String getPath(String name) {
        if (TextUtils.isEmpty(name) || zipFile == null || cacheDir == null) {
            return null;
        }
        File file = getCacheFile(name);
        if (file.isFile()) {
            return file.getPath();
        }
        ZipEntry entry = zipFile.getEntry(name);
        if (entry == null || stopped) {
            return null;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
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

    public String getPath(int index) {
        if (index < 0 || index >= paths.size()) {
            return null;
        }
        String path = paths.get(index);
        return path != null ? path : getPath(names.get(index));
    }

    /**
     * Where a page is saved: the downloads folder, as the archive's title and the page's name.
     */
    public String getSavePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String base = MainUtil.getTitleName(MainUtil.getFileName(filePath));
        String name = MainUtil.getFileName(path);
        return new File(android.os.Environment.getExternalStoragePublicDirectory(
                android.os.Environment.DIRECTORY_DOWNLOADS), base + "_" + name).getPath();
    }

    public boolean isCached(String name) {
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
    }
}
