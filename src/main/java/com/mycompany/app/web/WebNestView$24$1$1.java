/*
 * Runs one cleanup pass for a WebNestView. It takes the request the view left in its pending
 * fields, builds comma-joined CSS selector lists of elements to remove, wraps them in JavaScript
 * and evaluates that script in the page. A repeat load of the same URL rebuilds the script from
 * what WebClean saved on the last full pass (cachedCmd and imgCmds). Any other load gathers
 * selectors from the DbAdsCmd table, the filter data, user commands and the image maps, and
 * refreshes those saved values. The removal count then goes to the view's listener, the page HTML
 * can be handed back through the page-side android object for a document check, and the view's
 * isCleaning flag is cleared on both exits of run.
 */
package com.mycompany.app.web;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.support.v4.media.TextUtil;
import android.text.TextUtils;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbAdsCmd;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainUtil;
import com.mycompany.app.pref.PrefTts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Innermost runnable of the chain. It reaches the view only through parent.outer.webView, so all
 * the state it reads or writes lives on that WebNestView or on the view's WebClean.
 */
class WebNestView$24$1$1 implements Runnable {
    /**
     * Enclosing runnable. Its outer field leads to the WebNestView whose pending request this pass
     * serves.
     */
    public final WebNestView$24$1 parent;

