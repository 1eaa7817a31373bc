/*
 * Turns an HLS master playlist URL into a list of stream variants, each with a video URI, a
 * quality label, a numeric resolution for sorting and a matched audio URI. parseUrl resets the
 * shared flags, then calls parseM3u8Playlist, which calls readPlaylist to fetch the trimmed,
 * non-empty lines. readPlaylist sets connected and blocked; parseUrl reads them afterwards to
 * decide whether to retry without the referer. The active flag is checked inside every loop, so
 * clearing it during a run makes the methods return null or stop early.
 */
package com.mycompany.app.down;

import android.content.Context;
import android.text.TextUtils;

import com.mycompany.app.main.MainConst;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.zip.GZIPInputStream;

public class DownParseList {
	public boolean active;
	public boolean connected;
	public boolean fakeMode;
	public boolean blocked;
	public boolean fallback;

	/**
	 * Orders streams by ascending resolution with null items last, so the lowest value ends up first after
	 * sorting.
	 */
	public static class SortM3u8 implements Comparator<MainDownSvc.M3u8Item> {
		/**
		 * Equal resolutions compare as 0, so the order of ties is left to the sort routine.
		 */
		@Override
		public final int compare(MainDownSvc.M3u8Item value0, MainDownSvc.M3u8Item value1) {
			if (value0 == null && value1 == null) {
				return 0;
			}
			if (value0 == null) {
				return 1;
			}
			if (value1 == null) {
				return -1;
			}
			if (value0.resolution >= value1.resolution) {
				return value0.resolution > value1.resolution ? 1 : 0;
			}
			return -1;
		}
	}

	/**
	 * Builds a sort key from the raw quality text with every "x" removed, e.g. "640x360" becomes
	 * "640360". If the display name is longer, the part of name after sub's length is also parsed
	 * and added, so a name like "640x360 (2)" adds the parsed "2". When sub is non-empty, name
	 * must not be null.
	 */
	public static int parseQuality(String sub, String name) {
		if (TextUtils.isEmpty(sub)) {
			return 0;
		}
		int quality = MainUtil.I6(sub.replace("x", ""));
		// 이름 뒤에 붙은 번호를 화질 값에 더함
		if (name.length() > sub.length()) {
			sub = name.substring(sub.length());
			if (!TextUtils.isEmpty(sub)) {
				quality += MainUtil.I6(sub.replace(" (", "")
						.replace(")", "").trim());
			}
		}
		return quality;
	}

	/**
	 * Takes the text after the first occurrence of key, up to the next comma or the end of the
	 * string. Example: key "RESOLUTION=" in "BANDWIDTH=800000,RESOLUTION=640x360" yields
	 * "640x360". Returns null if video is empty, key is absent, or key ends the string.
	 */
	public static String getAttribute(String video, String key) {
		if (!TextUtils.isEmpty(video)) {
			int start = video.indexOf(key);
			if (start != -1) {
				start += key.length();
				if (start < video.length()) {
					int end = video.indexOf(',', start);
					if (end > start && end <= video.length()) {
						return MainUtil.a7(video.substring(start, end));
					}
					return MainUtil.a7(video.substring(start));
				}
			}
		}
		return null;
	}

