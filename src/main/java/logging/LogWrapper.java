package logging;

/** A log tag with a prefix put before each message. */
public final class LogWrapper {
    public final String tag;
    public final String prefix;

    public LogWrapper(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public String formatMessage(String message) {
        return prefix.isEmpty() ? message : prefix.concat(message);
    }
}
