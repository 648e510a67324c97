/*
 * Hands out a DrmDevice for a given DRM scheme UUID.
 */
package factory;

import java.util.UUID;

public interface DrmProvider {
    DrmDevice acquire(UUID scheme);
}
