/*
 * A single global, mutable debug switch held in a public static field.
 */
package app.http.request;

public class DebugFlags {
	public static boolean debug;
}