	/**
	 * 마스터 M3U8 목록에서 화질별 스트림(#EXT-X-STREAM-INF)과 오디오(#EXT-X-MEDIA:TYPE=AUDIO) 주소 추출
	 */
	public final ArrayList<MainDownSvc.M3u8Item> parseM3u8Playlist(Context context, String urlStr, String referer) {
		// Cleared here so that blocked reflects only this request.
		blocked = false;
		ArrayList<String> streamList;
		try {
			streamList = readPlaylist(context, urlStr, referer);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			streamList = null;
		}
		if (streamList == null || streamList.isEmpty() || !active) {
			return null;
		}

		// M3U8 재생 목록
		ArrayList<MainDownSvc.M3u8Item> itemList = null;
		ArrayList<String> strList = null;
		if (!streamList.isEmpty()) {
			try {
				int size = streamList.size();
				String attrVal = null;
				for (int i = 0; i < size; i++) {
					String line = streamList.get(i);
					if (!active) {
						return null;
					}
					if (TextUtils.isEmpty(line)) {
						continue;
					}
					// Each tag line replaces attrVal, so a URI counts only when the tag directly
					// above it is #EXT-X-STREAM-INF.
					if (line.startsWith("#")) {
						attrVal = line;
						continue;
					}
					if (TextUtils.isEmpty(attrVal) || !attrVal.startsWith("#EXT-X-STREAM-INF")) {
						continue;
					}
					// Tries RESOLUTION first, then QUALITY, then BANDWIDTH; a variant with none of
					// these is skipped.
					String quality = getAttribute(attrVal, "RESOLUTION=");
					if (TextUtils.isEmpty(quality)) {
						quality = getAttribute(attrVal, "QUALITY=");
						if (TextUtils.isEmpty(quality)) {
							quality = getAttribute(attrVal, "BANDWIDTH=");
							if (TextUtils.isEmpty(quality)) {
								continue;
							}
						}
					}
					// 1단계 주소
					if (line.startsWith("/")) {
						line = line.substring(1);
						if (TextUtils.isEmpty(line)) {
							continue;
						}
					}
					if (TextUtils.isEmpty(line)) {
						continue;
					}
					// A URI that is already listed is skipped, so the first variant with that URI
					// wins.
					if (itemList != null && !itemList.isEmpty()) {
						boolean findUrl = false;
						for (MainDownSvc.M3u8Item item : itemList) {
							if (item != null && line.equals(item.videoData)) {
								findUrl = true;
								break;
							}
						}
						if (findUrl) {
							continue;
						}
					}
					// The label comes from MainUtil.U2 over the labels taken so far; if it is
					// empty, the raw quality text is used.
					String name = MainUtil.U2(strList, quality);
					if (TextUtils.isEmpty(name)) {
						name = quality;
					}
					if (strList == null) {
						strList = new ArrayList<>();
					}
					strList.add(name);
					MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
					item.videoData = line;
					item.quality = name;
					item.resolution = parseQuality(quality, name);
					// For streams, f holds the AUDIO group id; the matching loop at the end
					// compares it with each audio item's GROUP-ID.
					item.f = getAttribute(attrVal, "AUDIO=");
					if (itemList == null) {
						itemList = new ArrayList<>();
					}
					itemList.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (itemList == null || itemList.isEmpty()) {
			return null;
		}
		// Sorted with SortM3u8, so the lowest resolution comes first.
		MainUtil.r(itemList, new SortM3u8());
		if (!active) {
			return null;
		}

		// 오디오 재생 목록
		ArrayList<MainDownSvc.M3u8Item> audioList = null;
		if (!streamList.isEmpty()) {
			try {
				int size = streamList.size();
				for (int i = 0; i < size; i++) {
					String line = streamList.get(i);
					if (!active) {
						break;
					}
					if (TextUtils.isEmpty(line)) {
						continue;
					}
					// #EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="...",URI="..."
					if (!line.startsWith("#EXT-X-MEDIA") || !line.contains("TYPE=AUDIO")) {
						continue;
					}
					// 오디오 URI 추출
					String attrVal = getAttribute(line, "URI=");
					if (TextUtils.isEmpty(attrVal)) {
						continue;
					}
					// 1단계 주소
					if (attrVal.startsWith("/")) {
						attrVal = attrVal.substring(1);
						if (TextUtils.isEmpty(attrVal)) {
							continue;
						}
					}
					if (TextUtils.isEmpty(attrVal)) {
						continue;
					}
					if (audioList != null && !audioList.isEmpty()) {
						boolean findUrl = false;
						for (MainDownSvc.M3u8Item item : audioList) {
							if (item != null && attrVal.equals(item.audioData)) {
								findUrl = true;
								break;
							}
						}
						if (findUrl) {
							continue;
						}
					}
					MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
					item.audioData = attrVal;
					// For audio items, f holds the GROUP-ID, so stream and audio entries can be
					// matched by group.
					item.f = getAttribute(line, "GROUP-ID=");
					if (audioList == null) {
						audioList = new ArrayList<>();
					}
					audioList.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (audioList == null || audioList.isEmpty()) {
			return itemList;
		}
		String uid = null;
		MainDownSvc.M3u8Item first = audioList.get(0);
		if (first != null) {
			uid = first.audioData;
		}
		// 기본은 첫번째 오디오, 같은 그룹이 있으면 그 오디오 사용
		for (MainDownSvc.M3u8Item item : itemList) {
			if (item == null) {
				continue;
			}
			// Each stream first gets the first audio URI. It is replaced only if an audio item has
			// the same group id.
			item.audioData = uid;
			if (TextUtils.isEmpty(item.f)) {
				continue;
			}
			for (MainDownSvc.M3u8Item audio : audioList) {
				if (audio != null && item.f.equals(audio.f)) {
					item.audioData = audio.audioData;
					break;
				}
			}
		}
		return itemList;
	}

	/**
	 * 재생 목록을 받아 빈 줄을 제외한 줄 목록으로 반환 (#EXTINF 포함 시 null)
	 */
	public final ArrayList<String> readPlaylist(Context context, String urlStr, String referer) {
		// Any null connection from MainUtil.U3 ends here, and connected stays false.
		HttpURLConnection conn = MainUtil.U3(0, 0, context, urlStr, referer, true);
		if (conn == null) {
			return null;
		}
		ArrayList<String> strList = null;
		InputStream is = null;
		GZIPInputStream gis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			conn.setDoInput(true);
			conn.connect();
			// When fakeMode is set and MainUtil.T5 accepts the connection, blocked is set and no
			// body is read.
			if (fakeMode && MainUtil.T5(conn)) {
				blocked = true;
			} else {
				is = conn.getInputStream();
				// Set once the input stream opens, before any line is read, so a later read
				// failure still counts as connected.
				connected = true;
				if ("gzip".equals(conn.getContentEncoding())) {
					gis = new GZIPInputStream(is);
					isr = new InputStreamReader(gis);
				} else {
					isr = new InputStreamReader(is);
				}
				br = new BufferedReader(isr);
				String line;
				while ((line = br.readLine()) != null) {
					if (!active) {
						strList = null;
						break;
					}
					String data = line.trim();
					if (TextUtils.isEmpty(data)) {
						continue;
					}
					// An #EXTINF tag means this is a segment playlist rather than a master list,
					// so the whole result is dropped.
					if (data.startsWith("#EXTINF")) {
						strList = null;
						break;
					}
					if (strList == null) {
						strList = new ArrayList<>();
					}
					strList.add(data);
				}
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			MainUtil.F6(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Readers are closed from the outermost wrapper inward, and each close failure is only
		// logged.
		if (br != null) {
			try {
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (isr != null) {
			try {
				isr.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (gis != null) {
			try {
				gis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (is != null) {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		conn.disconnect();
		return strList;
	}

	/**
	 * referer 로 먼저 시도하고, 연결되지 않으면 referer 없이 다시 시도
	 */
	public final ArrayList<MainDownSvc.M3u8Item> parseUrl(Context context, String url, String referer) {
		// Only the "m3fake:" prefix sets fakeMode; this method never clears it.
		if (!TextUtils.isEmpty(url) && url.startsWith("m3fake:")) {
			fakeMode = true;
		}
		String newUrl = MainUtil.P0(url);
		if (TextUtils.isEmpty(newUrl)) {
			return null;
		}
		// These are reset before each parse because readPlaylist only ever sets them to true.
		active = true;
		connected = false;
		fallback = false;
		ArrayList<MainDownSvc.M3u8Item> itemList = parseM3u8Playlist(context, newUrl, referer);
		// A blocked result is null, and no retry is made without the referer.
		if (blocked) {
			return null;
		}
		// 연결 성공 또는 referer 없음
		if (connected || TextUtils.isEmpty(referer)) {
			return itemList;
		}
		// referer 없이 재시도
		if (!active) {
			return null;
		}
		boolean old = MainConst.isApi28OrLater;
		itemList = parseM3u8Playlist(context, newUrl, null);
		if (blocked) {
			return null;
		}
		// fallback is true only when the retry without the referer reached the server.
		fallback = connected;
		return itemList;
	}
}
