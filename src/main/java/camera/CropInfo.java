/*
 * A value type compared on size, rect and rotation; its equals first unwraps a kind-5 FlexibleTask
 * to its target before comparing.
 */
package camera;

import android.graphics.Rect;
import android.util.Size;

import app.core.FlexibleTask;

import java.util.Objects;

/** Crop size, rectangle and rotation. A kind-5 FlexibleTask stands for its CropInfo, so it compares as one. */
public final class CropInfo {
    public final Size size;
    public final Rect rect;
    public final int rotationDegrees;

    public CropInfo(Size size, Rect rect, int rotationDegrees) {
        this.size = size;
        this.rect = rect;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof FlexibleTask && ((FlexibleTask) o).kind == 5) {
            o = ((FlexibleTask) o).target;
        }
        if (!(o instanceof CropInfo)) {
            return false;
        }
        CropInfo other = (CropInfo) o;
        // Objects.equals lets size or rect be null, and two nulls count as equal.
        return Objects.equals(size, other.size) && Objects.equals(rect, other.rect) && rotationDegrees == other.rotationDegrees;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so two equal CropInfos always get the
        // same hash.
        return Objects.hash(size, rect, rotationDegrees);
    }

    @Override
    public String toString() {
        return "CropInfo{size=" + size + ", rect=" + rect + ", rotationDegrees=" + rotationDegrees + "}";
    }
}
