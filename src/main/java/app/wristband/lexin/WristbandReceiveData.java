package app.wristband.lexin;

import com.calrovia.android.ble.core.serializer.AbstractMeasureData;

import m.j2.u.c0;
import m.j2.u.t_2;

import s.c.a.d_2;
import s.c.a.e_2;

public final class WristbandReceiveData {
    @e_2
    private AbstractMeasureData baseDeviceData;

    /**
     * The no-argument form passes mask 1, so baseDeviceData starts as null.
     */
    public WristbandReceiveData() {
        this(null, 1, null);
    }

    public WristbandReceiveData(@e_2 AbstractMeasureData abstractMeasureData) {
        this.baseDeviceData = abstractMeasureData;
    }

    // Default-argument constructor: bit 0 of the mask selects the default (null) value
    public WristbandReceiveData(AbstractMeasureData abstractMeasureData, int mask, t_2 marker) {
        // The marker argument plays no part. For example, mask 1 yields null whatever data is
        // passed, and mask 0 keeps the passed data.
        this((mask & 1) != 0 ? null : abstractMeasureData);
    }

    @e_2
    public final AbstractMeasureData getBaseDeviceData() {
        return this.baseDeviceData;
    }

    @Override
    public boolean equals(@e_2 Object obj) {
        if (this != obj) {
            if (obj instanceof WristbandReceiveData) {
                if (c0.g(this.baseDeviceData, ((WristbandReceiveData) obj).baseDeviceData)) {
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
        // A null field hashes to 0.
        return abstractMeasureData != null ? abstractMeasureData.hashCode() : 0;
    }

    @Override
    @d_2
    public String toString() {
        // The label reads LeXinWristbandReceiveData rather than the class name, so log searches
        // must use that prefix.
        return "LeXinWristbandReceiveData(baseDeviceData=" + this.baseDeviceData + ")";
    }
}
