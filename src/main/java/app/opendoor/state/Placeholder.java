/*
 * Declares an empty public class with no fields or methods.
 */
package app.opendoor.state;

public class Placeholder {}
