/*
 * Passes the result of the variant parse that parseUrl starts after a slash path matched a growing
 * base in its first candidate form to the original listener.
 */
package com.mycompany.app.down;

import java.util.List;

class DownParseM3u8$6 implements DownParseM3u8.DownParseListener {
    public final DownParseM3u8.DownParseListener next;

    public DownParseM3u8$6(DownParseM3u8.DownParseListener next) {
        this.next = next;
    }

    @Override
    public final void onResult(List resultList) {
        if (next != null) {
            next.onResult(resultList);
        }
    }
} // end of class DownParseM3u8$6
