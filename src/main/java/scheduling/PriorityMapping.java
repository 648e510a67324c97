/*
 * Maps each transport priority to the integer code stored for it.
 */
package scheduling;

import transportapi.Priority;

// The stable integer codes stored in transport_contexts.priority.
public final class PriorityMapping {
    private PriorityMapping() {}

    /**
     * Any priority other than VERY_LOW and HIGHEST maps to 0; a null priority throws
     * NullPointerException at the switch.
     */
    public static int toInt(Priority priority) {
        switch (priority) {
            case VERY_LOW:
                return 1;
            case HIGHEST:
                return 2;
            default:
                return 0;
        }
    }
}
