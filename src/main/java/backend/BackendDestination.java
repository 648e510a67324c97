/*
 * Holds a destination's name, extras and encodings, all fixed at construction; DEFAULT is named
 * cct, has no extras and accepts json and proto.
 */
package backend;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import transportapi.Encoding;

// A logging backend: its name, optional extras and the encodings it accepts.
public final class BackendDestination {
    public static final BackendDestination DEFAULT = new BackendDestination("cct", null,
            Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new Encoding("json"), new Encoding("proto")))));
    /**
     * Must stay below DEFAULT, since static fields initialize in order and DEFAULT would still be
     * null above it; it is DEFAULT's unmodifiable set, so adding to it throws.
     */
    public static final Set<Encoding> SUPPORTED_ENCODINGS = DEFAULT.supportedEncodings;

    public final String name;
    public final byte[] extras;
    public final Set<Encoding> supportedEncodings;

    public BackendDestination(String name, byte[] extras, Set<Encoding> supportedEncodings) {
        this.name = name;
        this.extras = extras;
        this.supportedEncodings = supportedEncodings;
    }
}
