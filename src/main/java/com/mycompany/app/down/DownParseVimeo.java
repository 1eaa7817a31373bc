/*
 * Downloads a play-info JSON and turns it into segment addresses in two stages. getItem splits the
 * download address, fetches the info, resolves its base_url against the info address and stores
 * the info as a string in an M3u8Item. getList later parses that string again and builds one
 * address per segment of the chosen stream. Every failure path returns null.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a segmented play info (JSON with base_url and video / audio streams of segments). A
 * download address has the form "infoUrl<,>videoId".
 */
public class DownParseVimeo {
    public static JsonObject getPlayInfo(Context context, String url, String referer) {
        url = MainUtil.P0(url);
        // A null connection means no request is made and the result is null.
        HttpURLConnection conn = MainUtil.getHttpConnection(0, 0, context, url, referer, true);
        if (conn == null) {
            return null;
        }
        JsonObject result = null;
        try {
            conn.connect();
            // Only status codes below 400 have their body read; any other leaves the result null.
            if (conn.getResponseCode() < 400) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                MainUtil.copyStream(in, out);
                // A body that is not a JSON object throws here, and the catch turns that into a
                // null result.
                result = JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after both success and failure, so the connection is always released once it was
        // opened.
        conn.disconnect();
        return result;
    }

    /**
     * baseUrl is the info's base resolved against its address, segInfo the info itself and
     * videoData the stream id.
     */
    public static MainDownSvc.M3u8Item getItem(Context context, String downUrl, String userAgent) {
        String infoUrl = MainUtil.getVideoUrl(downUrl);
        String id = MainUtil.getAudioUrl(downUrl);
        if (TextUtils.isEmpty(infoUrl) || TextUtils.isEmpty(id)) {
            return null;
        }
        JsonObject info = getPlayInfo(context, infoUrl, null);
        if (info == null || info.get("base_url") == null) {
            return null;
        }
        MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
        try {
            // base_url is resolved relative to the info address, so for an info at /a/b/p.json a
            // base_url of "../" gives /a/. An address URI cannot parse throws and makes the whole
            // item null.
            item.baseUrl = URI.create(infoUrl).resolve(info.get("base_url").getAsString()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        item.url = infoUrl;
        // The whole info is kept as text so getList can rebuild the streams later without fetching
        // again.
        item.segInfo = info.toString();
        item.videoData = id;
        return item;
    }

    /**
     * The segment addresses of the video stream with the id, or of the first audio stream when
     * isAudio.
     */
    public static List<String> getList(String baseUrl, String segInfo, String id, boolean isAudio) {
        if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(segInfo)) {
            return null;
        }
        try {
            JsonObject info = JsonParser.parseString(segInfo).getAsJsonObject();
            JsonElement streams = info.get(isAudio ? "audio" : "video");
            if (streams == null || !streams.isJsonArray()) {
                return null;
            }
            for (JsonElement element : streams.getAsJsonArray()) {
                JsonObject stream = element.getAsJsonObject();
                // Video streams must match the stored id. Audio takes the first stream in the
                // array, whatever its id.
                if (!isAudio && (stream.get("id") == null || !stream.get("id").getAsString().equals(id))) {
                    continue;
                }
                // The final address is three parts joined without separators: baseUrl, the
                // stream's own base_url and the segment's url, so "/a/", "v1/" and "s-1.m4s" give
                // "/a/v1/s-1.m4s".
                String base = baseUrl + (stream.get("base_url") != null ? stream.get("base_url").getAsString() : "");
                JsonArray segments = stream.getAsJsonArray("segments");
                if (segments == null) {
                    // A matching stream without a segments array ends the search with null; later
                    // streams are not tried.
                    return null;
                }
                ArrayList<String> list = new ArrayList<>();
                for (JsonElement segment : segments) {
                    // A segment without a url throws, which discards the whole list and returns
                    // null.
                    list.add(base + segment.getAsJsonObject().get("url").getAsString());
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
