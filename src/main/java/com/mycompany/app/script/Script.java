/*
 * Turns a user script's source into a Script. parse finds the first ==UserScript== block and reads
 * each "// @key value" line inside it into fields and lists. It picks a localized name and
 * description, and falls back to the given title for the name. On failure it returns null and
 * leaves the reason in the static lastError, which a success does not clear. runsOn later checks
 * the collected include, match and exclude patterns against a page URL through CriterionMatcher.
 */
package com.mycompany.app.script;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A user script: its ==UserScript== header read into fields, and its source.
 */
public class Script {
    /**
     * Why the last parse gave null; the caller reads and clears it.
     */
    public static String lastError;

    public String url;
    public String source;
    public String name;
    public String namespace;
    public String description;
    public String version;
    public String author;
    public String icon;
    public String runAt;
    public String localName;
    public String localDesc;
    /**
     * Filled in header order; repeated patterns are kept as they are.
     */
    public final ArrayList<String> includes = new ArrayList<>();
    public final ArrayList<String> excludes = new ArrayList<>();
    public final ArrayList<String> matches = new ArrayList<>();

    /**
     * Reads the header of the source. "@name:pt-br" or "@name:pt" fill localName for that
     * locale tag or language (and likewise @description). Without a header the script is
     * refused when strict; a script with no name takes the title.
     */
    public static Script parse(Context context, String url, String title, String source, String language,
                               String localeTag, boolean strict) {
        // Null or empty source fails before any header search.
        if (TextUtils.isEmpty(source)) {
            lastError = "Empty script";
            return null;
        }
        int start = source.indexOf("==UserScript==");
        // The closing marker is looked for only after the opening one, so a closing marker that
        // comes first does not count.
        int end = start == -1 ? -1 : source.indexOf("==/UserScript==", start);
        // When not strict, a script without a header is still built and gets its name from the
        // title.
        if (start == -1 || end == -1) {
            if (strict) {
                lastError = "No ==UserScript== header";
                return null;
            }
        }
        Script script = new Script();
        script.url = url;
        script.source = source;
        if (start != -1 && end != -1) {
            String tagName = null;
            String langName = null;
            String tagDesc = null;
            String langDesc = null;
            // The text runs from the opening marker up to the closing one; trim removes the \r
            // that CRLF line endings leave at the end of each line.
            for (String line : source.substring(start, end).split("\n")) {
                line = line.trim();
                // Only lines starting with "//" and then "@" are read, so the marker line and
                // plain comments are skipped.
                if (!line.startsWith("//")) {
                    continue;
                }
                line = line.substring(2).trim();
                if (!line.startsWith("@")) {
                    continue;
                }
                int space = line.indexOf(' ');
                int tab = line.indexOf('\t');
                if (space == -1 || (tab != -1 && tab < space)) {
                    space = tab;
                }
                // Keys are lower-cased, so "@Name" works like "@name". A key with no value gets
                // the empty string.
                String key = (space == -1 ? line.substring(1) : line.substring(1, space)).toLowerCase(Locale.US);
                String value = space == -1 ? "" : line.substring(space + 1).trim();
                String locale = null;
                // The locale suffix is lower-cased with the key, so "@name:pt-BR" is stored as
                // "pt-br". It is compared exactly, so localeTag and language match only when they
                // are lower-case.
                int colon = key.indexOf(':');
                if (colon != -1) {
                    locale = key.substring(colon + 1);
                    key = key.substring(0, colon);
                }
                switch (key) {
                    case "name":
                        // A later line with the same key and locale overwrites the earlier one.
                        if (locale == null) {
                            script.name = value;
                        } else if (locale.equals(localeTag)) {
                            tagName = value;
                        } else if (locale.equals(language)) {
                            langName = value;
                        }
                        break;
                    case "description":
                        if (locale == null) {
                            script.description = value;
                        } else if (locale.equals(localeTag)) {
                            tagDesc = value;
                        } else if (locale.equals(language)) {
                            langDesc = value;
                        }
                        break;
                    case "namespace":
                        script.namespace = value;
                        break;
                    case "version":
                        script.version = value;
                        break;
                    case "author":
                        script.author = value;
                        break;
                    case "icon":
                    case "iconurl":
                        script.icon = value;
                        break;
                    case "run-at":
                        script.runAt = value;
                        break;
                    case "include":
                        script.includes.add(value);
                        break;
                    case "exclude":
                        script.excludes.add(value);
                        break;
                    case "match":
                        script.matches.add(value);
                        break;
                    default:
                        break;
                }
            }
            // The locale-tag name wins over the language name, whatever their order in the header.
            script.localName = tagName != null ? tagName : langName;
            script.localDesc = tagDesc != null ? tagDesc : langDesc;
        }
        // The title only fills an empty name; when both are empty the script is refused even when
        // not strict.
        if (TextUtils.isEmpty(script.name)) {
            script.name = title;
        }
        if (TextUtils.isEmpty(script.name)) {
            lastError = "No @name";
            return null;
        }
        return script;
    }

    /**
     * Whether the script runs on the page at url: one of its include or match patterns takes it
     * (or it has none) and none of its exclude patterns does.
     */
    public boolean runsOn(String url) {
        // With no include or match pattern the script runs everywhere that no exclude pattern
        // matches. Any matching exclude wins, so an include and an exclude that both match give
        // false.
        boolean run = includes.isEmpty() && matches.isEmpty();
        for (String criterion : includes) {
            // Once run is true, || skips the remaining matcher calls.
            run = run || CriterionMatcher.matches(criterion, url);
        }
        for (String criterion : matches) {
            run = run || CriterionMatcher.matches(criterion, url);
        }
        for (String criterion : excludes) {
            run = run && !CriterionMatcher.matches(criterion, url);
        }
        return run;
    }
}
