package android.support.v4.media;

/**
 * The app's own string helper under its longer name; it does what a_2.c does.
 */
public final class RecyclerUtil {
    public static String trimEnds(int end, int start, String text) {
        return a_2.c(end, start, text);
    }
}
