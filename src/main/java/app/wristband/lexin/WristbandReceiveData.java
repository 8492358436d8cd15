/*
 * Holds one optional measurement received from a wristband, with equals, hashCode and toString all
 * based on that single field. There is no setter, so the value cannot change after construction.
 */
package app.wristband.lexin;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WristbandReceiveData {
    @Nullable
    private AbstractMeasureData baseDeviceData;

    public WristbandReceiveData() {
        // Passes mask 1, so the three-argument constructor ignores its first argument and stores
        // null.
        this(null, 1, null);
    }

    public WristbandReceiveData(@Nullable AbstractMeasureData abstractMeasureData) {
        this.baseDeviceData = abstractMeasureData;
    }

    // Default-argument constructor: bit 0 of the mask selects the default (null) value
    public WristbandReceiveData(AbstractMeasureData abstractMeasureData, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : abstractMeasureData);
    }

    @Nullable
    public final AbstractMeasureData getBaseDeviceData() {
        return this.baseDeviceData;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof WristbandReceiveData) {
                // Intrinsics.areEqual treats two null measurements as equal and otherwise defers
                // to the measurement's own equals.
                if (Intrinsics.areEqual(this.baseDeviceData, ((WristbandReceiveData) obj).baseDeviceData)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AbstractMeasureData abstractMeasureData = this.baseDeviceData;
        // A null measurement hashes to 0, which agrees with equals, where two empty instances are
        // equal.
        return abstractMeasureData != null ? abstractMeasureData.hashCode() : 0;
    }

    @Override
    @NotNull
    public String toString() {
        return "LeXinWristbandReceiveData(baseDeviceData=" + this.baseDeviceData + ")";
    }
}
