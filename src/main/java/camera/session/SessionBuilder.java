/*
 * Collects loosely typed properties and turns them into results in three ways. build assembles an
 * EventInternal once five properties are set. isCompatibleImage checks a stored allocation and
 * byte array against an incoming image frame. getSession caches one CameraSession per
 * SessionConfig: under lock it compares the requested config with the one kept in encodedPayload
 * and, only on a change, calls buildSession and stores the new session in eventMillis.
 * buildSession wires the license request settings into a LicenseCallback and sets the new session
 * to mode 0 with a copied offline key set id.
 */
package camera.session;

import android.media.Image;
import android.net.Uri;
import android.renderscript.Allocation;
import android.text.TextUtils;

import check.Checks;

import datasource.DataSourceFactory;
import datasource.HttpSourceFactory;

import factory.DrmProvider;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import media.MediaConstants;
import media.SessionConfig;
import media.SessionRequest;

import primitives.IntLists;

import shared.LoadErrorPolicy;
import shared.YuvFrame;

import text.Strings;

import transport.EncodedPayload;
import transport.EventInternal;

import util.CommonUtils;

// The fields are shared by several builder roles and hold different types depending on the caller.
public final class SessionBuilder {

    public Object transportName; 
    public Object encodedPayload; 
    public Object eventMillis; 
    public Serializable uptimeMillis; 
    public Object autoMetadata; 
	
	public Object lock;

    /**
     * Only variants other than 1 create the monitor that getSession synchronizes on, and the
     * no-arg constructor leaves it null as well, so getSession needs a builder made with another
     * variant.
     */
    public SessionBuilder(int variant) {
        if (variant != 1) {
            lock = new Object();
            return;
        }
    }

    /**
     * autoMetadata must already hold a map; an existing key is overwritten.
     */
    public final void putAutoMetadata(String key, String value) {
        Map<String, String> map = (Map<String, String>) this.autoMetadata;
        if (map == null) {
			throw new IllegalStateException("Property \"autoMetadata\" has not been set");
		}
        map.put(key, value);
    }

    public final EventInternal build() {
        // Each absent property appends its own name. For example, when transportName and
        // eventMillis are both null, missing becomes " transportName eventMillis" and the
        // exception reads "Missing required properties: transportName eventMillis".
        String missing = "";
        if (this.transportName == null) {
            missing = " transportName";
        }
        if (this.encodedPayload == null) {
            missing = missing.concat(" encodedPayload");
        }
        if (this.eventMillis == null) {
            missing = Strings.append(missing, " eventMillis");
        }
        if (this.uptimeMillis == null) {
            missing = Strings.append(missing, " uptimeMillis");
        }
        if (this.autoMetadata == null) {
            missing = Strings.append(missing, " autoMetadata");
        }
        if (missing.isEmpty()) {
            return new EventInternal((String) this.transportName, (Integer) this.lock, (EncodedPayload) this.encodedPayload, (Long) this.eventMillis, (Long) this.uptimeMillis, (Map) this.autoMetadata);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    public final boolean isCompatibleImage(Image image, YuvFrame frame) {
        Allocation allocation = (Allocation) this.transportName;
        // Returns false when there is no allocation, or when its width, height or YUV format
        // differs from the image.
        if (allocation == null || allocation.getType().getX() != image.getWidth() || allocation.getType().getY() != image.getHeight() || allocation.getType().getYuv() != frame.format) {
            return false;
        }
        // With size and format matching, the stored byte array can be reused only when its length
        // equals the capacity of the frame's buffer.
        return ((byte[]) this.uptimeMillis).length == ((ByteBuffer) frame.buffer).capacity();
    }
	
	public final SessionManager getSession(SessionRequest sessionRequest) {
        // Throws a NullPointerException if the request carries no properties.
        sessionRequest.properties.getClass();
        SessionConfig config = sessionRequest.properties.sessionConfig;
        if (config == null) {
            // A request without a session config gets the shared UNSUPPORTED manager and does not
            // touch the cache.
            return SessionManager.UNSUPPORTED;
        }
        synchronized (lock) {
            // A rebuild happens only when the config differs from the cached one, so repeated
            // requests with an equal config receive the same session instance.
            if (!CommonUtils.areEqual(config, (SessionConfig) this.encodedPayload)) {
                this.encodedPayload = config;
                this.eventMillis = buildSession(config);
            }
            SessionManager targetSession = (SessionManager) this.eventMillis;
            targetSession.getClass();
            
            return targetSession;
        }
    }	
	
	/**
	 * Uses the stored data source factory when there is one; otherwise it builds an HTTP factory
	 * whose user agent is transportName.
	 */
	public final CameraSession buildSession(SessionConfig config) {
		LicenseCallback callback;

		DataSourceFactory dataSourceFactory = (DataSourceFactory) this.uptimeMillis;
		if (dataSourceFactory == null) {
			HttpSourceFactory httpFactory = new HttpSourceFactory();
			httpFactory.userAgent = (String) this.transportName;
			dataSourceFactory = httpFactory;
		}

		Uri uri = config.licenseUri;
		String defaultUrl = uri == null ? null : uri.toString();
		boolean forceDefaultUri = config.forceDefaultLicenseUri;
		callback = new LicenseCallback();
		// Forcing the default license URI is allowed only when the config supplies a non-empty
		// URI; otherwise checkArgument rejects the config.
		Checks.checkArgument(!forceDefaultUri || !TextUtils.isEmpty(defaultUrl));
		callback.dataSourceFactory = dataSourceFactory;
		callback.defaultUrl = defaultUrl;
		callback.forceDefaultUrl = forceDefaultUri;
		callback.requestProperties = new HashMap();
		Iterator it = config.licenseHeaders.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			String value = (String) entry.getValue();
			// A null header key or value fails here with a NullPointerException before anything is
			// stored.
			key.getClass();
			value.getClass();
			synchronized (((Map) callback.requestProperties)) {
				((Map) callback.requestProperties).put(key, value);
			}
		}
		

		HashMap hashMap = new HashMap();
		UUID uuid = MediaConstants.DEFAULT_UUID;
		LoadErrorPolicy defaultPolicy = new LoadErrorPolicy();

		UUID scheme = config.scheme;
		DrmProvider provider = DrmDefaults.PROVIDER;
		scheme.getClass();

		boolean multiSession = config.multiSession;
		boolean playClearWithoutKey = config.playClearWithoutKey;

		int[] trackTypes = IntLists.toArray(config.sessionTrackTypes);
		// Only track types 1 and 2 pass the argument check; an empty list passes trivially.
		for (int i : trackTypes) {
			Checks.checkArgument(i == 2 || i == 1);
		}
		// The track type array is cloned so the session gets its own copy. The error policy comes
		// from autoMetadata when it is set, and the fresh default otherwise.
		CameraSession sessionManager = new CameraSession(scheme, provider,  callback, hashMap, multiSession, (int[]) trackTypes.clone(), playClearWithoutKey, ((LoadErrorPolicy) this.autoMetadata) != null ? ((LoadErrorPolicy) this.autoMetadata) : defaultPolicy, 300000L);
		byte[] bArr = config.keySetId;
		// The key set id is copied, so later changes to the config's array do not reach the
		// session.
		byte[] copyOf = bArr != null ? Arrays.copyOf(bArr, bArr.length) : null;
		// Mode and offline key set id may be set only while the new session has no sessions open.
		Checks.checkState(sessionManager.sessions.isEmpty());
		sessionManager.mode = 0;
		sessionManager.offlineKeySetId = copyOf;
		return sessionManager;
    }

    public SessionBuilder() {}
}
