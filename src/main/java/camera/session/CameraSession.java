/*
 * Opens a DrmDevice from the provider on the first acquireSession and keeps it for later calls.
 * Sessions are ProvisionSession objects kept in the sessions list: single-session mode creates
 * only the first and then shares it, while multi-session adds a new one on every call.
 * acquireSession reads only scheme, provider, multiSession, device and sessions; the other fields
 * are set at construction or left for the sessions, each of which receives this manager.
 */
package camera.session;

import android.os.Handler;
import android.os.Looper;

import app.holder.MultiRoleHolder;

import drm.ProvisionSession;

import factory.DrmDevice;
import factory.DrmProvider;

import format.TrackFormat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import shared.LoadErrorPolicy;

/** The DRM session manager of one scheme: gives reference-counted sessions, provisioned one at a time. */
public final class CameraSession implements SessionManager {
    public final UUID scheme;
    public final DrmProvider provider;
    public final LicenseCallback callback;
    public final Map<String, String> keyRequestParameters;
    public final boolean multiSession;
    public final int[] trackTypes;
    public final boolean playClearWithoutKey;
    public final LoadErrorPolicy loadErrorPolicy;
    public final long sessionKeepaliveMs;
    public final List<ProvisionSession> sessions = new ArrayList<>();
    public final Set<ReleaseHandle> preacquiredReferences = new HashSet<>();
    public final MultiRoleHolder provisioning = new MultiRoleHolder(this);
    public int prepareCount;
    public Looper playbackLooper;
    public Handler playbackHandler;
    public int mode;
    public byte[] offlineKeySetId;
    public DrmDevice device;

    public CameraSession(UUID scheme, DrmProvider provider, LicenseCallback callback, Map<String, String> keyRequestParameters,
            boolean multiSession, int[] trackTypes, boolean playClearWithoutKey, LoadErrorPolicy loadErrorPolicy,
            long sessionKeepaliveMs) {
        this.scheme = scheme;
        this.provider = provider;
        this.callback = callback;
        this.keyRequestParameters = keyRequestParameters;
        this.multiSession = multiSession;
        this.trackTypes = trackTypes;
        this.playClearWithoutKey = playClearWithoutKey;
        this.loadErrorPolicy = loadErrorPolicy;
        this.sessionKeepaliveMs = sessionKeepaliveMs;
    }

    /** Reuses the open session unless multi-session; each call takes one reference. */
    @Override
    public SessionState acquireSession(Looper looper, ReleaseListener listener, TrackFormat format, boolean flag) {
        // The device is opened once and then shared by every session this manager makes.
        if (device == null) {
            device = provider.acquire(scheme);
        }
        // With multiSession false, three calls make one session and take three references on it;
        // with it true, they make three sessions with one reference each.
        if (multiSession || sessions.isEmpty()) {
            sessions.add(new ProvisionSession(this, device, looper));
        }
        // The newest session is last in the list, whether just made or reused; a reused one keeps
        // the looper it was made with, and listener, format and flag are not read here.
        ProvisionSession session = sessions.get(sessions.size() - 1);
        session.acquire();
        return session;
    }
}
