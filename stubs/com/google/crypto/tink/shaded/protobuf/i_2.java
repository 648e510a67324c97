// Stand-in for Flutter's mouse cursor plug-in (its view and its shared cursor-name table).
package com.google.crypto.tink.shaded.protobuf;

import collection.LookupMap;

import mouse.MouseCursorView;

public final class i_2 {
    public static LookupMap S;
    public MouseCursorView Q;
}
