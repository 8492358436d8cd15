package app.mobile.base.smart.media.player;

/**
 * An event of the camera player; the play screen keeps the last one it was given.
 */
public class PlayerEvent {
}
