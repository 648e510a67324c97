/*
 * Four DRM events, each carrying the window index and period; ReleaseListener.dispatch posts one
 * to its handler by kind.
 */
package camera.session;

import source.PeriodId;

/** The player's DRM event listener. */
public interface SessionCallback {
    void onKeysLoaded(int windowIndex, PeriodId periodId);

    void onKeysRestored(int windowIndex, PeriodId periodId);

    void onKeysRemoved(int windowIndex, PeriodId periodId);

    void onSessionReleased(int windowIndex, PeriodId periodId);
}
