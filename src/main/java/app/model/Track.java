package app.model;

/**
 * One track of a Migu playlist, as the playlist replies carry it.
 */
public class Track {
}
