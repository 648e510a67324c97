package permission;

import io.flutter.plugin.common.MethodChannel;

/** Holds the Dart call waiting for a permission request's outcome, null when none waits. */
public final class PermissionRequester {
    public MethodChannel.Result pendingResult;
}
