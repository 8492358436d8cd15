package com.zenritor.community.bluetooth.data

import androidx.annotation.IntRange
import app.config5.data.bluetooth.packet.PacketOutput

/**
 * Implementations fold lastPacket into output at a non-negative index; lastPacket may be null.
 */
interface DataMerger {
    /**
     * 合并
     *
     * @param output 合并的数据
     * @param lastPacket 最后一个数据包
     * @param index 下标
     */
    fun merge(
        output: PacketOutput,
        lastPacket: ByteArray?,
        @IntRange(from = 0) index: Int
    ): Boolean
}
