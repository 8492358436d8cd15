/*
 * Base for one decoded measurement. Subclasses fill it from raw bytes through decode and name the
 * commands they answer, while this class holds the shared id, utc, device and bookkeeping fields
 * and defines equality over all of them. The merge and waitReside hooks default to no merging and
 * no waiting.
 */
package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.io.Serializable;
import java.util.List;

public abstract class AbstractMeasureData implements Serializable {
    public String id;
    public int utc;
    public DeviceInfo deviceInfo;
    /**
     * Set at construction and compared by equals and hashCode, so two separately built objects
     * with the same readings differ unless setCreated aligns them.
     */
    public long created = System.currentTimeMillis();
    public boolean useful = true;

    public abstract void decode(byte[] data);

    public abstract List<Command> getCommand();

    /**
     * Subclasses that add fields override this so equality stays symmetric: equals also asks the
     * other side's canEqual.
     */
    public boolean canEqual(Object other) {
        return other instanceof AbstractMeasureData;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AbstractMeasureData)) {
            return false;
        }
        AbstractMeasureData that = (AbstractMeasureData) other;
        if (!that.canEqual(this)) {
            return false;
        }
        String id = getId();
        String otherId = that.getId();
        if (id != null ? !id.equals(otherId) : otherId != null) {
            return false;
        } else if (getUtc() != that.getUtc()) {
            return false;
        } else {
            DeviceInfo deviceInfo = getDeviceInfo();
            DeviceInfo otherDeviceInfo = that.getDeviceInfo();
            if (deviceInfo != null ? !deviceInfo.equals(otherDeviceInfo) : otherDeviceInfo != null) {
                return false;
            }
            if (getCreated() == that.getCreated() && isUseful() == that.isUseful()) {
                return true;
            }
            return false;
        }
    }

    public long getCreated() {
        return this.created;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getId() {
        return this.id;
    }

    public int getUtc() {
        return this.utc;
    }

    /**
     * Mixes the same fields equals compares, so equal objects hash alike. With a null id and utc 0
     * the first step gives (43 + 59) * 59 = 6018.
     */
    public int hashCode() {
        int deviceInfoHash = 43;
        String id = getId();
        int idUtcHash = (((id == null ? 43 : id.hashCode()) + 59) * 59) + getUtc();
        DeviceInfo deviceInfo = getDeviceInfo();
        int idUtcHashTimesPrime = idUtcHash * 59;
        if (deviceInfo != null) {
            deviceInfoHash = deviceInfo.hashCode();
        }
        long created = getCreated();
        return ((((idUtcHashTimesPrime + deviceInfoHash) * 59) + ((int) (created ^ (created >>> 32)))) * 59) + (isUseful() ? 79 : 97);
    }

    public boolean isUseful() {
        return this.useful;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUseful(boolean useful) {
        this.useful = useful;
    }

    public void setUtc(int utc) {
        this.utc = utc;
    }

    /**
     * By default there is no merging: mergeToOne returns false and merge returns null.
     */
    public boolean mergeToOne() {
        return false;
    }

    public AbstractMeasureData merge(List<AbstractMeasureData> list) {
        return null;
    }

    /**
     * MeasureDataManager.isReceiveDone treats a session as done when its first item returns false
     * here.
     */
    public boolean waitReside() {
        return false;
    }
}
