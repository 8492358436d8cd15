/*
 * Tests single bits of a JVM access-flags value, using the same masks as
 * java.lang.reflect.Modifier. Each method is true only when its bit is set.
 */
package app.camera.hemu;

public class ModifierFlags {
    public static boolean isSynchronized(int flags)
    {
        // For example, flags 0x21 (public synchronized) pass both this test and isPublic.
        return (flags & 0x20) == 32;
    }

    public static boolean isPrivate(int flags)
    {
        return (flags & 0x2) == 2;
    }

    public static boolean isVolatile(int flags)
    {
        return (flags & 0x40) == 64;
    }

    public static boolean isPublic(int flags)
    {
        return (flags & 0x1) == 1;
    }

    public static boolean isFinal(int flags)
    {
        return (flags & 0x10) == 16;
    }

    public static boolean isProtected(int flags)
    {
        return (flags & 0x4) == 4;
    }

    public static boolean isStatic(int flags)
    {
        return (flags & 0x8) == 8;
    }
}
