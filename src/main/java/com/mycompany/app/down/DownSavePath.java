/*
 * Downloads one byte range (part) of a DownItem into a part file, resuming from whatever is
 * already on disk, and renames the part to its done path when it is complete. downloadFile makes
 * one attempt and reports through the DownSaveListener: onComplete for a finished part and
 * onProgress at most every 800 ms; any other failure goes to retryFile. retryFile chooses the
 * delay and URL for the next attempt, ends the item with onStop or onFail when its limits are
 * reached, and restarts through downloadFileAsync on a background runner. downItem.state equal to
 * 1 is the running condition that downloadFile checks before calling the listener and before
 * reading each chunk. downSize, totalSize and showSize on the shared DownItem are updated in
 * place.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mycompany.app.main.MainApp;
import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefZone;

import java.io.EOFException;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Has no fields; all progress for a part lives in the DownItem and in the counters passed from
 * attempt to attempt.
 */
public class DownSavePath
{
    /**
     * position selects the part and splitCount goes to getPartPath to name its file; savePath is
     * the URL that is requested, and retryFile replaces it with a redirect target. isInfo true
     * means the bytes already on disk were counted into downSize before, as on every retry through
     * downloadFileAsync.
     */
    public static void downloadFile(final Context context, final MainDownSvc.DownItem downItem,
                                    final String savePath, final int position, final int splitCount,
                                    int errorCount, int retryCount, final boolean isInfo,
                                    final MainDownSvc.DownSaveListener listener)
    {
        if(downItem == null)
        {
            return;
        }
        if(TextUtils.isEmpty(savePath) || TextUtils.isEmpty(downItem.fileName))
        {
            if(downItem.state == 1)
            {
                listener.onFail(downItem);
            }
            return;
        }
        int connFlag = 0;
        // A single part covers the whole file and needs a Range header only when resuming.
        if(downItem.partCount == 1)
        {
            connFlag = 1;
        }
        long startByte = 0;
        long endByte = 0;
        if(connFlag != 0)
        {
            startByte = 0;
            endByte = downItem.fileSize;
        }
        else
        {
            // endByte holds the part's length, not an end offset: with fileSize 1000, partCount 3
            // and partSize 333, parts start at 0, 333 and 666, and the last part takes the
            // remainder, 334.
            startByte = downItem.partSize * position;
            if(position == downItem.partCount - 1)
            {
                endByte = downItem.fileSize - startByte;
            }
            else
            {
                endByte = downItem.partSize;
            }
        }
        String savePathOld = MainDownSvc.getPartPath(
                position, splitCount, downItem.tempPath);
        String savePathNew = MainDownSvc.getDonePath(savePathOld);
        File newFile = new File(savePathNew);
        // A non-empty file at the done path means an earlier attempt finished this part, so it
        // completes without any request.
        long saveSize = newFile.length();
        if(saveSize > 0)
        {
            if(!isInfo)
            {
                // Retries skip this addition because the read loop already counted these bytes
                // into downSize.
                downItem.downSize += saveSize;
            }
            // A known (non-zero) totalSize is raised so it never falls below downSize, and
            // showSize is reset once real progress passes it.
            if(downItem.totalSize != 0 && downItem.totalSize < downItem.downSize)
            {
                downItem.totalSize = downItem.downSize;
            }
            if(downItem.downSize > downItem.showSize)
            {
                downItem.showSize = 0;
            }
            if(downItem.state == 1)
            {
                listener.onComplete(downItem);
            }
            return;
        }
        else
        {
            saveSize = MainUtil.getFileLength(context, savePathOld);
            if(!isInfo)
            {
                downItem.downSize += saveSize;
            }
            if(downItem.totalSize != 0 && downItem.totalSize < downItem.downSize)
            {
                downItem.totalSize = downItem.downSize;
            }
            if(downItem.downSize > downItem.showSize)
            {
                downItem.showSize = 0;
            }
            // A part file that already holds the part's full length is moved to the done path
            // without a request; with endByte 0, as for a single part of unknown size, this
            // shortcut never applies.
            if(endByte > 0 && saveSize >= endByte)
            {
                File oldFile = new File(savePathOld);
                oldFile.renameTo(new File(MainDownSvc.getDonePath(savePathOld)));
                if(downItem.state == 1)
                {
                    listener.onComplete(downItem);
                }
                return;
            }
        }
        // Local state starts as the item's state and is set to 4 on any failure, so the dispatch
        // at the end retries.
        int state = downItem.state;
        HttpURLConnection conn = MainUtil.getHttpConnection(
                -1, -1, context, savePath, downItem.referer, false);
        if(conn == null)
        {
            // A connection that cannot be built is retried as a non-error failure with no
            // redirect.
            if(downItem.state == 1)
            {
                retryFile(context, downItem, savePath, position,
                        splitCount, 0, retryCount, null,
                        false, listener);
            }
            return;
        }
        boolean isDown = false;
        OutputStream output = null;
        InputStream input = null;
        String location = null;
        boolean isStream = false;
        try
        {
            boolean isAppend = false;
            if(saveSize > 0)
            {
                isAppend = true;
            }
            // request only the missing bytes of this part
            if(connFlag == 0 || isAppend)
            {
                // Continuing the example, part 2 with 100 bytes already on disk asks for
                // bytes=766-999, while an unknown length (endByte 0) leaves the end open, as in
                // bytes=766-.
                StringBuilder rangeBuilder = new StringBuilder("bytes=");
                rangeBuilder.append(startByte + saveSize);
                rangeBuilder.append("-");
                if(endByte > 0)
                {
                    rangeBuilder.append(startByte + endByte - 1);
                }
                conn.setRequestProperty("Accept-Ranges", "bytes");
                conn.setRequestProperty("Range", rangeBuilder.toString());
            }
            if(!TextUtils.isEmpty(downItem.cookie))
            {
                conn.setRequestProperty("Cookie", downItem.cookie);
            }
            conn.setDoInput(true);
            conn.connect();
            // 1 retries later, 2 follows the redirect, others read the body
            int response = MainUtil.getResponseType(conn.getResponseCode());
            if(response == 1)
            {
                errorCount++;
                // Error responses count toward the 360 limit in retryFile; any other response
                // resets errorCount.
                state = 4;
            }
            else
            {
                errorCount = 0;
                if(response == 2)
                {
                    String tempUrl = conn.getHeaderField("Location");
                    // The redirect is followed only to a different network URL, which avoids an
                    // immediate loop back to the same address.
                    if(URLUtil.isNetworkUrl(tempUrl) && !tempUrl.equals(savePath))
                    {
                        location = tempUrl;
                    }
                    state = 4;
                }
                else
                {
                    input = conn.getInputStream();
                    // Opened in append mode when part bytes already exist, so the ranged response
                    // continues the file instead of overwriting it.
                    output = MainUtil.getContextOutput(context, savePathOld, isAppend);
                    byte[] buffer = new byte[1024];
                    int read;
                    try
                    {
                        // Stops between 1 KB chunks as soon as the item leaves state 1, and the
                        // bytes written so far stay in the part file for a later resume.
                        while(downItem.state == 1)
                        {
                            read = input.read(buffer, 0, 1024);
                            if(read == -1)
                            {
                                break;
                            }
                            isStream = true;
                            retryCount = 0;
                            // downSize counts every byte as it arrives, which is why retries pass
                            // isInfo true.
                            downItem.downSize += read;
                            if(downItem.totalSize != 0 && downItem.totalSize < downItem.downSize)
                            {
                                downItem.totalSize = downItem.downSize;
                            }
                            // When non-zero, showSize advances by a tenth of each chunk, drops to
                            // 0 once downSize overtakes it, and is capped at totalSize.
                            if(downItem.showSize > 0)
                            {
                                downItem.showSize += read / 10;
                                if(downItem.downSize > downItem.showSize)
                                {
                                    downItem.showSize = 0;
                                }
                                else if(downItem.showSize > downItem.totalSize)
                                {
                                    downItem.showSize = downItem.totalSize;
                                }
                            }
                            output.write(buffer, 0, read);
                            long time = System.currentTimeMillis();
                            // Throttles progress callbacks to one every 800 ms, plus one on the
                            // first chunk while updateTime is still 0.
                            if(downItem.updateTime == 0 || time - downItem.updateTime > 800L)
                            {
                                downItem.updateTime = time;
                                if(downItem.state == 1)
                                {
                                    listener.onProgress(downItem);
                                }
                            }
                        }
                    }
                    catch(EOFException e)
                    {
                        e.printStackTrace();
                        throw e;
                    }
                    // A stopped item is not marked done even if the stream ended, so its part file
                    // is resumed on the next call.
                    if(downItem.state == 1)
                    {
                        isDown = true;
                    }
                }
            }
        }
        catch(Exception e)
        {
            // Any exception, including the rethrown EOFException from a truncated body, marks the
            // attempt for a retry.
            e.printStackTrace();
            state = 4;
        }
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
        // The rename to the done path is what the check at the start of a later call tests to
        // treat the part as finished.
        if(isDown)
        {
            File oldFile = new File(savePathOld);
            File newFile2 = new File(MainDownSvc.getDonePath(savePathOld));
            oldFile.renameTo(newFile2);
        }
        // Dispatches only while the item is still running: state 2 stops, 4 retries, and anything
        // else completes the part.
        if(downItem.state == 1)
        {
            if(state == 2)
            {
                listener.onStop(downItem);
            }
            else if(state == 4)
            {
                retryFile(context, downItem, savePath, position,
                        splitCount, errorCount, retryCount, location,
                        isStream, listener);
            }
            else
            {
                listener.onComplete(downItem);
            }
        }
    }

