/*
 * Decodes one medication record (count, state, UTC and compartment index) and reports through
 * waitReside whether more records of this type are still expected. Its private utc shadows the
 * inherited one, and the overridden getUtc and setUtc read and write this copy.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.command3.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.serializer.MeasureDataManager;
import com.calrovia.android.ble.core.util.ListUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 服药记录同步
 */
public class Medicine extends AbstractMeasureData {

    /**
     * 1字节，同步数据条数
     */
    private int count;

    /**
     * 1字节，服药状态
     */
    private int state;

    /**
     * 4字节，UTC
     */
    private int utc;

    /**
     *  1字节，药仓序号
     */
    private int warehouseIndex;

    @Override
    public void decode(byte[] value) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(value).order(ByteOrder.BIG_ENDIAN);
        ((Buffer) byteBuffer).position(1);
        // Reading starts at offset 1; count, state and warehouseIndex are read signed, so values
        // above 127 come out negative.
        count = byteBuffer.get();
        state = byteBuffer.get();
        utc = byteBuffer.getInt();
        warehouseIndex = byteBuffer.get();
    }

    @Override
    public List<Command> getCommand() {
        return ListUtils.newArrayList(DeviceCommand.SYNC_DATA_RES);
    }

    @Override
    public void setUtc(int utc) {
        this.utc = utc;
    }

    public int getCount() {
        return count;
    }

    public int getState() {
        return state;
    }

    @Override
    public int getUtc() {
        return utc;
    }

    public int getWarehouseIndex() {
        return warehouseIndex;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setWarehouseIndex(int warehouseIndex) {
        this.warehouseIndex = warehouseIndex;
    }

    @Override
    public boolean waitReside() {
        // True while count exceeds the number of entries MeasureDataManager holds under this
        // class's name. For example, count 3 with one held gives true, and with three held gives
        // false.
        return count > MeasureDataManager.getHoldingMeasureData().getSize(getClass().getName());
    }
}
