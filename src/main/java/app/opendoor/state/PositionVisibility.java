/*
 * Event pairing a position with a visibility flag. Position starts at -1 and visible at false, and
 * both setters return this for chaining.
 */
package app.opendoor.state;

import app.event3.BaseEvent;

public class PositionVisibility extends BaseEvent {
  private int position = -1;
  private boolean visible;

  public int getPosition() {
    return position;
  }

  public boolean isVisible() {
    return visible;
  }

  public PositionVisibility setPosition(int position) {
    this.position = position;
    return this;
  }

  public PositionVisibility setVisible(boolean visible) {
    this.visible = visible;
    return this;
  }
}
