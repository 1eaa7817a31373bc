/*
 * Downloads one entry of an image list over HTTP into a temporary file, copies it to its
 * destination URI, optionally renames it to .gif, and records it with DbBookDown. downloadImage
 * makes one attempt and hands any failure to retryImage. retryImage picks a delay (10 s after an
 * error response, 2 s after a plain failure, none after a redirect or after dropping the referer)
 * and restarts the attempt through downloadImageAsync on a background runner. The ImageItem in the
 * shared list is changed in place and reported through listener.onUpdate: state 1 while loading, 3
 * on success, 4 on giving up. downloadImage and the background task check listener.isRunning, so
 * stopping the listener ends the chain before the next attempt.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.media.TextUtil;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.db.book.DbBookDown;
import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUri;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * Has no fields; all progress lives in the ImageItem objects and in the counters carried from
 * attempt to attempt.
 */
public class DownSaveImage
{
    /**
     * Runs one attempt for imageList[position] and blocks on network and file I/O on the calling
     * thread. errorCount counts consecutive error responses and retryCount counts consecutive
     * attempts that received no body bytes; both are passed on to retryImage so its limits hold
     * across attempts.
     */
    public static void downloadImage(final Context context, final ArrayList<MainDownSvc.ImageItem> imageList,
                                     final String savePath, final int position, final boolean isGallery,
                                     final long dbId, int errorCount, int retryCount,
                                     final MainDownSvc.DownImageListener listener)
    {
        // A null list or an out-of-range position returns silently, without touching any state or
        // calling the listener.
        if(imageList == null || position < 0 || position >= imageList.size())
        {
            return;
        }
        MainDownSvc.ImageItem imageItem = imageList.get(position);
        if(imageItem == null)
        {
            return;
        }
        // An item with no URL or no file name cannot be fetched, so it is marked failed (4) at
        // once instead of being retried.
        if(TextUtils.isEmpty(imageItem.url) || TextUtils.isEmpty(imageItem.fileName))
        {
            if(listener.isRunning())
            {
                imageItem.state = 4;
                listener.onUpdate(imageList, isGallery);
            }
            return;
        }
        // Marked as loading before connecting, so the next listener update shows it in progress.
        imageItem.state = 1;
        HttpURLConnection conn = MainUtil.getHttpConnection(
                0, 0, context, imageItem.url, imageItem.referer, false);
        if(conn == null)
        {
            // A connection that cannot even be built counts as a non-error failure: with
            // errorCount 0 and no redirect it goes to the referer-drop or counted-retry branch of
            // retryImage.
            if(listener.isRunning())
            {
                retryImage(context, imageList, savePath, position, isGallery,
                        dbId, 0, retryCount, imageItem, null, false, listener);
            }
            return;
        }
        boolean isDown = false;
        OutputStream output = null;
        InputStream input = null;
        String savePathTemp = null;
        String location = null;
        boolean isStream = false;
        try
        {
            // The position suffix keeps two entries with the same fileName from sharing a temp
            // file; for example a.jpg at position 3 becomes savePath/a.jpg3.
            savePathTemp = savePath + "/" + imageItem.fileName + position;
            conn.setDoInput(true);
            conn.connect();
            // 1 retries later, 2 follows the redirect, others read the body
            int response = MainUtil.getResponseType(conn.getResponseCode());
            if(response == 1)
            {
                // Error responses only add to the count; errorCount reaching 360 in retryImage
                // ends the item, and any non-error response resets it to zero.
                errorCount++;
            }
            else
            {
                errorCount = 0;
                if(response == 2)
                {
                    String tempUrl = conn.getHeaderField("Location");
                    // Only a network URL that differs from the current one is followed, so a
                    // redirect back to the same address falls through to an ordinary retry instead
                    // of looping with no delay.
                    if(URLUtil.isNetworkUrl(tempUrl) && !tempUrl.equals(imageItem.url))
                    {
                        location = tempUrl;
                    }
                }
                else
                {
                    input = conn.getInputStream();
                    output = MainUtil.getOutputStream(savePathTemp, false);
                    byte[] buffer = new byte[1024];
                    int read;
                    try
                    {
                        // Checked before each 1 KB chunk so a stop takes effect mid-download;
                        // setting isStream and resetting retryCount on any received byte restores
                        // the full retry budget.
                        while(listener.isRunning())
                        {
                            read = input.read(buffer, 0, 1024);
                            if(read == -1)
                            {
                                break;
                            }
                            isStream = true;
                            retryCount = 0;
                            output.write(buffer, 0, read);
                        }
                    }
                    catch(EOFException e)
                    {
                        // An EOFException cuts the body short, so the file is not done and is
                        // retried.
                        e.printStackTrace();
                        throw e;
                    }
                    // A stop during the read leaves isDown false, so the partial temp file is
                    // neither copied nor recorded.
                    isDown = listener.isRunning();
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Closed before the temp file's length is read back below, so every written byte has been
        // flushed.
        if(output != null)
        {
            try
            {
                output.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        if(input != null)
        {
            try
            {
                input.close();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        conn.disconnect();
        MainUri.UriItem urlItem = null;
        // The temp file must be non-empty, a destination URI must be obtained, and the copy into
        // it must succeed; a failure at any of these steps turns the attempt into a retry.
        if(isDown)
        {
            boolean isValid = false;
            File image = new File(savePathTemp);
            long fileSize = image.length();
            if (fileSize > 0)
            {
                isValid = true;
            }
            if (isValid)
            {
                urlItem = MainUri.getUriItem(
                        context, imageItem.dirPath, imageItem.dirName, imageItem.fileName);
                if (urlItem != null)
                {
                    isValid = MainUtil.saveFileCopy(context, savePathTemp,
                            urlItem.uri);
                }
                else
                {
                    isValid = false;
                }
            }
            if (isValid)
            {
                MainUri.UriItem gifItem = null;
                // urlItem is non-null here because isValid can only be true after the copy into
                // urlItem.uri succeeded.
                if (imageItem.checkGif)
                {
                    String gifName = null;
                    String docId = urlItem.uri;
                    String name = urlItem.fileName;
                    if (MainUtil.isGifFile(context, docId) && !TextUtils.isEmpty(name))
                    {
                        // The extension after the last dot is replaced: photo.jpg and photo both
                        // become photo.gif, while .jpg (dot at index 0) becomes .jpg.gif.
                        int index = name.lastIndexOf('.');
                        if (index > 0 && index < name.length())
                        {
                            name = name.substring(0, index);
                        }
                        gifName = TextUtil.concat(name, ".gif");
                    }
                    if (!TextUtils.isEmpty(gifName))
                    {
                        gifItem = MainUri.getUriItem(context, imageItem.dirPath,
                                imageItem.dirName, gifName);
                        // If the GIF name cannot be resolved or the rename fails, gifItem is
                        // cleared and the record below falls back to the original name.
                        if (gifItem != null && !MainUri.renameUri(context,
                                urlItem.uri, gifItem.uri, true, true))
                        {
                            gifItem = null;
                        }
                    }
                }
                String path;
                String vol;
                // Content URIs keep their own path and name. A file path gets the public Downloads
                // folder appended: dirPath /sdcard with dirName Pics gives /sdcard/Download/Pics
                // and vol Pics, and an empty dirName gives /sdcard/Download and vol Download.
                if (MainUri.isContentUri(imageItem.dirPath))
                {
                    path = imageItem.dirPath;
                    vol = imageItem.dirName;
                }
                else
                {
                    StringBuilder dirBuilder = new StringBuilder();
                    dirBuilder.append(imageItem.dirPath);
                    dirBuilder.append("/");
                    dirBuilder.append(Environment.DIRECTORY_DOWNLOADS);
                    if (!TextUtils.isEmpty(imageItem.dirName))
                    {
                        dirBuilder.append("/");
                        dirBuilder.append(imageItem.dirName);
                        vol = imageItem.dirName;
                    }
                    else
                    {
                        vol = Environment.DIRECTORY_DOWNLOADS;
                    }
                    path = dirBuilder.toString();
                }
                // The database entry points at whichever file finally exists, with the size
                // measured from the temp file.
                if (gifItem != null)
                {
                    gifItem.dirPath = path;
                    gifItem.dirName = vol;
                    gifItem.fileSize = fileSize;
                    DbBookDown.addItem(context, imageItem.url,
                            imageItem.referer, gifItem, isGallery, dbId);
                }
                else
                {
                    urlItem.dirPath = path;
                    urlItem.dirName = vol;
                    urlItem.fileSize = fileSize;
                    DbBookDown.addItem(context, imageItem.url,
                            imageItem.referer, urlItem, isGallery, dbId);
                }
            }
            // From here on, isDown means the image was both saved and recorded, not just received.
            isDown = isValid;
        }
        // No update or retry is made once the listener has stopped.
        if(listener.isRunning())
        {
            if (isDown)
            {
                imageItem.state = 3;
                listener.onUpdate(imageList, isGallery);
            }
            else
            {
                retryImage(context, imageList, savePath, position, isGallery,
                        dbId, errorCount, retryCount, imageItem, location, isStream, listener);
            }
        }
    }

    /**
     * Decides how to continue after a failed attempt, testing in this order. Error responses wait
     * 10 s, up to 360 times. A redirect retries the new URL at once. A failure after data arrived,
     * or with no referer, waits 2 s, up to PrefZone.downRetry tries without progress. Otherwise
     * the referer is dropped and the URL is retried at once without using up a try.
     */
    public static void retryImage(final Context context, final ArrayList<MainDownSvc.ImageItem> imageList,
                                  final String savePath, final int position, final boolean isGallery,
                                  final long dbId, final int errorCount, final int retryCount,
                                  final MainDownSvc.ImageItem imageItem, final String location,
                                  final boolean isStream, final MainDownSvc.DownImageListener listener)
    {
        long delayTime;
        int tryCount = retryCount;
        if(errorCount > 0)
        {
            // At 10 s per wait, 360 errors amount to about an hour of waiting before the item is
            // given up.
            if(errorCount >= 360)
            {
                imageItem.state = 4;
                listener.onUpdate(imageList, isGallery);
                return;
            }
            delayTime = 10000L;
        }
        else if(!TextUtils.isEmpty(location))
        {
            // The redirect target replaces the item's URL, so later retries keep using it.
            imageItem.url = location;
            delayTime = 0L;
        }
        else if(isStream || TextUtils.isEmpty(imageItem.referer))
        {
            // retryCount was reset to 0 whenever body bytes arrived, so this limit counts only
            // attempts that made no progress.
            if(tryCount >= PrefZone.downRetry)
            {
                imageItem.state = 4;
                listener.onUpdate(imageList, isGallery);
                return;
            }
            tryCount++;
            delayTime = 2000L;
        }
        else
        {
            boolean isApi28 = MainConst.isApi28OrLater;
            // retry at once without the referer
            imageItem.referer = null;
            delayTime = 0L;
        }
        final int asyncError = errorCount;
        final int asyncTry = tryCount;
        // Immediate retries skip the handler but still go through downloadImageAsync, so they run
        // as a new background task rather than recursing on this thread.
        if(delayTime == 0L)
        {
            downloadImageAsync(position, asyncError, asyncTry, dbId, context,
                    listener, imageItem, savePath, imageList, isGallery);
            return;
        }
        Handler handler = listener.getHandler();
        // Without a handler a delayed retry cannot be scheduled, so the item fails.
        if(handler == null)
        {
            imageItem.state = 4;
            listener.onUpdate(imageList, isGallery);
            return;
        }
        try
        {
            handler.postDelayed(new Runnable() {
                @Override
                public final void run()
                {
                    downloadImageAsync(position, asyncError, asyncTry, dbId, context,
                            listener, imageItem, savePath, imageList, isGallery);
                }
            }, delayTime);
        }
        catch(OutOfMemoryError e)
        {
            e.printStackTrace();
            imageItem.state = 4;
            listener.onUpdate(imageList, isGallery);
        }
    }

    /**
     * Queues downloadImage for the same position on MainApp.runBackground. The isRunning check
     * inside the task drops retries that were queued before a stop. An out-of-memory error while
     * queuing or downloading marks the item failed instead of propagating.
     */
    public static void downloadImageAsync(final int position, final int errorCount, final int retryCount,
                                          final long dbId, final Context context,
                                          final MainDownSvc.DownImageListener listener,
                                          final MainDownSvc.ImageItem imageItem, final String savePath,
                                          final ArrayList<MainDownSvc.ImageItem> imageList,
                                          final boolean isGallery)
    {
        try
        {
            MainApp.runBackground(context, new Runnable() {
                @Override
                public final void run()
                {
                    if(listener.isRunning())
                    {
                        try
                        {
                            downloadImage(context, imageList, savePath,
                                    position, isGallery, dbId,
                                    errorCount, retryCount, listener);
                        }
                        catch(OutOfMemoryError e)
                        {
                            e.printStackTrace();
                            imageItem.state = 4;
                            listener.onUpdate(imageList, isGallery);
                        }
                    }
                }
            });
        }
        catch(OutOfMemoryError e)
        {
            e.printStackTrace();
            imageItem.state = 4;
            listener.onUpdate(imageList, isGallery);
        }
    }
}
