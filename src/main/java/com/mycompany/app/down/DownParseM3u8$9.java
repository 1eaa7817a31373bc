/*
 * Passes the result of the variant parse that parseUrl starts after a bare file name matched a
 * shrinking base without the query to the original listener.
 */
package com.mycompany.app.down;

import java.util.List;

class DownParseM3u8$9 implements DownParseM3u8.DownParseListener {
    public final DownParseM3u8.DownParseListener next;

    public DownParseM3u8$9(DownParseM3u8.DownParseListener next) {
        this.next = next;
    }

    @Override
    public final void onResult(List resultList) {
        if (next != null) {
            next.onResult(resultList);
        }
    }
} // end of class DownParseM3u8$9
