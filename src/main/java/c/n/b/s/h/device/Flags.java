/*
 * Mutable holder for three public boolean flags that are set together through the constructor and
 * can be changed directly afterwards.
 */
package c.n.b.s.h.device;

public class Flags {

    // 标记开关
    public boolean enabled;

    // 标记可见
    public boolean visible;

    // 标记锁
    public boolean locked;

    public Flags(boolean enabled, boolean visible, boolean locked) {
        this.enabled = enabled;
        this.visible = visible;
        this.locked = locked;
    }
}
