/*
 * Holds a mutable global log switch, on by default, and a fixed tag.
 */
package logging;

/**
 * Switch and tag for the app's own log lines.
 */
public final class Logger {
    public static boolean enabled = true;

    public static String getTag() {
        return "LoveSmileys";
    }
}
