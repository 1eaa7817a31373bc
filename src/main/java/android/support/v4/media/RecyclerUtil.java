package android.support.v4.media;

/**
 * The app's own string helper (not part of the media library).
 */
public final class RecyclerUtil {
    public static String trimEnds(int end, int start, String text) {
        return text.substring(start, text.length() - end);
    }
}
