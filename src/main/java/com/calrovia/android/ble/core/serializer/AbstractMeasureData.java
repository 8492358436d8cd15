package com.calrovia.android.ble.core.serializer;

import com.calrovia.android.ble.core.valueobject.DeviceInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Base for decoded device records. created defaults to the construction time.
 */
public abstract class AbstractMeasureData implements Serializable {
    public String id;
    public int utc;
    public DeviceInfo deviceInfo;
    public long created = System.currentTimeMillis();
    public boolean useful = true;

    public abstract void decode(byte[] bArr);

    public abstract List<Command> getCommand();

    public boolean canEqual(Object obj) {
        return obj instanceof AbstractMeasureData;
    }

    /**
     * Includes created and useful, so two records decoded from the same bytes at different moments
     * are not equal. canEqual keeps the check symmetric when subclasses override it.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractMeasureData)) {
            return false;
        }
        AbstractMeasureData abstractMeasureData = (AbstractMeasureData) obj;
        if (!abstractMeasureData.canEqual(this)) {
            return false;
        }
        String id = getId();
        String id2 = abstractMeasureData.getId();
        if (id != null ? !id.equals(id2) : id2 != null) {
            return false;
        } else if (getUtc() != abstractMeasureData.getUtc()) {
            return false;
        } else {
            DeviceInfo deviceInfo = getDeviceInfo();
            DeviceInfo deviceInfo2 = abstractMeasureData.getDeviceInfo();
            if (deviceInfo != null ? !deviceInfo.equals(deviceInfo2) : deviceInfo2 != null) {
                return false;
            }
            if (getCreated() == abstractMeasureData.getCreated() && isUseful() == abstractMeasureData.isUseful()) {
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
     * Hashes exactly the fields equals compares. A null contributes 43, and useful contributes 79
     * when true or 97 when false.
     */
    public int hashCode() {
        int i = 43;
        String id = getId();
        int utc = (((id == null ? 43 : id.hashCode()) + 59) * 59) + getUtc();
        DeviceInfo deviceInfo = getDeviceInfo();
        int i2 = utc * 59;
        if (deviceInfo != null) {
            i = deviceInfo.hashCode();
        }
        long created = getCreated();
        return ((((i2 + i) * 59) + ((int) (created ^ (created >>> 32)))) * 59) + (isUseful() ? 79 : 97);
    }

    public boolean isUseful() {
        return this.useful;
    }

    public void setCreated(long j) {
        this.created = j;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void setUseful(boolean z) {
        this.useful = z;
    }

    public void setUtc(int i) {
        this.utc = i;
    }

    /**
     * By default a record is neither merged with others nor held back to wait for more data.
     */
    public boolean mergeToOne() {
        return false;
    }

    public AbstractMeasureData merge(List<AbstractMeasureData> list) {
        return null;
    }

    public boolean waitReside() {
        return false;
    }
}
