/*
 * Decodes running or sport calorie packets into a sport mode, a sub-mode, a utc header and a list
 * of 16-bit calorie values. The command byte at index 2 decides where the header starts.
 * getCommand lists both commands, so this one class handles both packet kinds.
 */
package com.calrovia.android.ble.core.application.model;

import com.calrovia.android.ble.core.application.model.enums.SportMode;
import com.calrovia.android.ble.core.command.DeviceCommand;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.Command;
import com.calrovia.android.ble.core.util.ByteUtils2;
import com.calrovia.android.ble.core.util.ListUtils;

import io.reactivex.Observable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Calories extends AbstractMeasureData {

    private SportMode sportMode;

    private int subMode;

    private int quantity;// 数据条数

    private int reside;// 残余

    private int utcOffset;// UTC 偏移

    private List<Short> calories;//卡路里数组

    @Override
    public void decode(byte[] bytes) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        byteBuffer.position(2);
        int commandId = ByteUtils2.toInt(byteBuffer.get());
        // A running packet sets mode RUNNING and sub-mode 1 without reading extra bytes, so its
        // header starts at byte 3. A sport packet reads mode and sub-mode from bytes 3–4, so its
        // header starts at byte 5. Any other command leaves the mode unchanged and reads from byte
        // 3.
        if (commandId == DeviceCommand.RUNNING_CALORIE_DATA.getCommandValue()) {
            // 如果是跑步卡路里
            sportMode = SportMode.RUNNING;
            subMode = 1;
        }
        if (commandId == DeviceCommand.SPORTS_CALORIE_DATA.getCommandValue()) {
            //运动卡路里:运动模式
            sportMode = SportMode.fromType(ByteUtils2.toInt(byteBuffer.get()));
            subMode = ByteUtils2.toInt(byteBuffer.get());//运动二级模式
        }
        this.utc = byteBuffer.getInt();// UTC
        // The raw byte is multiplied by 5, so a byte of 16 gives 80.
        this.utcOffset = ByteUtils2.toInt(byteBuffer.get()) * 5;// UTC 偏移
        this.reside = (int) byteBuffer.getShort();//残余
        byteBuffer.position(byteBuffer.position() + 2);//跳过 2 字节
        calories = new ArrayList<>();
        // Every remaining pair of bytes is one value, and an odd trailing byte is ignored. For a
        // 20-byte running packet, the header ends at 3+4+1+2+2=12, which leaves 4 values.
        Observable.range(0, (byteBuffer.limit() - byteBuffer.position()) / 2)
                .subscribe(integer -> calories.add(byteBuffer.getShort()));
        quantity = calories.size();
    }


    @Override
    public List<Command> getCommand() {
        return ListUtils.newArrayList(DeviceCommand.RUNNING_CALORIE_DATA, DeviceCommand.SPORTS_CALORIE_DATA);
    }
}
