/*
 * Maps a numeric sport code to an enum constant and tells a record parser which optional fields a
 * record of that sport holds. Each constant carries its own code and a second code, globalType.
 * getFlag reads a flag word from a buffer. The has* methods that take a flag test single bits of
 * such a word, and the others return fixed answers. Constants with a body override only what
 * differs from the defaults at the bottom of the enum.
 */
package com.calrovia.android.ble.core.application.model.enums;

import java.nio.ByteBuffer;

public enum SportMode {
    UN_KNOW(0x0, 0),
    /**
     * Differs from the default: frequency is always present, speed and distance never are, and
     * skip returns 2 instead of 0.
     */
    RUNNING(0x01, 1) {
        @Override
        public boolean hasFrequency(int flag) {
            return true;
        }

        @Override
        public boolean hasSpeed() {
            return false;
        }

        @Override
        public boolean hasDistance(int flag) {
            return false;
        }

        @Override
        public int skip() {
            return 2;
        }
    },
    HEALTH_WALKING(0x02, 2),
    RIDING(0x03, 3) {
        @Override
        public boolean hasStep() {
            return false;
        }
    },
    /**
     * Reads a 32-bit flag and uses its own bit layout. For flag 0x13 (binary 10011): distance (bit
     * 0) and hasSwimStoke (bit 1) are true, hasSwimSwolf (bit 2) and arm pull (bit 3) are false,
     * and target (bit 4) is true. Heart rate, step, speed and status are never present, and lap
     * always is.
     */
    SWIMMING(0x04, 4) {
        @Override
        public boolean hasSwimStoke(int flag) {
            return ((flag >> 1) & 0x01) == 1;
        }

        @Override
        public boolean hasDistance(int flag) {
            return (flag & 0x01) == 1;
        }

        @Override
        public boolean hasHeartRates() {
            return false;
        }

        @Override
        public boolean hasStep() {
            return false;
        }

        @Override
        public boolean hasTarget(int flag) {
            return ((flag >> 4) & 0x01) == 1;
        }

        @Override
        public boolean hasSpeed() {
            return false;
        }

        @Override
        public boolean hasLap() {
            return true;
        }

        @Override
        public boolean hasArmPull(int flag) {
            return ((flag >> 3) & 0x01) == 1;
        }

        // Reads four bytes instead of the default two, so the buffer position moves on by 4 for
        // this mode only.
        @Override
        public int getFlag(ByteBuffer buffer) {
            return buffer.getInt();
        }

        @Override
        public boolean hasSwimSwolf(int flag) {
            return ((flag >> 2) & 0x01) == 1;
        }

        @Override
        public boolean hasStatus() {
            return false;
        }
    },
    BODYBUILDING(0x05, 5),
    NEW_RUNNING(0x06, 1),
    TREADMILL(0x07, 15),
    ELLIPTICAL(0x08, 16),
    AEROBIC(0x09, 0) {
    },
    BASKETBALL(0xa, 6),
    /**
     * Shifts target to bit 2 and adds max pitch heart rate at bit 1 and max sprint speed at bit 3.
     * Frequency stays at bit 0 through the default.
     */
    FOOTBALL(0xb, 7) {
        @Override
        public boolean hasTarget(int flag) {
            return ((flag >> 2) & 0x01) == 1;
        }

        @Override
        public boolean hasMaxPitchHeartRate(int flag) {
            return ((flag >> 1) & 0x01) == 1;
        }

        @Override
        public boolean hasMaxSprintSpeed(int flag) {
            return ((flag >> 3) & 0x01) == 1;
        }
    },
    BADMINTON(0xc, 8),
    VOLLEYBALL(0xd, 9),
    PING_PONG(0xe, 10),
    YOGA(0xf, 11),
    E_SPORT(0x10, 12),
    AEROBICS_RUN_12MINS(0x11, 0),
    AEROBICS_WALK_6MINS(0x12, 0),
    FITNESS_DANCE(0x13, 19),
    TAIJI(0x14, 20),
    CRICKET(0x15, 0),
    ROWING_MACHINE(0x16, 0),
    SPINNING(0x17, 0),
    INDOOR_RIDING(0x18, 0),
    FREE_SPORT(0x19, 0),
    SKIPPING_ROPE(0x1b, 0),
    CLIMBING(0x1c, 0),
    hockey(0x1d, 0),
    tennis(0x1e, 0),
    HILT(0x1f, 0),
    INDOOR_WALKER(0x20, 0),
    RIDING_HORSE(0x21, 0),
    shuttlecock(0x22, 0),
    BOXING(0x23, 0),
    FIELD_RUN(0x24, 0),
    SKIING(0x25, 0),
    gymnastics(0x26, 0),
    ICE_HOCKEY(0x27, 0),
    Taekwondo(0x28, 0),
    WALKING_MACHINE(0x29, 0),
    ON_FOOT(0x2a, 0),
    DANCE(0x2b, 0),
    track_and_field(0x2c, 0),
    ABS_BACK(0x2d, 0),
    KARATE(0x2e, 0),
    RELAX(0x2f, 0),
    CROSS(0x30, 0),
    Pilates(0x31, 0),
    CROSS_MATCHING(0x32, 0),
    FUNCTIONAL(0x33, 0),
    PYGSICAL(0x34, 0),
    SHOTTING(0x35, 0),
    softness(0x36, 0),
    MIX_OXYGEN(0x37, 0),
    LATIN(0x38, 0),
    STREET_DANCE(0x39, 0),
    FREE_BOXING(0x3a, 0),
    BALLET(0x3b, 0),
    AUSTRIA_FOOTBALL(0x3c, 0),
    KONGFU(0x3d, 0),
    CLIMB_FLOOR(0x3e, 0),
    HAND_BALL(0x3f, 0),
    BASE_BALL(0x40, 0),
    BOWLING(0x41, 0),
    Squash(0x42, 0),
    CURLING(0x43, 0),
    HUNTING(0x44, 0),
    BOARD_SKIING(0x45, 0),
    ARDER_SPORT(0x46, 0),
    AMERICA_FOOTBALL(0x47, 0),
    handcar(0x48, 0),
    FISHING(0x49, 0),
    Frisbee(0x4a, 0),
    rugby(0x4b, 0),
    GOLF(0x4c, 0),
    STYLE_DANCE(0x4d, 0),
    MOUNT_SKIING(0x4e, 0),
    ON_SNOW_SPORT(0x4f, 0),
    MEDIATION(0x50, 0),
    CORE_TRAINING(0x51, 0),
    SKATING(0x52, 0),
    FITNESS_GAME(0x53, 0),
    FITNESS_gymnastics(0x54, 0),
    GROUP_gymnastics(0x55, 0),
    BOXING_gymnastics(0x56, 0),
    LONG_HOCKEY(0x57, 0),
    FOAM_ROLLER(0x58, 0),
    Wrestling(0x59, 0),
    SWORD(0x5a, 0),
    SOFTBALL(0x5b, 0),
    horizontal_bar(0x5c, 0),
    horizontal_double_bar(0x5d, 0),
    SKIDDING(0x5e, 0),
    HULA_HOOP(0x5f, 0),
    dart(0x60, 0),
    pickleball(0x61, 0),
    sit_up(0x62, 0),
    Stepping(0x63, 0),
    INDOOR_SWIM(0x64, 0);

