package app.model;

/**
 * One section of a Migu special topic, as the topic reply carries it.
 */
public class Section {
}
