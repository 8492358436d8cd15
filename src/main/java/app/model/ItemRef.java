/*
 * Pairs an id with a name as public fields that are read and written directly.
 */
package app.model;

public class ItemRef {
    public String id;
    public String name;
}
