package app.holder;

import extractor.ConstructorSource;
import extractor.StreamExtractor;

import java.lang.reflect.Constructor;

/** Looks an optional extractor class up by name; gives its constructor for the parameter types. */
public final class ExtractorLoader implements ConstructorSource {
    public final String className;
    public final Class<?>[] parameterTypes;

    public ExtractorLoader(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className)
                .asSubclass(StreamExtractor.class)
                .getConstructor(parameterTypes);
    }
}
