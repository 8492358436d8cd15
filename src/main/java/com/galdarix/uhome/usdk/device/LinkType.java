/*
 * Bit-flag link types: describe tests both bits, so a flag of 3 gives "BLE & HiRouter", 2 gives
 * "HiRouter", and 0 or 4 gives "Unknown".
 */
package com.galdarix.uhome.usdk.device;

public enum LinkType
{
    /**
     * 00 0000 0001
     */
    BLE(1 << 0),// bluetooth low energy
    /**
     * 00 0000 0010
     */
    HiRouter(1 << 1);

    private final int flag;

    LinkType(int flag)
    {
        this.flag = flag;
    }

    public static String describe(int flag)
    {
        if (((flag & BLE.flag) != 0) && ((flag & HiRouter.flag) != 0))//BLE  & HiRouter
        {
            return "BLE & HiRouter";
        } else if ((flag & BLE.flag) != 0)
        {
            return "BLE";
        } else if ((flag & HiRouter.flag) != 0)
        {
            return "HiRouter";
        } else
        {
            return "Unknown";
        }
    }
}
