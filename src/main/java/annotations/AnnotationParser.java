package annotations;

/** An annotation parser; code here only carries it. */
public interface AnnotationParser {
}
