/*
 * Builds the dialog's list of downloadable entries from its current URL, then posts
 * DialogDownUrl$36 to display them. Jsoup fetches are blocking network calls. The branch taken
 * depends on pageType and videoType. It can scrape a page for a direct video link, unwrap an embed
 * or reddit page to a video or DASH manifest, read a manifest into per-resolution items with one
 * shared audio track, delegate to the Kakao or Dzen parsers, or read Vimeo play info. Results land
 * in the dialog's m3u8List (or come from faceList) and become downList entries tagged with the web
 * view's downloaded or failed state. The last step is a coverView.post, so display runs on the
 * view's thread.
 */
package com.mycompany.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mycompany.app.down.DownParseDzen;
import com.mycompany.app.down.DownParseKakao;
import com.mycompany.app.down.DownParseList;
import com.mycompany.app.down.DownParseVimeo;
import com.mycompany.app.main.MainDownAdapter;
import com.mycompany.app.main.MainDownSvc;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.web.WebNestView;
import com.mycompany.app.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

class DialogDownUrl$35 implements Runnable {
	public final DialogDownUrl this$0;

	public DialogDownUrl$35(final DialogDownUrl arg0) {
		this.this$0 = arg0;
	}

	@Override
	public final void run() {
		// With no coverView nothing is fetched and $36 is never posted.
		if (this.this$0.coverView != null)
		{
			// A successful scrape switches the dialog to videoType 1 with the found link as
			// downUrl, so the list-building step below takes the m3u8List path. On failure both
			// fields are left unchanged.
			if (this.this$0.pageType == 2) {
				try {
					Element element = Jsoup.connect(this.this$0.downUrl).referrer(this.this$0.refererUrl)
						.userAgent(MainUtil.getUserAgent(this.this$0.context)).get();
					if (element != null) {
						String src = DialogDownUrl.parseVideoUrl(element.html());
						if (URLUtil.isNetworkUrl(src)) {
							this.this$0.videoType = 1;
							this.this$0.downUrl = src;
							this.this$0.loadDirectVideo();
						}
					}
				}
				catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				catch (LinkageError error) {
					error.printStackTrace();
				}
				catch (Exception e2) {
					e2.printStackTrace();
				}

			} else {
				// Types 5 and 7 delegate to their parsers, 3 and 9 are parsed here, and any other
				// type leaves m3u8List untouched.
				int type = this.this$0.videoType;
				if (type == 1) {
					this.this$0.loadDirectVideo();
				} else if (type == 3) {
					String src3 = this.this$0.downUrl;
					ArrayList<MainDownSvc.M3u8Item> m3u8List = null;
					if (!TextUtils.isEmpty(src3)) {
						// An embed widget URL carries the real page in its url parameter, so it is
						// decoded and that page is scanned for a video element.
						if (src3.startsWith("https://cdn.embedly.com/widgets/media.html")) {
							String grParam = MainUtil.decodeUrl(src3);
							String videoUrl = null;
							if (!TextUtils.isEmpty(grParam))
							{
								int i = grParam.indexOf("&url=https");
								if (i != -1 && (i + 10) < grParam.length())
								{
									int n = grParam.indexOf('&', i + 10);
									if (n > (i + 10))
									{
										// the embedded page url, starting at "https"
										String grUrl = grParam.substring(i + 5, n);

										if (!TextUtils.isEmpty(grUrl)) {
											Element groupElement = null;
											try {
												groupElement = Jsoup.connect(grUrl).get();
											} catch (OutOfMemoryError e9) {
												e9.printStackTrace();
											} catch (LinkageError error5) {
												error5.printStackTrace();
											} catch (Exception e10) {
												e10.printStackTrace();
											}
											if (groupElement != null) {
												boolean hasYoutube = false;
												try {
													// The first usable src wins. Blob sources cannot be
													// fetched and are skipped. YouTube sources are
													// skipped but remembered. Relative sources are
													// resolved against the page's base path.
													Elements grVideos = groupElement.select("video");
													if (grVideos != null && grVideos.size() != 0) {
														boolean tryBase = true;
														String grSourcePath = null;
														for (Element videoElement : grVideos) {
															if (videoElement == null) {
																continue;
															}
															String attrSrc = videoElement.attr("src");
															if (TextUtils.isEmpty(attrSrc) || attrSrc.startsWith("blob:")) {
																continue;
															}
															if (attrSrc.contains("youtube.com")) {
																hasYoutube = true;
																continue;
															}
															if (!URLUtil.isNetworkUrl(attrSrc)) {
																// The base path is computed at most once. If it
																// comes back empty, every later relative src is
																// skipped.
																if (tryBase) {
																	if (TextUtils.isEmpty(grSourcePath)) {
																		grSourcePath = MainUtil.getBasePath(grUrl, true);
																	}
																	tryBase = false;
																}
																if (TextUtils.isEmpty(grSourcePath)) {
																	continue;
																}
																attrSrc = MainUtil.resolveUrl(attrSrc, grSourcePath);
																if (!URLUtil.isNetworkUrl(attrSrc)) {
																	continue;
																}
															}
															videoUrl = attrSrc;
															break;
														}
													}
												} catch (Exception e11) {
													e11.printStackTrace();
												}
												// "youtube.com" works as a marker meaning only
												// YouTube sources were seen. It is checked below to
												// set isYoutube instead of building a list.
												if (videoUrl == null && hasYoutube) {
													videoUrl = "youtube.com";
												}
											}
										}
									}
								}
							}
							if (!TextUtils.isEmpty(videoUrl)) {
								if (!videoUrl.equals("youtube.com")) {
									// An embed yields one item with no quality or resolution.
									m3u8List = new ArrayList<>();
									MainDownSvc.M3u8Item m3u8item = new MainDownSvc.M3u8Item();
									m3u8item.url = videoUrl;
									m3u8List.add(m3u8item);
								} else {
									this.this$0.isYoutube = true;
								}
							}
						} else {
							// parseMpd means src3 is a DASH manifest URL to fetch as XML. Any URL
							// other than the two embed forms is treated that way directly.
							boolean parseMpd = true;
							// Every attribute of every element is scanned. The first network URL
							// containing DASHPlaylist.mpd ends both loops through the labeled
							// break, and YouTube is only a fallback.
							if (src3.startsWith("https://www.redditmedia.com/mediaembed/")) {
								Element redditDoc = null;
								try {
									redditDoc = Jsoup.connect(src3).get();
								} catch (OutOfMemoryError e12) {
									e12.printStackTrace();
								} catch (LinkageError error6) {
									error6.printStackTrace();
								} catch (Exception e13) {
									e13.printStackTrace();
								}
								String mpdUrl = null;
								if (redditDoc != null) {
									boolean hasYoutube = false;
									try {
										Elements redditEls = redditDoc.getAllElements();
										if (redditEls != null && redditEls.size() != 0) {
											search:
											for (Element redditEl : redditEls) {
												if (redditEl == null) {
													continue;
												}
												for (Attribute attribute : redditEl.attributes()) {
													if (attribute == null) {
														continue;
													}
													String value = attribute.getValue();
													if (!URLUtil.isNetworkUrl(value)) {
														continue;
													}
													if (value.contains("DASHPlaylist.mpd")) {
														mpdUrl = value;
														break search;
													}
													if (value.contains("youtube.com")) {
														hasYoutube = true;
													}
												}
											}
										}
									} catch (Exception e14) {
										e14.printStackTrace();
									}
									if (mpdUrl == null && hasYoutube) {
										mpdUrl = "youtube.com";
									}
								}
								// src3 now holds the found manifest URL. A failed fetch leaves
								// mpdUrl null, which turns parsing off.
								src3 = mpdUrl;
								if (TextUtils.isEmpty(src3)) {
									parseMpd = false;
								} else if (src3.equals("youtube.com")) {
									this.this$0.isYoutube = true;
									parseMpd = false;
								}
							}
							if (parseMpd) {
								Context context2 = this.this$0.context;
								Element mpdDoc = null;
								try {
									// The XML parser keeps tag names as written, which the exact
									// "BaseURL" tag-name match below relies on.
									mpdDoc = Jsoup.connect(src3).parser(Parser.xmlParser()).get();
								} catch (OutOfMemoryError e17) {
									e17.printStackTrace();
									// Only the out-of-memory case also reports to
									// MainUtil.handleOutOfMemory.
									MainUtil.handleOutOfMemory(context2);
								} catch (LinkageError error9) {
									error9.printStackTrace();
								} catch (Exception e18) {
									e18.printStackTrace();
								}
								if (mpdDoc != null) {
									try {
										Elements videoSets = mpdDoc.select("[contentType=video]");
										if (videoSets != null && videoSets.size() != 0) {
											// Relative BaseURL values are joined to the manifest's
											// directory. For ".../abc/DASHPlaylist.mpd?x" the base
											// is ".../abc/", up to and including the last slash
											// before the file name.
											int mpdIndex = src3.indexOf("DASHPlaylist.mpd");
											if (mpdIndex != -1) {
												int slash = src3.lastIndexOf('/', mpdIndex);
												if (slash != -1) {
													String baseUrl = src3.substring(0, slash + 1);
													if (!TextUtils.isEmpty(baseUrl)) {
														ArrayList<MainDownSvc.M3u8Item> list = new ArrayList<>();
														// Each video set's children are taken as
														// representations. One counts only if it has
														// children, width, height and a non-empty BaseURL
														// child. Width 1280 and height 720 give quality
														// "1280x720" and resolution 921600.
														for (Element set : videoSets) {
															if (set == null) {
																continue;
															}
															Elements representations = set.children();
															if (representations == null || representations.size() == 0) {
																continue;
															}
															for (Element redditEl : representations) {
																if (redditEl == null) {
																	continue;
																}
																Elements redditRep = redditEl.children();
																if (redditRep == null || redditRep.size() == 0) {
																	continue;
																}
																String width = redditEl.attr("width");
																if (TextUtils.isEmpty(width)) {
																	continue;
																}
																String height = redditEl.attr("height");
																if (TextUtils.isEmpty(height)) {
																	continue;
																}
																String redditBaseUrl = null;
																// Keeps searching past empty BaseURL children and
																// stops at the first non-empty one.
																for (Element elementTag : redditRep) {
																	if (elementTag != null && "BaseURL".equals(elementTag.tagName())) {
																		redditBaseUrl = elementTag.html();
																		if (!TextUtils.isEmpty(redditBaseUrl)) {
																			break;
																		}
																	}
																}
																if (!TextUtils.isEmpty(redditBaseUrl)) {
																	String base = baseUrl + redditBaseUrl;
																	int widthValue = MainUtil.parseInt(width);
																	int heightValue = MainUtil.parseInt(height);
																	MainDownSvc.M3u8Item itemBase = new MainDownSvc.M3u8Item();
																	itemBase.url = base;
																	itemBase.quality = width + "x" + height;
																	itemBase.resolution = widthValue * heightValue;
																	list.add(itemBase);
																}
															}
														}

														if (list.isEmpty()) {
															// no sized representations, read the quality from the file name
															for (Element set : videoSets) {
																if (set == null) {
																	continue;
																}
																Elements baseTags = set.getElementsByTag("BaseURL");
																if (baseTags == null || baseTags.size() == 0) {
																	continue;
																}
																for (Element baseTag : baseTags) {
																	if (baseTag == null) {
																		continue;
																	}
																	String fileName = baseTag.html();
																	if (TextUtils.isEmpty(fileName)) {
																		continue;
																	}
																	// Quality is the text between the first underscore
																	// and the last dot. For "DASH_720.mp4" the
																	// underscore is at 4 (start 5) and the dot at 8,
																	// giving "720". A leading underscore, no later dot,
																	// or a parseNumber result of -1 leave quality null
																	// and resolution 0.
																	int underscore = fileName.indexOf('_');
																	String quality;
																	int resolution;
																	if (underscore > 0) {
																		int dot = fileName.lastIndexOf('.');
																		underscore++;
																		if (dot > underscore) {
																			quality = fileName.substring(underscore, dot);
																			resolution = MainUtil.parseNumber(quality);
																			if (resolution == -1) {
																				quality = null;
																				resolution = 0;
																			}
																		} else {
																			quality = null;
																			resolution = 0;
																		}
																	} else {
																		quality = null;
																		resolution = 0;
																	}
																	MainDownSvc.M3u8Item itemBase2 = new MainDownSvc.M3u8Item();
																	itemBase2.url = baseUrl + fileName;
																	itemBase2.quality = quality;
																	itemBase2.resolution = resolution;
																	list.add(itemBase2);
																}
															}
														}

														if (!list.isEmpty()) {
															// The sort happens before list positions become
															// DownListItem indexes below, so it fixes the order
															// shown to the user.
															MainUtil.sortList(list, new DownParseList.SortM3u8());
															// The first non-empty audio BaseURL from any audio
															// set is attached as audioUrl to every video item,
															// so all qualities share one audio track.
															Elements audioSets = mpdDoc.select("[contentType=audio]");
															if (audioSets != null && audioSets.size() != 0) {
																String audioBase = null;
																for (Element audioSet : audioSets) {
																	if (!TextUtils.isEmpty(audioBase)) {
																		break;
																	}
																	if (audioSet == null) {
																		continue;
																	}
																	Elements audioTags = audioSet.getElementsByTag("BaseURL");
																	if (audioTags != null && audioTags.size() != 0) {
																		for (Element audioTag : audioTags) {
																			if (audioTag == null) {
																				continue;
																			}
																			audioBase = audioTag.html();
																			if (!TextUtils.isEmpty(audioBase)) {
																				break;
																			}
																		}
																	}
																}
																if (!TextUtils.isEmpty(audioBase)) {
																	String audioUrl = baseUrl + audioBase;
																	for (MainDownSvc.M3u8Item item : list) {
																		if (item == null) {
																			continue;
																		}
																		item.audioUrl = audioUrl;
																	}
																}
															}
															m3u8List = list;
														}
													}
												}
											}
										}
									} catch (Exception e21) {
										e21.printStackTrace();
										m3u8List = null;
									}
								}
							}
						}
					}
					// For type 3, a null list means no video was found. $36 then shows the empty
					// message.
					this.this$0.m3u8List = m3u8List;
				} else if (type == 5) {
					this.this$0.m3u8List = DownParseKakao.parseKakaoMpd(this.this$0.context, this.this$0.downUrl);
				} else if (type == 7) {
					this.this$0.m3u8List = DownParseDzen.parseDzenMpd(this.this$0.context, this.this$0.downUrl);
				} else if (type == 9) {
					// Play info must have a non-empty clip_id, a base_url starting with "../" and
					// a non-empty video array. Otherwise vimeList stays null.
					JsonObject jsonParent = DownParseVimeo.getPlayInfo(this.this$0.context, this.this$0.downUrl, this.this$0.refererUrl);
					ArrayList<MainDownSvc.M3u8Item> vimeList = null;
					if (jsonParent != null) {
						String baseUrl = null;
						JsonArray arrayWrapper = null;
						try {
							JsonElement clipId = jsonParent.get("clip_id");
							if (clipId != null && !TextUtils.isEmpty(clipId.getAsString())) {
								JsonElement baseElement = jsonParent.get("base_url");
								if (baseElement != null) {
									String baseValue = baseElement.getAsString();
									if (!TextUtils.isEmpty(baseValue) && baseValue.startsWith("../")) {
										JsonArray videoArray = (JsonArray) jsonParent.get("video");
										if (videoArray != null && videoArray.size() != 0) {
											baseUrl = baseValue;
											arrayWrapper = videoArray;
										}
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (arrayWrapper != null) {
							ArrayList<MainDownSvc.M3u8Item> itemList = new ArrayList<>();
							int n = arrayWrapper.size();
							// Each entry has its own try, so a wrong-typed or missing field skips
							// only that entry. Items store the entry id as url and the shared
							// relative base in baseUrl.
							for (int i = 0; i < n; i++) {
								try {
									JsonObject videoObject = (JsonObject) arrayWrapper.get(i);
									if (videoObject == null) {
										continue;
									}
									JsonElement idElement = videoObject.get("id");
									if (idElement == null) {
										continue;
									}
									String id = idElement.getAsString();
									if (TextUtils.isEmpty(id)) {
										continue;
									}
									JsonElement grAttr2 = videoObject.get("base_url");
									if (grAttr2 == null || TextUtils.isEmpty(grAttr2.getAsString())) {
										continue;
									}
									grAttr2 = videoObject.get("width");
									if (grAttr2 == null) {
										continue;
									}
									int width = grAttr2.getAsInt();
									if (width <= 0) {
										continue;
									}
									grAttr2 = videoObject.get("height");
									if (grAttr2 == null) {
										continue;
									}
									int height = grAttr2.getAsInt();
									if (height <= 0) {
										continue;
									}
									// Entries without an init segment or with no segments are
									// dropped; width and height must be positive.
									grAttr2 = videoObject.get("init_segment");
									if (grAttr2 == null || TextUtils.isEmpty(grAttr2.getAsString())) {
										continue;
									}
									JsonArray segments = (JsonArray) videoObject.get("segments");
									if (segments != null && segments.size() != 0) {
										MainDownSvc.M3u8Item i3uitem = new MainDownSvc.M3u8Item();
										i3uitem.baseUrl = baseUrl;
										i3uitem.url = id;
										i3uitem.quality = width + "x" + height;
										i3uitem.resolution = width * height;
										itemList.add(i3uitem);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (!itemList.isEmpty()) {
								MainUtil.sortList(itemList, new DownParseList.SortM3u8());
								vimeList = itemList;
							}
						}
					}
					this.this$0.m3u8List = vimeList;
				}
			}
			// downList is replaced on every run, so earlier entries never carry over.
			this.this$0.downList = new ArrayList();

			int type = this.this$0.videoType;
			// Types 1, 3, 5, 7 and 9 build rows from m3u8List. Every other type uses the page's
			// faceList.
			if (type != 1 && type != 3 && type != 5 && type != 7 && type != 9) {
				List faceList = this.this$0.faceList;
				if (faceList != null && !faceList.isEmpty()) {
					DialogDownUrl.DownUrlListener listener = this.this$0.listener;
					// Returning here skips the post of $36, leaving downList empty and nothing
					// displayed.
					if (listener == null) {
						return;
					}
					WebNestView webView = listener.getWebView();
					List<String> downloaded = null;
					boolean hasDownloaded = false;
					List<String> downFail = null;
					boolean hasDownFail = false;
					if (webView != null) {
						downloaded = webView.getDownloaded();
						hasDownloaded = downloaded != null && !downloaded.isEmpty();
						downFail = webView.getDownFail();
						hasDownFail = downFail != null && !downFail.isEmpty();
					}
					// The loop index is the row index, so positions still match faceList when null
					// entries are skipped.
					int n = this.this$0.faceList.size();
					for (int i5 = 0; i5 < n; i5++) {
						WebViewActivity.FaceItem faceItem = (WebViewActivity.FaceItem) this.this$0.faceList.get(i5);
						if (faceItem == null) {
							continue;
						}
						String quality = faceItem.quality;
						String downKey = DialogDownUrl.getDownKey(this.this$0.downUrl, quality);
						String format = "HDSD";
						// The rows below are keyed per quality of the same downUrl. "HDSD" is
						// chosen only when quality is "HD" or "SD" and the url is non-empty and
						// does not start with "http". Every other case, including any other
						// quality, gives "MP4".
						if ("HD".equals(quality) ? TextUtils.isEmpty(faceItem.url) || faceItem.url.startsWith("http")
								: !"SD".equals(quality) || TextUtils.isEmpty(faceItem.url) || faceItem.url.startsWith("http")) {
							format = "MP4";
						}
						MainDownAdapter.DownListItem downItem = new MainDownAdapter.DownListItem(i5, quality, format);
						downItem.detail = faceItem.detail;
						// A failed key wins over a downloaded one, so state 2 takes precedence
						// over state 1.
						if (hasDownFail && downFail.contains(downKey)) {
							downItem.downState = 2;
						} else if (hasDownloaded && downloaded.contains(downKey)) {
							downItem.downState = 1;
						}
						List itemList = this.this$0.downList;
						if (itemList != null) {
							itemList.add(downItem);
						}
					}
				}
			} else {
				List m3u8Items = this.this$0.m3u8List;
				if (m3u8Items != null && !m3u8Items.isEmpty()) {
					DialogDownUrl.DownUrlListener listener = this.this$0.listener;
					if (listener == null) {
						return;
					}
					WebNestView webView = listener.getWebView();
					List<String> downloaded = null;
					boolean hasDownloaded = false;
					List<String> downFail = null;
					boolean hasDownFail = false;
					if (webView != null) {
						downloaded = webView.getDownloaded();
						hasDownloaded = downloaded != null && !downloaded.isEmpty();
						downFail = webView.getDownFail();
						hasDownFail = downFail != null && !downFail.isEmpty();
					}
					int n = this.this$0.m3u8List.size();
					for (int i5 = 0; i5 < n; i5++) {
						MainDownSvc.M3u8Item manualMpdItem = (MainDownSvc.M3u8Item) this.this$0.m3u8List.get(i5);
						if (manualMpdItem == null) {
							continue;
						}
						String downKey = DialogDownUrl.getDownKey(this.this$0.downUrl, manualMpdItem.quality);
						// Every entry in this branch is labelled "MP4", whatever its source.
						MainDownAdapter.DownListItem downItem = new MainDownAdapter.DownListItem(i5, manualMpdItem.quality, "MP4");
						if (hasDownFail && downFail.contains(downKey)) {
							downItem.downState = 2;
						} else if (hasDownloaded && downloaded.contains(downKey)) {
							downItem.downState = 1;
						}
						List itemList = this.this$0.downList;
						if (itemList != null) {
							itemList.add(downItem);
						}
					}
				}
			}

			// View.post queues $36 on the view's thread. It is skipped if coverView was cleared
			// during the fetches.
			View view = this.this$0.coverView;
			if (view != null) {
				view.post(new DialogDownUrl$36(this.this$0));
			}
		}
	}
}
