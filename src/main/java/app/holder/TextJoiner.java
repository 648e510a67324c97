/*
 * Joins an iterator's items into a builder with the separator only between them: a, b with ","
 * appends a,b, and an empty iterator appends nothing.
 */
package app.holder;

import java.util.Iterator;

public final class TextJoiner {
    public final String separator;

    public TextJoiner(String separator) {
        this.separator = separator;
    }

    public StringBuilder appendTo(StringBuilder builder, Iterator parts) {
        while (parts.hasNext()) {
            builder.append(parts.next());
            if (parts.hasNext()) {
                builder.append(separator);
            }
        }
        return builder;
    }
}