    private int type;
    /**
     * Not unique: RUNNING and NEW_RUNNING share 1 and many constants share 0, so this value cannot
     * identify a constant.
     */
    private int globalType;


    /**
     * Scans the constants in declaration order and returns the one whose own code matches. An
     * unmatched code, and code 0, both give UN_KNOW, never null.
     */
    public static SportMode fromType(int type) {
        for (SportMode item : values()) {
            if (item.type == type) {
                return item;
            }
        }
        return UN_KNOW;
    }

    /**
     * Relative read of a signed 16-bit value in the buffer's byte order, which moves the position
     * on by 2. Sign extension only touches bits 16 and up, so the low-bit tests below are
     * unaffected.
     */
    public int getFlag(ByteBuffer buffer) {
        return buffer.getShort();
    }

    public int getGlobalType() {
        return globalType;
    }

    public int getType() {
        return type;
    }

    SportMode(int type, int globalType) {
        this.type = type;
        this.globalType = globalType;
    }

    /**
     * Bit 0 of the flag. RUNNING overrides this to always true.
     */
    public boolean hasFrequency(int flag) {
        return (flag & 0x01) == 1;
    }

    public boolean hasHeartRates() {
        return true;
    }

    public boolean hasSpeed() {
        return true;
    }

    public boolean hasLap() {
        return false;
    }

    public boolean hasDistance(int flag) {
        return true;
    }

    public boolean hasStep() {
        return true;
    }

    /**
     * Bit 1 by default. SWIMMING uses bit 4 and FOOTBALL bit 2.
     */
    public boolean hasTarget(int flag) {
        return ((flag >> 1) & 0x01) == 1;
    }

    public boolean hasSwimStoke(int flag) {
        return false;
    }

    public boolean hasSwimSwolf(int flag) {
        return false;
    }

    public boolean hasArmPull(int flag) {
        return false;
    }

    /**
     * Returns 0 for every mode except RUNNING, which returns 2.
     */
    public int skip() {
        return 0;
    }

    public boolean hasMaxPitchHeartRate(int flag) {
        return false;
    }

    public boolean hasMaxSprintSpeed(int flag) {
        return false;
    }


    public boolean hasStatus() {
        return true;
    }
}