    /**
     * Tests in the same order as for images. An error response waits 10 s and stops the item with
     * onStop after 360. A redirect is tried at once. A failure after data arrived, or with no
     * referer, waits 2 s and fails the item after PrefZone.downRetry tries without progress.
     * Otherwise the referer is cleared and the request is repeated at once. The chosen URL travels
     * to the next attempt as savePath.
     */
    public static void retryFile(final Context context, final MainDownSvc.DownItem downItem,
                                 final String savePath, final int position,
                                 final int splitCount, final int errorCount, final int retryCount,
                                 final String location, final boolean isStream,
                                 final MainDownSvc.DownSaveListener listener)
    {
        if(downItem == null)
        {
            return;
        }
        long delayTime;
        String asyncUrl = savePath;
        int tryCount = retryCount;
        if (errorCount > 0)
        {
            if (errorCount >= 360)
            {
                listener.onStop(downItem);
                return;
            }
            delayTime = 10000;
        }
        else if(!TextUtils.isEmpty(location))
        {
            // The redirect target is carried only as the next savePath, and later retries keep
            // passing that URL on.
            asyncUrl = location;
            delayTime = 0;
        }
        else if(isStream || TextUtils.isEmpty(downItem.referer))
        {
            if(tryCount >= PrefZone.downRetry)
            {
                listener.onFail(downItem);
                return;
            }
            tryCount++;
            delayTime = 2000;
        }
        else
        {
            boolean isApi28 = MainConst.isApi28OrLater;
            // retry at once without the referer
            downItem.referer = null;
            delayTime = 0;
        }
        final int asyncError = errorCount;
        final int asyncTry = tryCount;
        final String saveUrl = asyncUrl;
        if(delayTime == 0)
        {
            downloadFileAsync(position, splitCount, asyncError, asyncTry,
                    context, downItem, listener, saveUrl);
            return;
        }
        Handler handler = listener.getHandler();
        // A missing handler makes a delayed retry impossible, so the item fails.
        if(handler == null)
        {
            listener.onFail(downItem);
            return;
        }
        try
        {
            handler.postDelayed(new Runnable() {
                @Override
                public final void run()
                {
                    downloadFileAsync(position, splitCount, asyncError, asyncTry,
                            context, downItem, listener, saveUrl);
                }
            }, delayTime);
        }
        catch(OutOfMemoryError e)
        {
            e.printStackTrace();
            // isOutOfMemory is set before onFail, so the failure carries its cause.
            downItem.isOutOfMemory = true;
            listener.onFail(downItem);
        }
    }

    /**
     * Queues downloadFile on MainApp.runBackground with isInfo true. The state check at run time
     * drops attempts that were queued before the item stopped. Out-of-memory errors while queuing
     * or downloading fail the item with isOutOfMemory set.
     */
    public static void downloadFileAsync(final int position, final int splitCount, final int errorCount,
                                         final int retryCount, final Context context,
                                         final MainDownSvc.DownItem downItem,
                                         final MainDownSvc.DownSaveListener listener, final String savePath)
    {
        if(downItem == null)
        {
            return;
        }
        try
        {
            MainApp.runBackground(context, new Runnable() {
                @Override
                public final void run()
                {
                    if(downItem.state == 1)
                    {
                        try
                        {
                            downloadFile(context, downItem, savePath,
                                    position, splitCount, errorCount, retryCount,
                                    true, listener);
                        }
                        catch(OutOfMemoryError e)
                        {
                            e.printStackTrace();
                            downItem.isOutOfMemory = true;
                            listener.onFail(downItem);
                        }
                    }
                }
            });
        }
        catch(OutOfMemoryError e)
        {
            e.printStackTrace();
            downItem.isOutOfMemory = true;
            listener.onFail(downItem);
        }
    }
}
