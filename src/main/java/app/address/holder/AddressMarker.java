/*
 * Declares an empty public class with no fields or methods.
 */
package app.address.holder;

public class AddressMarker {
}
