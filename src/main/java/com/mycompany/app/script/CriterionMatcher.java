/*
 * Decides whether a source string satisfies a criterion, ignoring case. matches handles empty
 * inputs and the slash-delimited regex form itself. It anchors the inner expression with leading
 * and trailing ".*" unless it already carries ^ or $. Any other criterion goes to the recursive
 * wildcard matcher matchFrom, which walks criterion and source index by index.
 */
package com.mycompany.app.script;

import android.support.v4.media.RecyclerUtil;
import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CriterionMatcher
{
    // A criterion wrapped in slashes is treated as a regular expression, otherwise as a wildcard pattern
    public static boolean matches(String criterion, String source) {

        // An empty or null criterion or source skips all matching and falls through to return
        // true.
        if(!TextUtils.isEmpty(criterion) && !TextUtils.isEmpty(source))
        {
            // Both sides are lowercased with a fixed locale (a regex criterion is kept as written and
            // compiled case-insensitively), so matching ignores case whatever the device language.
            String c = criterion.toLowerCase(Locale.US);
            String s = source.toLowerCase(Locale.US);

            if(c.length() >= 2 && c.startsWith("/") && c.endsWith("/"))
            {
                String regex = null;

                // A bare "//" leaves regex null, so it matches nothing.
                if(c.length() >= 3) {

                    String pureRegex = RecyclerUtil.trimEnds(1, 1, criterion);

                    if(!TextUtils.isEmpty(pureRegex)) {
                        StringBuilder buffer = new StringBuilder();
                        // Anchors are added only where missing, so the inner expression "abc"
                        // becomes "^.*abc.*$" and matches anywhere in the source, while "^abc"
                        // becomes "^abc.*$".
                        if(!pureRegex.startsWith("^")) {
                            buffer.append("^.*");
                        }
                        buffer.append(pureRegex);
                        if(!pureRegex.endsWith("$")) {
                            buffer.append(".*$");
                        }
                        regex = buffer.toString();
                    }
                }

                if(TextUtils.isEmpty(regex))
                    return false;
                else {
                    try {
                        return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(s).matches();
                    } catch (PatternSyntaxException e) {
                        // An invalid expression counts as no match instead of propagating the
                        // exception.
                        return false;
                    }
                }
            }

            return matchFrom(c, 0, 0, s);
        }

        return true;
    }

    // Wildcard match where '*' matches any sequence and '\' escapes the next character
    public static boolean matchFrom(String criterion, int cIndex, int sIndex, String source) {

        int cLength = criterion.length();
        int sLength = source.length();

        // Criterion exhausted: success only if the source is exhausted too.
        if(cLength == cIndex)
        {
            return sIndex == sLength;
        }

        char c = criterion.charAt(cIndex);

        if(c == '*') {
            cIndex++;

            // A trailing '*' matches the rest of the source at once; otherwise each later start
            // position is tried until the remaining criterion matches. For "a*c" on "abc", the
            // star first tries "c" against "b", fails, advances one, then matches "c" and ends
            // with both strings exhausted.
            if(cIndex < cLength) {
                while (!matchFrom(criterion, cIndex, sIndex, source)) {
                    if(sIndex == sLength) {
                        return false;
                    }
                    sIndex++;
                }
            }
            return true;
        }

        if (sIndex == sLength) {
            return false;
        }
        if(c == '\\') {
            cIndex++;
            // A lone backslash at the end of the criterion matches nothing.
            if(cIndex >= cLength) {
                return false;
            }
            c = criterion.charAt(cIndex);
        }
        if (c != source.charAt(sIndex)) {
            return false;
        }

        return matchFrom(criterion, cIndex + 1, sIndex + 1, source);
    }
}
