package extractor;

import java.lang.reflect.Constructor;

/** Gives the constructor of a class that is looked up when needed. */
public interface ConstructorSource {
    Constructor getConstructor() throws ClassNotFoundException, NoSuchMethodException;
}
