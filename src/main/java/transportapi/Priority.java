/*
 * Event priority levels; declaration order fixes their ordinals, with DEFAULT first.
 */
package transportapi;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
