/*
 * Finds the first place in target where search matches and returns the matching span taken from
 * original at the same indices. A search character that is one of the 19 table entries also
 * matches any Hangul syllable whose initial consonant index selects that entry.
 */
package com.mycompany.app.main;

public class InitialSearch {
    public static final char[] initialConsonants = {
        0x3131, 0x3132, 0x3134, 0x3137, 0x3138,
        0x3139, 0x3141, 0x3142, 0x3143, 0x3145,
        0x3146, 0x3147, 0x3148, 0x3149, 0x314a,
        0x314b, 0x314c, 0x314d, 0x314e
    };

    /**
     * original is indexed in step with target, so it must be at least as long as target; null
     * input, a search longer than target, no match, or an empty search (the loop ends with no
     * builder) all return null.
     */
    public static String search(String original, String target, String search) {
        if (original == null || target == null || search == null) {
            return null;
        }

        int searchLen = search.length();
        int lastStart = target.length() - searchLen;
        if (lastStart < 0) {
            return null;
        }

        StringBuilder builder;
        for (int start = 0; start <= lastStart; start++) {
            builder = null;
            int i, srch;
            for (i = 0, srch = start; i < searchLen; i++, srch++) {
                char targetChar = target.charAt(srch);
                char searchChar = search.charAt(i);
                if (0xAC00 <= targetChar && targetChar <= 0xD7A3) {
                    boolean isSame = false;
                    for (char code : initialConsonants) {
                        if (code == searchChar) {
                            // initial consonant index of the Hangul syllable
                            int charCode = ((targetChar - 0xAC00) / 28 / 21);
                            char found = 0;
                            if (charCode >= 0 && charCode < 19) {
                                found = initialConsonants[charCode];
                            }
                            if (found == searchChar) {
                                isSame = true;
                            }
                            break;
                        }
                    }
                    if (isSame) {
                        if (builder == null) {
                            builder = new StringBuilder();
                        }
                        builder.append(original.charAt(srch));
                        continue;
                    }
                }
                // Characters outside the syllable block, and syllables whose initial did not
                // match, need exact equality.
                if (targetChar == searchChar) {
                    if (builder == null) {
                        builder = new StringBuilder();
                    }
                    builder.append(original.charAt(srch));
                    continue;
                }
                break;
            }
            if (i == searchLen) {
                return builder == null ? null : builder.toString();
            }
        }
        return null;
    }
}
