/*
 * Forwards one of four key or session events to a SessionCallback, chosen by kind, and always
 * passes the window index and period id held by the ReleaseListener.
 */
package camera.session;

public final class CallbackRunnable implements Runnable {

    public final int kind;
    public final ReleaseListener first;
    public final SessionCallback second;

    public CallbackRunnable(ReleaseListener first, SessionCallback second, int kind) {
	this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
	    switch (this.kind) {
		    case 0:
        		this.second.onKeysLoaded(this.first.windowIndex, this.first.periodId);
		    	return;	
    		case 1:
    			this.second.onKeysRestored(this.first.windowIndex, this.first.periodId);
		    	return;
		    case 2:
    			this.second.onKeysRemoved(this.first.windowIndex, this.first.periodId);
		    	return;
		    // Any kind other than 0, 1 or 2, including negative values, is reported as a session
		    // release.
		    default:
	            this.second.onSessionReleased(this.first.windowIndex, this.first.periodId);
    	    	return;
	    }
    }
}
