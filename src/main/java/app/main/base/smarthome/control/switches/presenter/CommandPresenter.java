package app.main.base.smarthome.control.switches.presenter;

/** A presenter that uploads a ready command body (parameters JSON) to a device. */
public interface CommandPresenter {
    void sendControlCommand(String deviceId, String controlCommand);
}
