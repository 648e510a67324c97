// Stand-in for Flutter's mouse cursor plug-in (its view and its shared cursor-name table).
package io.flutter.plugin.mouse;

import collection.LookupMap;

import mouse.MouseCursorView;

public final class MouseCursorPlugin {
    public static LookupMap systemCursorConstants;
    public MouseCursorView mView;
}
