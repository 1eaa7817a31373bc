/*
 * Passes the result of the variant parse that parseUrl starts on an absolute URL without a query
 * to the original listener, or drops it when there is none.
 */
package com.mycompany.app.down;

import java.util.List;

class DownParseM3u8$5 implements DownParseM3u8.DownParseListener {
    public final DownParseM3u8.DownParseListener next;

    public DownParseM3u8$5(DownParseM3u8.DownParseListener next) {
        this.next = next;
    }

    @Override
    public final void onResult(List resultList) {
        if (next != null) {
            next.onResult(resultList);
        }
    }
} // end of class DownParseM3u8$5
