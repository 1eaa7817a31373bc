/*
 * Builds download items from a packed string: parseItem splits it on "<,>" into exactly two parts,
 * video URL then audio URL, where "isNull" means no audio; toList wraps a non-empty URL in a
 * one-element list.
 */
package com.mycompany.app.down;

import android.text.TextUtils;

import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;

public class DownParseReddit {
	public static MainDownSvc.M3u8Item parseItem(String url) {
		url = MainUtil.P0(url);
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// Any count other than two parts, such as a missing separator, gives null.
		String[] split = url.split("<,>");
		if (split == null || split.length != 2) {
			return null;
		}
		String vUrl = split[0];
		if (vUrl == null) {
			return null;
		}
		String aUrl = split[1];
		if ("isNull".equals(aUrl)) {
			aUrl = null;
		}
		MainDownSvc.M3u8Item item = new MainDownSvc.M3u8Item();
		item.videoData = vUrl;
		item.audioData = aUrl;
		return item;
	}

	public static ArrayList<String> toList(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		ArrayList<String> watchList = new ArrayList<>();
		watchList.add(url);
		return watchList;
	}
}
