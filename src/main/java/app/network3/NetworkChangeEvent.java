/*
 * Carries an integer network state, fixed at construction. toString renders it as
 * NetWorkChangeEvent{state=N}.
 */
package app.network3;

public class NetworkChangeEvent {
    private int state = 0;

    public NetworkChangeEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    @Override
    public String toString() {
        return "NetWorkChangeEvent{" +
                "state=" + state +
                '}';
    }
}
