/*
 * Declares an empty class with no fields or methods.
 */
package c.n.b.s.h.device;

public class ResetToken {
}
