package com.zenritor.community.bluetooth.data

import androidx.annotation.IntRange

/**
 * 数据段接口
 */
interface DataSplitter {
    /**
     * 提取
     *
     * @param message 消息
     * @param index 下标
     * @param maxLength 最大长度
     * @return [ByteArray]?
     */
    fun chunk(
        message: ByteArray, @IntRange(from = 0) index: Int,
        @IntRange(from = 20) maxLength: Int
    ): ByteArray?
}
