/*
 * Argument checks that throw IllegalArgumentException naming the offending parameter.
 */
package util;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static int checkNonnegative(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        // Returning the value lets a call sit inside an assignment.
        return value;
    }
}