    /**
     * Keeps only the link to the enclosing runnable; all the work happens in run.
     */
    public WebNestView$24$1$1(WebNestView$24$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        WebNestView$24 outer = this.parent.outer;
        WebNestView webView = outer.webView;
        // All seven pending values are copied into locals and then cleared on the view. The rest
        // of the pass works on one consistent request, and the view's fields are free to hold the
        // next one.
        boolean forceClean = webView.pendingForce;
        String url = webView.pendingUrl;
        String domain = webView.pendingDomain;
        String host = webView.pendingHost;
        boolean checkDoc = webView.pendingCheckDoc;
        boolean docFlag = webView.pendingDocFlag;
        String loadedUrl = webView.pendingLoadedUrl;
        webView.pendingForce = false;
        webView.pendingUrl = null;
        webView.pendingDomain = null;
        webView.pendingHost = null;
        webView.pendingCheckDoc = false;
        webView.pendingDocFlag = false;
        webView.pendingLoadedUrl = null;
        // Without a URL there is nothing to clean. The flag is reset here because this return
        // skips the reset at the end of run.
        if (TextUtils.isEmpty(url)) {
            outer.webView.isCleaning = false;
            return;
        }
        // WebClean can be null. Both branches then skip all selector work. The full-load branch
        // still runs the min-height step, and the document check after the branches still runs.
        WebClean clean = outer.webView.getWebClean();
        // The same-page path needs an unforced request and a loaded URL that contains the
        // requested one. This is a plain substring test, so a loaded URL that only adds a fragment
        // to the requested URL still counts as the same page. A forced request always takes the
        // full path and rebuilds every cache.
        if (!forceClean && !TextUtils.isEmpty(loadedUrl) && loadedUrl.contains(url)) {
            // same page loaded again: reuse the cached commands
            if (clean != null) {
                WebNestView view = outer.webView;
                if (view != null) {
                    StringBuilder builder;
                    // Cached selectors are used only when WebClean reports a cache for this host.
                    // Otherwise builder stays null, and only the image and tag steps below can
                    // still produce a script.
                    if (clean.isCmdCached(host)) {
                        String cached = clean.cachedCmd;
                        if (!TextUtils.isEmpty(cached)) {
                            builder = TextUtil.newBuilder(cached);
                        } else {
                            builder = null;
                        }
                        // pendingHosts is read and cleared in one step, so each queued host is
                        // handled once. For every queued host that has an rsv command, that
                        // command is written to the host's "_rsv1" column. The command for the
                        // current host is kept in hostCmd so it is not requested twice.
                        List hosts = clean.pendingHosts;
                        clean.pendingHosts = null;
                        String hostCmd = null;
                        if (hosts != null && !hosts.isEmpty()) {
                            try {
                                Context context = view.getContext();
                                Iterator iterator = hosts.iterator();
                                while (iterator.hasNext()) {
                                    String item = (String) iterator.next();
                                    if (!TextUtils.isEmpty(item)) {
                                        String cmd = clean.getRsvCmd(item);
                                        if (!TextUtils.isEmpty(cmd)) {
                                            if (item.equals(host)) {
                                                hostCmd = cmd;
                                            }
                                            DbAdsCmd.setValue(context, item, cmd, "_rsv1");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The current host's rsv command comes from the queue when it was found
                        // there, otherwise from getRsvCmd. It is joined to the cached list with a
                        // comma so the querySelectorAll call below gets one selector group.
                        if (!TextUtils.isEmpty(host)) {
                            String cmd = TextUtils.isEmpty(hostCmd) ? clean.getRsvCmd(host) : hostCmd;
                            if (!TextUtils.isEmpty(cmd)) {
                                if (builder == null) {
                                    builder = new StringBuilder();
                                } else {
                                    builder.append(",");
                                }
                                builder.append(cmd);
                            }
                        }
                        // The comma-joined list becomes one querySelectorAll call. Each match is
                        // removed from its parent, or hidden with display none when it has no
                        // parent. The text inserted in front and the text appended after must stay
                        // paired, or the script stops parsing.
                        if (builder != null) {
                            builder.insert(0, "{var eles=document.querySelectorAll('");
                            builder.append("');if(eles&&(eles.length>0)){for(var i=0;i<eles.length;i++){var ele=eles[i];var par=ele.parentNode;if(par){par.removeChild(ele);}else{ele.style.display='none';}}}}");
                        }
                    } else {
                        builder = null;
                    }
                    // clean.imgCmds holds the image selectors the last full pass saved. Each one
                    // is passed to appendRemImg, and builder is replaced by its result every time.
                    // hasImg becomes true even if appending stops part way, so the myRemImg
                    // definition is still emitted for any calls already appended.
                    ArrayList imgList = clean.imgCmds;
                    boolean hasImg;
                    if (imgList != null && !imgList.isEmpty()) {
                        try {
                            int size = imgList.size();
                            for (int j = 0; j < size; j++) {
                                builder = WebClean.appendRemImg(builder, (String) imgList.get(j));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        hasImg = true;
                    } else {
                        hasImg = false;
                    }
                    // Whether the host is in tagHosts decides if MainUtil.addFindTag decorates the
                    // script. A failing lookup counts as not contained.
                    List tagHosts = clean.tagHosts;
                    boolean contains;
                    if (tagHosts != null && !TextUtils.isEmpty(host)) {
                        try {
                            contains = tagHosts.contains(host);
                        } catch (Exception e) {
                            e.printStackTrace();
                            contains = false;
                        }
                    } else {
                        contains = false;
                    }
                    StringBuilder script = contains ? MainUtil.addFindTag(builder) : builder;
                    // Each piece below is inserted at index 0, so the last insert ends up first.
                    // The final text reads: the myRemImg definition (only with images), then the
                    // sbfkey/sbfval reset and the myFndTag definition, then the IIFE that holds
                    // the removal code and the onFndTag report. The function declarations
                    // therefore already exist when the IIFE calls them.
                    if (script != null) {
                        // After the body runs, any pairs gathered by myFndTag are reported once
                        // through android.onFndTag. The globals are set to null at the start of
                        // the same script, so values from an earlier run are not reported again.
                        script.append("if(window.sbfkey){android.onFndTag(window.sbfkey,window.sbfval);}");
                        script.insert(0, "(function(){");
                        script.append("})();");
                        // myFndTag ignores a missing key or value, stores the first pair as is,
                        // and appends later pairs after a comma. Calls with ("a","1") and then
                        // ("b","2") leave sbfkey "a,b" and sbfval "1,2".
                        script.insert(0, "if(!window.sbfkey||!window.sbfval){window.sbfkey=key;window.sbfval=val;}else{window.sbfkey+=','+key;window.sbfval+=','+val;}}");
                        script.insert(0, "window.sbfkey=null;window.sbfval=null;function myFndTag(key,val){if(!key||!val)return;");
                        if (hasImg) {
                            // myRemImg (built backwards here) takes the first match and climbs
                            // while the grandparent is neither HTML nor BODY and has exactly one
                            // child element. It then steps up once more unless it hit HTML or
                            // BODY, and removes that node. Take an img in a div, where the div is
                            // a section's only child and the section has siblings: the img, the
                            // div and the section all go.
                            script.insert(0, "par.removeChild(ele);}else{ele.style.display='none';}}");
                            script.insert(0, "if(pa2&&(pa2.tagName!='HTML')&&(pa2.tagName!='BODY')){ele=par;par=pa2;}");
                            script.insert(0, "ele=par;par=pa2;pa2=pa2.parentNode;}");
                            script.insert(0, "while(pa2&&(pa2.tagName!='HTML')&&(pa2.tagName!='BODY')&&(pa2.childElementCount==1)){");
                            script.insert(0, "var par=ele.parentNode;if(par){var pa2=par.parentNode;");
                            script.insert(0, "function myRemImg(cmd){var ele=document.querySelector(cmd);if(!ele)return;");
                        }
                        // Extra scripts are appended after a space, outside the IIFE, so they run
                        // at top level after the cleanup body. A failure part way through keeps
                        // the items already appended.
                        List extraScripts = clean.extraScripts;
                        if (extraScripts != null && !extraScripts.isEmpty()) {
                            script.append(" ");
                            try {
                                for (String item : (List<String>) extraScripts) {
                                    script.append(item);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // One evaluation carries the helpers, the removal code, the tag report and
                        // the extras together.
                        MainUtil.evaluateJs(view, script.toString(), true);
                    }
                }
            }
            // Only on the same-page path: for hosts that MainUtil.isDelayHost accepts, a
            // WebNestView$25 is posted one second later on the view's main handler. No follow-up
            // is scheduled when that handler is null.
            if (MainUtil.isDelayHost(host)) {
                WebNestView view = outer.webView;
                Handler handler = view.mainHandler;
                if (handler != null) {
                    handler.postDelayed(new WebNestView$25(view), 1000L);
                }
            }
        } else {
            if (clean != null) {
                WebNestView view = outer.webView;
                // docChecked tells whether the doc key stored on the view matches this URL. No
                // stored key gives false. A stored key with an empty key for this URL gives true.
                // Otherwise the two keys must be equal. Only the filter-data mode uses it, to
                // decide whether the stored "_doc" command is added.
                String docKey = view.lastDocKey;
                boolean docChecked;
                if (TextUtils.isEmpty(docKey)) {
                    docChecked = false;
                } else {
                    String key = view.getDocKey(url);
                    docChecked = TextUtils.isEmpty(key) ? true : docKey.equals(key);
                }
                // isDbMode picks the source. DB mode reads the host's saved row from DbAdsCmd. The
                // other mode builds from WebClean's filter data and caches, and writes back what
                // DB mode later reads. defaultCmd holds four fixed selectors that both modes send
                // to getHideScript.
                boolean dbMode = clean.isDbMode;
                String defaultCmd = "ins[class*=\"adsbygoogle\"],ins[class*=\"adsbyadop\"],[id*=\"div-gpt-ad\"],amp-ad";
                int count;
                if (dbMode) {
                    // DB mode needs a host. Without one, count stays 0 and no script runs.
                    if (!TextUtils.isEmpty(host)) {
                        Context context = view.getContext();
                        String cmd = null;
                        if (context != null && !TextUtils.isEmpty(host)) {
                            DbAdsCmd db = DbAdsCmd.instance;
                            if (!TextUtils.isEmpty(host)) {
                                String[] columns = {"_ele", "_doc", "_rsv1", "_rsv2"};
                                String[] args = {host};
                                String ele = null;
                                String doc = null;
                                String rsv1 = null;
                                String rsv2 = null;
                                Cursor cursor = null;
                                try {
                                    // Looks up the row for this host and reads only the first row.
                                    // "_doc" is read only while PrefTts.useDocCheck is on. The
                                    // cursor is closed after the try, so a read that fails part
                                    // way still releases it.
                                    cursor = DbUtil.query(DbAdsCmd.getHelper(context).getWritableDatabase(),
                                            "DbAdsCmd_table", columns, "_host=?", args, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        int eleIndex = cursor.getColumnIndex("_ele");
                                        int rsv1Index = cursor.getColumnIndex("_rsv1");
                                        int rsv2Index = cursor.getColumnIndex("_rsv2");
                                        ele = cursor.getString(eleIndex);
                                        rsv1 = cursor.getString(rsv1Index);
                                        rsv2 = cursor.getString(rsv2Index);
                                        if (PrefTts.useDocCheck) {
                                            doc = cursor.getString(cursor.getColumnIndex("_doc"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (cursor != null) {
                                    cursor.close();
                                }
                                StringBuilder builder;
                                // The stored parts are joined in the order _ele, _doc, _rsv1,
                                // _rsv2, with commas and with empty parts skipped. An _ele of "a"
                                // and an _rsv2 of "b" give "a,b".
                                if (!TextUtils.isEmpty(ele)) {
                                    builder = TextUtil.newBuilder(ele);
                                } else {
                                    builder = null;
                                }
                                if (!TextUtils.isEmpty(doc)) {
                                    if (builder == null) {
                                        builder = new StringBuilder();
                                    } else {
                                        builder.append(",");
                                    }
                                    builder.append(doc);
                                }
                                if (!TextUtils.isEmpty(rsv1)) {
                                    if (builder == null) {
                                        builder = new StringBuilder();
                                    } else {
                                        builder.append(",");
                                    }
                                    builder.append(rsv1);
                                }
                                if (!TextUtils.isEmpty(rsv2)) {
                                    if (builder == null) {
                                        builder = new StringBuilder();
                                    } else {
                                        builder.append(",");
                                    }
                                    builder.append(rsv2);
                                }
                                if (builder != null) {
                                    cmd = builder.toString();
                                } else {
                                    cmd = null;
                                }
                            } else {
                                cmd = null;
                            }
                            if (!TextUtils.isEmpty(cmd)) {
                                // For pages that WebClean.isAdBoxExcluded reports, the ad_box
                                // selector is stripped wherever it is followed by a comma, that
                                // is, wherever another selector comes after it.
                                if (WebClean.isAdBoxExcluded(url, host) && !TextUtils.isEmpty(cmd)) {
                                    cmd = cmd.replace("div[class*=\"ad_box\"],", "");
                                }
                            }
                            // With no stored row, the selectors come from getElementCmds with the
                            // same ad_box stripping per item. An item that becomes empty is
                            // skipped, so no empty entry lands between commas.
                            if (TextUtils.isEmpty(cmd)) {
                                // nothing stored for this host: build from the filter lists
                                ArrayList list = clean.getElementCmds(host);
                                StringBuilder builder = null;
                                if (list != null && !list.isEmpty()) {
                                    try {
                                        boolean excluded = WebClean.isAdBoxExcluded(url, host);
                                        int size = list.size();
                                        for (int j = 0; j < size; j++) {
                                            String item = (String) list.get(j);
                                            if (!TextUtils.isEmpty(item)) {
                                                if (excluded) {
                                                    if (!TextUtils.isEmpty(item)) {
                                                        item = item.replace("div[class*=\"ad_box\"],", "");
                                                    }
                                                    if (TextUtils.isEmpty(item)) {
                                                        continue;
                                                    }
                                                }
                                                if (builder == null) {
                                                    builder = new StringBuilder();
                                                } else {
                                                    builder.append(",");
                                                }
                                                builder.append(item);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (builder != null) {
                                    cmd = builder.toString();
                                } else {
                                    cmd = null;
                                }
                            }
                        }
                        // count starts at 1 for the whole host command, however many selectors it
                        // holds. It then adds one each for the host's user command and the shared
                        // "noname" user command, so DB mode reports at most 3.
                        StringBuilder builder;
                        if (!TextUtils.isEmpty(cmd)) {
                            builder = TextUtil.newBuilder(cmd);
                            count = 1;
                        } else {
                            count = 0;
                            builder = null;
                        }
                        String userCmd = DbBookUser.getCmd(context, host);
                        if (!TextUtils.isEmpty(userCmd)) {
                            if (builder == null) {
                                builder = new StringBuilder();
                            } else {
                                builder.append(",");
                            }
                            builder.append(userCmd);
                            count++;
                        }
                        String commonCmd = DbBookUser.getCmd(context, "noname");
                        if (!TextUtils.isEmpty(commonCmd)) {
                            if (builder == null) {
                                builder = new StringBuilder();
                            } else {
                                builder.append(",");
                            }
                            builder.append(commonCmd);
                            count++;
                        }
                        // The fixed defaults follow a comma, or stand alone when nothing else was
                        // found, so getHideScript always gets a non-empty list. The script runs
                        // only if getHideScript returns text.
                        String script = clean.getHideScript(host,
                                builder != null
                                ? builder.append(",ins[class*=\"adsbygoogle\"],ins[class*=\"adsbyadop\"],[id*=\"div-gpt-ad\"],amp-ad")
                                .toString() : defaultCmd, false);
                        if (!TextUtils.isEmpty(script)) {
                            MainUtil.evaluateJs(view, script, true);
                        }
                    } else {
                        count = 0;
                    }
                } else if (clean.cmdData != null && !TextUtils.isEmpty(host)) {
                    Context context = view.getContext();
                    ArrayList cache = clean.cmdCache;
                    List cmds;
                    // The labeled block settles cmds in three steps. A cmdCache entry for the host
                    // wins. A host listed in emptyHosts gives null. Otherwise getElementCmds is
                    // called. Each break skips the steps after it, so a cached host never reaches
                    // getElementCmds.
                    findCmds:
                    {
                        if (cache != null) {
                            try {
                                int size = cache.size();
                                for (int j = 0; j < size; j++) {
                                    WebClean.CmdItem item = (WebClean.CmdItem) cache.get(j);
                                    if (item != null && host.equals(item.host)) {
                                        cmds = item.cmds;
                                        break findCmds;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ArrayList emptyHosts = clean.emptyHosts;
                        if (emptyHosts != null) {
                            try {
                                if (emptyHosts.contains(host)) {
                                    cmds = null;
                                    break findCmds;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        cmds = clean.getElementCmds(host);
                        // A fresh non-empty list is added to cmdCache once per host. When the
                        // cache already holds more than 20 entries, the oldest at index 0 goes
                        // first, so it never exceeds 21. An empty result puts the host into
                        // emptyHosts, which is trimmed after each add and stays at 20 or fewer. A
                        // later pass on that host then skips the lookup.
                        saveCmds:
                        {
                            if (cmds != null && !cmds.isEmpty()) {
                                try {
                                    ArrayList saved = clean.cmdCache;
                                    if (saved != null) {
                                        int size = saved.size();
                                        for (int j = 0; j < size; j++) {
                                            WebClean.CmdItem item = (WebClean.CmdItem) saved.get(j);
                                            if (item != null && host.equals(item.host)) {
                                                break saveCmds;
                                            }
                                        }
                                        if (clean.cmdCache.size() > 20) {
                                            clean.cmdCache.remove(0);
                                        }
                                    } else {
                                        clean.cmdCache = new ArrayList<>();
                                    }
                                    WebClean.CmdItem item = new WebClean.CmdItem();
                                    item.host = host;
                                    item.cmds = cmds;
                                    clean.cmdCache.add(item);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (!TextUtils.isEmpty(host)) {
                                // remember hosts without commands
                                try {
                                    ArrayList saved = clean.emptyHosts;
                                    if (saved == null) {
                                        (clean.emptyHosts = new ArrayList<>()).add(host);
                                    } else {
                                        if (!saved.contains(host)) {
                                            clean.emptyHosts.add(host);
                                        }
                                        if (clean.emptyHosts.size() > 20) {
                                            clean.emptyHosts.remove(0);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Here cmdCount counts single selectors, unlike the one-per-source count of DB
                    // mode. The same ad_box stripping applies, and items left empty are skipped
                    // without being counted.
                    int cmdCount = 0;
                    StringBuilder builder = null;
                    if (cmds != null && !cmds.isEmpty()) {
                        try {
                            boolean excluded = WebClean.isAdBoxExcluded(url, host);
                            Iterator iterator = cmds.iterator();
                            while (iterator.hasNext()) {
                                String item = (String) iterator.next();
                                if (!TextUtils.isEmpty(item)) {
                                    if (excluded) {
                                        if (!TextUtils.isEmpty(item)) {
                                            item = item.replace("div[class*=\"ad_box\"],", "");
                                        }
                                        if (TextUtils.isEmpty(item)) {
                                            continue;
                                        }
                                    }
                                    if (builder == null) {
                                        builder = new StringBuilder();
                                    } else {
                                        builder.append(",");
                                    }
                                    builder.append(item);
                                    cmdCount++;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The joined element selectors go to the host's "_ele" column only when the
                    // host differs from clean.savedHost, so repeated passes on one host write
                    // once. When nothing was found, null is written. This column is what DB mode
                    // reads later.
                    if (!host.equals(clean.savedHost)) {
                        clean.savedHost = host;
                        DbAdsCmd.setValue(context, host, builder != null ? builder.toString() : null, "_ele");
                    }
                    List userList;
                    // The host's user commands come from the first matching CmdItem in
                    // clean.userCmds. When there is no match or the lookup throws, control falls
                    // out of the block with userList null.
                    findUser:
                    {
                        if (!TextUtils.isEmpty(host)) {
                            ArrayList users = clean.userCmds;
                            if (users != null && !users.isEmpty()) {
                                try {
                                    int size = users.size();
                                    for (int j = 0; j < size; j++) {
                                        WebClean.CmdItem item = (WebClean.CmdItem) users.get(j);
                                        if (item != null && host.equals(item.host)) {
                                            userList = item.cmds;
                                            break findUser;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        userList = null;
                    }
                    if (userList != null && !userList.isEmpty()) {
                        try {
                            for (String item : (List<String>) userList) {
                                if (TextUtils.isEmpty(item)) {
                                    continue;
                                }
                                if (builder == null) {
                                    builder = new StringBuilder();
                                } else {
                                    builder.append(",");
                                }
                                builder.append(item);
                                cmdCount++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Doc commands are used only while PrefTts.useDocCheck is on. The host's
                    // in-memory doc list is always added then, but the stored "_doc" value only
                    // when docChecked is false.
                    if (PrefTts.useDocCheck) {
                        ArrayList docList = clean.getDocCmds(host);
                        if (docList != null && !docList.isEmpty()) {
                            try {
                                int size = docList.size();
                                for (int j = 0; j < size; j++) {
                                    String item = (String) docList.get(j);
                                    if (TextUtils.isEmpty(item)) {
                                        continue;
                                    }
                                    if (builder == null) {
                                        builder = new StringBuilder();
                                    } else {
                                        builder.append(",");
                                    }
                                    builder.append(item);
                                    cmdCount++;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (!docChecked) {
                            String docCmd = DbAdsCmd.getValue(context, host, "_doc");
                            if (!TextUtils.isEmpty(docCmd)) {
                                if (builder == null) {
                                    builder = new StringBuilder();
                                } else {
                                    builder.append(",");
                                }
                                builder.append(docCmd);
                                cmdCount++;
                            }
                        }
                    }
                    // A non-empty rsv list raises cmdCount by one in total: a list of three
                    // selectors adds three entries but one count. Without a list, the host's
                    // stored "_rsv1" value is used instead and counts one.
                    ArrayList rsvList = clean.getRsvList(host);
                    if (rsvList != null && !rsvList.isEmpty()) {
                        try {
                            int size = rsvList.size();
                            for (int j = 0; j < size; j++) {
                                String item = (String) rsvList.get(j);
                                if (TextUtils.isEmpty(item)) {
                                    continue;
                                }
                                if (builder == null) {
                                    builder = new StringBuilder();
                                } else {
                                    builder.append(",");
                                }
                                builder.append(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cmdCount++;
                    } else {
                        String rsvCmd = DbAdsCmd.getValue(context, host, "_rsv1");
                        if (!TextUtils.isEmpty(rsvCmd)) {
                            if (builder == null) {
                                builder = new StringBuilder();
                            } else {
                                builder.append(",");
                            }
                            builder.append(rsvCmd);
                            cmdCount++;
                        }
                    }
                    // Extra commands come from memory first. Only an empty or missing list
                    // triggers loadExtraCmds for the host.
                    List extraList = clean.getExtraCmds(host);
                    if (extraList == null || extraList.isEmpty()) {
                        extraList = clean.loadExtraCmds(context, host);
                    }
                    if (extraList != null && !extraList.isEmpty()) {
                        try {
                            for (String item : (List<String>) extraList) {
                                if (TextUtils.isEmpty(item)) {
                                    continue;
                                }
                                if (builder == null) {
                                    builder = new StringBuilder();
                                } else {
                                    builder.append(",");
                                }
                                builder.append(item);
                                cmdCount++;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The defaults go last, after a comma when other selectors exist. The full
                    // string is also stored in clean.cachedCmd, which the same-page path reuses on
                    // a repeat load.
                    if (builder == null) {
                        builder = new StringBuilder();
                    } else {
                        builder.append(",");
                    }
                    String script = clean.getHideScript(host,
                            clean.cachedCmd = builder.append("ins[class*=\"adsbygoogle\"],ins[class*=\"adsbyadop\"],[id*=\"div-gpt-ad\"],amp-ad")
                            .toString(), true);
                    if (!TextUtils.isEmpty(script)) {
                        MainUtil.evaluateJs(view, script, true);
                    }
                    // Image selectors can come from three keys: the URL's domain in imgDomainMap,
                    // the pending domain in imgDomainMap, and the host in imgHostMap when the host
                    // differs from that domain. Every entry goes through parseImgCmd, empty
                    // results are skipped and repeats are dropped. The second and third lookups
                    // run only when the URL yields a domain, and the host lookup only when the
                    // pending domain is set.
                    Map domainMap = clean.imgDomainMap;
                    ArrayList imgCmds;
                    if (domainMap != null && !domainMap.isEmpty()) {
                        String urlDomain = MainUtil.getDomain(url);
                        if (!TextUtils.isEmpty(urlDomain)) {
                            List domainList = (List) clean.imgDomainMap.get(urlDomain);
                            if (domainList != null) {
                                imgCmds = null;
                                try {
                                    Iterator iterator = domainList.iterator();
                                    while (iterator.hasNext()) {
                                        String item = (String) iterator.next();
                                        if (item == null) {
                                            continue;
                                        }
                                        String cmd = WebClean.parseImgCmd(item);
                                        if (TextUtils.isEmpty(cmd)) {
                                            continue;
                                        }
                                        if (imgCmds == null) {
                                            imgCmds = new ArrayList<>();
                                            imgCmds.add(cmd);
                                            continue;
                                        }
                                        if (!imgCmds.contains(cmd)) {
                                            imgCmds.add(cmd);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                imgCmds = null;
                            }
                            if (!TextUtils.isEmpty(domain)) {
                                List pageList = (List) clean.imgDomainMap.get(domain);
                                if (pageList != null) {
                                    try {
                                        for (String item : (List<String>) pageList) {
                                            if (item == null) {
                                                continue;
                                            }
                                            String cmd = WebClean.parseImgCmd(item);
                                            if (TextUtils.isEmpty(cmd)) {
                                                continue;
                                            }
                                            if (imgCmds == null) {
                                                imgCmds = new ArrayList<>();
                                                imgCmds.add(cmd);
                                                continue;
                                            }
                                            if (!imgCmds.contains(cmd)) {
                                                imgCmds.add(cmd);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                Map hostMap = clean.imgHostMap;
                                if (hostMap != null && !hostMap.isEmpty() && !TextUtils.isEmpty(host) && !host.equals(domain)) {
                                    List hostList = (List) clean.imgHostMap.get(host);
                                    if (hostList != null) {
                                        try {
                                            for (String item : (List<String>) hostList) {
                                                if (item == null) {
                                                    continue;
                                                }
                                                String cmd = WebClean.parseImgCmd(item);
                                                if (TextUtils.isEmpty(cmd)) {
                                                    continue;
                                                }
                                                if (imgCmds == null) {
                                                    imgCmds = new ArrayList<>();
                                                    imgCmds.add(cmd);
                                                    continue;
                                                }
                                                if (!imgCmds.contains(cmd)) {
                                                    imgCmds.add(cmd);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            imgCmds = null;
                        }
                    } else {
                        imgCmds = null;
                    }
                    // Each parsed command is turned into a selector by toImgSelector. Empty
                    // results are skipped, and no repeats are removed at this step.
                    ArrayList selectors;
                    if (imgCmds != null && !imgCmds.isEmpty()) {
                        selectors = null;
                        try {
                            int size = imgCmds.size();
                            for (int j = 0; j < size; j++) {
                                String item = (String) imgCmds.get(j);
                                if (item == null) {
                                    continue;
                                }
                                String selector = WebClean.toImgSelector(item);
                                if (TextUtils.isEmpty(selector)) {
                                    continue;
                                }
                                if (selectors == null) {
                                    selectors = new ArrayList<>();
                                }
                                selectors.add(selector);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        selectors = null;
                    }
                    // Stored even when null, so the next same-page pass never reuses image
                    // selectors that this full pass did not find.
                    clean.imgCmds = selectors;
                    if (selectors != null && !selectors.isEmpty()) {
                        StringBuilder joined = null;
                        try {
                            int size = selectors.size();
                            for (int j = 0; j < size; j++) {
                                String item = (String) selectors.get(j);
                                if (TextUtils.isEmpty(item)) {
                                    continue;
                                }
                                if (joined == null) {
                                    joined = new StringBuilder();
                                } else {
                                    joined.append(",");
                                }
                                joined.append(item);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Images are removed in two layers. A style element hides every selector
                        // with !important (only when document.head exists), and each selector also
                        // gets its own myRemImg call. The whole image script adds one to cmdCount.
                        if (joined != null) {
                            String joinedCmd = joined.toString();
                            StringBuilder imgScript = new StringBuilder();
                            imgScript.append("if(document.head){var ele=document.createElement('style');ele.innerText='");
                            imgScript.append(joinedCmd);
                            imgScript.append("{display:none !important;}';document.head.appendChild(ele);}");
                            try {
                                int size = selectors.size();
                                for (int j = 0; j < size; j++) {
                                    imgScript = WebClean.appendRemImg(imgScript, (String) selectors.get(j));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (imgScript != null) {
                                // As in the same-page path, the IIFE is wrapped first and the
                                // myRemImg definition is inserted in front of it, so the
                                // definition precedes the calls.
                                imgScript.insert(0, "(function(){");
                                imgScript.append("})();");
                                imgScript.insert(0, "par.removeChild(ele);}else{ele.style.display='none';}}");
                                imgScript.insert(0, "if(pa2&&(pa2.tagName!='HTML')&&(pa2.tagName!='BODY')){ele=par;par=pa2;}");
                                imgScript.insert(0, "ele=par;par=pa2;pa2=pa2.parentNode;}");
                                imgScript.insert(0, "while(pa2&&(pa2.tagName!='HTML')&&(pa2.tagName!='BODY')&&(pa2.childElementCount==1)){");
                                imgScript.insert(0, "var par=ele.parentNode;if(par){var pa2=par.parentNode;");
                                imgScript.insert(0, "function myRemImg(cmd){var ele=document.querySelector(cmd);if(!ele)return;");
                                MainUtil.evaluateJs(view, imgScript.toString(), true);
                                cmdCount++;
                            }
                        }
                    }
                    // applyExtra adds one more to the count when it returns true.
                    count = clean.applyExtra(view, host) ? cmdCount + 1 : cmdCount;
                } else {
                    count = 0;
                }
                // The listener hears only positive counts, so passes that found nothing send no
                // notice.
                if (count > 0) {
                    WebNestView.WebViewListener listener = outer.webView.listener;
                    if (listener != null) {
                        listener.onCleanCount(count);
                    }
                }
            }
            // For hosts that MainUtil.isMinHeightHost accepts, a style forcing min-height 0 on all
            // elements is added. The id check stops later passes from stacking copies. This runs
            // on every full load, even when WebClean is null.
            if (MainUtil.isMinHeightHost(host)) {
                WebNestView view = outer.webView;
                StringBuilder builder = new StringBuilder();
                builder.append("if(document.head&&!document.getElementById('sb_hmg_style')){var ele=document.createElement('style');ele.id='sb_hmg_style';ele.innerText='*{min-height:0px !important;}';document.head.appendChild(ele);}");
                builder.insert(0, "(function(){");
                MainUtil.evaluateJs(view, builder.append("})();").toString(), true);
            }
        }
        // The document check runs on both paths, and only when it was asked for and
        // PrefTts.useDocCheck is on.
        if (checkDoc && PrefTts.useDocCheck) {
            WebNestView view = outer.webView;
            WebClean viewClean = view.getWebClean();
            // When WebClean says the host needs no check, the URL is marked as checked directly.
            // Otherwise, including when there is no WebClean, the URL, host and flag are stored on
            // the view first, and the body HTML is then sent to android.onCheckHtml.
            if (viewClean != null && !viewClean.needDocCheck(host)) {
                view.setDocChecked(url);
            } else {
                view.checkHtmlUrl = url;
                view.checkHtmlHost = host;
                view.checkHtmlFlag = docFlag;
                MainUtil.evaluateJs(view, "(function(){android.onCheckHtml(document.body.innerHTML);})();", true);
            }
        }
        // Cleared last, after every script of this pass has been handed to evaluateJs.
        outer.webView.isCleaning = false;
    }
}
