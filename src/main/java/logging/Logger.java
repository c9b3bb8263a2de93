/*
 * Builds tags as WM- followed by at most the tag's first 20 characters.
 */
package logging;

/** WorkManager's log tags. */
public final class Logger {
    private Logger() {
    }

    public static String tagWithPrefix(String tag) {
        return "WM-" + (tag.length() > 20 ? tag.substring(0, 20) : tag);
    }
}
