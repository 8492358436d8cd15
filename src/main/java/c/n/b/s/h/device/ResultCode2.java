/*
 * Mutable holder for one integer result value, publicly readable and writable.
 */
package c.n.b.s.h.device;

/**
 * 获取结果
 */
public class ResultCode2 {

    public int value;

    public ResultCode2(int value) {
        this.value = value;
    }
}
