// Stand-in for ML Kit common's component discovery Service (only its class literal is used).
package com.google.mlkit.common.internal;

public final class MlKitComponentDiscoveryService {
}
