/*
 * Implementations arrange a later upload for a transport context, given its attempt number.
 */
package scheduler;

import transport.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext context, int attemptNumber, boolean force);
}
