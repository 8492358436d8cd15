/*
 * Holds one position, -1 until set, and the setter returns this for chaining.
 */
package app.opendoor.state;

public class PositionHolder {
  private int position = -1;

  public int getPosition() {
    return position;
  }

  public PositionHolder setPosition(int position) {
    this.position = position;
    return this;
  }
}
