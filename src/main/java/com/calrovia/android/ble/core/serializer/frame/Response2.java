/*
 * Represents a reassembled inbound packet linked to the command it answers. `process` either
 * decodes measurement data from it and forwards each item to the connection, or, when the command
 * has an action, runs that action instead. After either branch it runs the action of the command's
 * follow-up, passing this response.
 */
package com.calrovia.android.ble.core.serializer.frame;

import com.annimon.stream.Stream;
import com.calrovia.android.ble.core.connection.GattConnection;
import com.calrovia.android.ble.core.serializer.AbstractMeasureData;
import com.calrovia.android.ble.core.serializer.action.PacketAction;

import java.util.List;

public abstract class Response2<T extends com.calrovia.android.ble.core.serializer.Command> extends Frame {

    /**
     * Set through `setAckFrame` and read through `isAckFrame`; `process` never reads it.
     */
    public boolean ackFrame;
    public T command;


    /**
     * Returns the same field as `getCommand`.
     */
    public T getBasicCommand() {
        return command;
    }

    public T getCommand() {
        return command;
    }

    public abstract void acceptPayloadFromDevice(byte[] data);


    public boolean isAckFrame() {
        return ackFrame;
    }

    public void process(GattConnection connection) {
        // With no command, nothing is decoded and no action runs.
        if (this.command == null)
            return;
        if(command.getAction() == null) {
            // Decoding happens only when there is no action; a null or empty result dispatches
            // nothing.
            List<AbstractMeasureData> measureDataList = command.decode(this, connection);
            if(measureDataList != null && measureDataList.size() > 0) {
               Stream.of(measureDataList).forEach(item -> dispatchMeasureData(connection, item));
            }
        } else {
            command.getAction().doAction(this, connection);
        }
        //当该命令包含同步类型的命令时需要处理
        com.calrovia.android.ble.core.serializer.Command syncCommand = command.nextCommand(connection);
        if(syncCommand != null) {
            PacketAction action = syncCommand.getAction();
            if (action != null) {
                action.doAction(this, connection);
            }
        }
    }



    private static void dispatchMeasureData(GattConnection connection, AbstractMeasureData item) {
        connection.notifyMeasureData(item);
    }

    public void setAckFrame(boolean ackFrame) {
        this.ackFrame = ackFrame;
    }

    public void setCommand(T command) {
        this.command = command;
    }

}
