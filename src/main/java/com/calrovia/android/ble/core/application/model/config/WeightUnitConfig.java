/*
 * Holds the weight unit pushed to a device. createBuffer writes the chosen UnitType's code as a
 * single byte under the PUSH_UNIT_TO_WEIGHT_FOR_A6 command, and defaultValue supplies kilograms.
 */
package com.calrovia.android.ble.core.application.model.config;

import com.calrovia.android.ble.core.command2.ConfigCommand;
import com.calrovia.android.ble.core.util.ListUtils;
import com.calrovia.android.ble.core.serializer.AbstractConfig;
import com.calrovia.android.ble.core.serializer.Command;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

public class WeightUnitConfig extends AbstractConfig {

    private UnitType unitType;

    @Override
    public ByteBuffer createBuffer() {
        return ByteBuffer.allocate(1)
                .order(ByteOrder.BIG_ENDIAN)
                .put((byte) unitType.getCommand());
    }

    @Override
    public List<? extends AbstractConfig> defaultValue() {
        // Mutates this instance rather than creating a new one, so calling defaultValue on a
        // configured object resets it to UNIT_KG.
        unitType = UnitType.UNIT_KG;
        return ListUtils.newArrayList(this);
    }

    @Override
    public Command getCommand() {
        return ConfigCommand.PUSH_UNIT_TO_WEIGHT_FOR_A6;
    }

    public UnitType getUnitType() {
        return unitType;
    }

    public void setUnitType(UnitType unitType) {
        this.unitType = unitType;
    }

    public enum UnitType {
        UNIT_KG(0x00),
        UNIT_LB(0x01),
        UNIT_ST(0x02),
        UNIT_JIN(0x03),
        UNIT_GONG_JIN(0x04);

        private int command;


        UnitType(int command) {
            this.command = command;
        }

        /**
         * Unrecognised codes fall back to UNIT_KG rather than null; for example, 0x07 yields
         * UNIT_KG.
         */
        public static UnitType fromCommand(int command) {
            for (UnitType type : values()) {
                if (type.getCommand() == command) {
                    return type;
                }
            }
            return UNIT_KG;
        }

        public int getCommand() {
            return command;
        }
    }
}
