/*
 * Measure data that decodes into several items through decodeList; the single-item decode is left
 * empty.
 */
package com.calrovia.android.ble.core.serializer;

import java.util.List;

public abstract class ListMeasureData extends AbstractMeasureData {

    public abstract List<AbstractMeasureData> decodeList(byte[] data);

    public void decode(byte[] data) {
    }
}
