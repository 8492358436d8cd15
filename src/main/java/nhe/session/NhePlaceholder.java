/*
 * Declares an empty public class with no members.
 */
package nhe.session;

public class NhePlaceholder {
}
