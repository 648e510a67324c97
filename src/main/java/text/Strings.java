/*
 * Static helper; append throws NullPointerException if either string is null.
 */
package text;

public final class Strings {
    private Strings() {}

    public static String append(String base, String suffix) {
        return base.concat(suffix);
    }
}
