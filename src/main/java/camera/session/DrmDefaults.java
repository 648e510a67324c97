/*
 * The default provider builds a fresh DrmDevice on each acquire call.
 */
package camera.session;

import factory.DrmDevice;
import factory.DrmProvider;

public final class DrmDefaults {
    public static final DrmProvider PROVIDER = DrmDevice::new;

    private DrmDefaults() {
    }
}
