/*
 * Chooses the SocketController for a socket statistics screen. A non-null ControlModel always wins
 * and yields SocketControlPresenter whatever the type; otherwise the numeric type selects the
 * presenter class. Each presenter is built with the device id and the fragment.
 */
package app.home.core.smart.devices.socket.statistics;

import app.alrovik.presenter.AlroVikStatisticsPresenterImpl;
import app.alrovik.presenter.OutletStatisticsPresenter;
import app.alrovik.presenter.PlugStatisticsPresenter;
import app.alrovik.presenter.SocketControlPresenter;
import app.alrovik.presenter.SocketEnergyPresenter;
import app.alrovik.presenter.SocketStatisticsPresenter;
import app.alrovik.presenter.StatisticsPlugPresenter;
import app.alrovik.presenter.StatisticsSocketPresenter;
import app.alrovik.presenter.SwitchStatisticsPresenter;
import app.alrovik.presenter.Honyar10AUsbSocketPresenter;

import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketController;
import com.evrerel.universalapp.smarthome.devices.alrovik.statistics.SocketStateFragment;
import com.evrerel.universalapp.smarthome.model.ControlModel;

public class StatisticsPresenterFactory {
    /**
     * Builds a new presenter on every call and never returns null; type is read only when
     * controlModel is null.
     */
    public static SocketController create(int type, String deviceId, SocketStateFragment fragment, ControlModel controlModel) {
        SocketController presenter;
        if (controlModel != null) {
            // This presenter is the only one that also receives the ControlModel.
            presenter = new SocketControlPresenter(deviceId, fragment, controlModel);
        } else {
            // Several type values share a presenter. Any type not listed falls back to
            // AlroVikPresenter.
            switch (type) {
                case 10076:
                case 30864:
                    presenter = new PlugStatisticsPresenter(deviceId, fragment);
                    break;
                case 12002:
                    presenter = new SwitchStatisticsPresenter(deviceId, fragment);
                    break;
                case 21001:
                    presenter = new StatisticsPlugPresenter(deviceId, fragment);
                    break;
                case 21110:
                    presenter = new StatisticsSocketPresenter(deviceId, fragment);
                    break;
                case 21301:
                case 21302:
                case 30135:
                    presenter = new SocketEnergyPresenter(deviceId, fragment);
                    break;
                case 30192:
                    presenter = new AlroVikStatisticsPresenterImpl(deviceId, fragment);
                    break;
                case 30217:
                    presenter = new SocketStatisticsPresenter(deviceId, fragment);
                    break;
                case 30340:
                case 30395:
                    presenter = new OutletStatisticsPresenter(deviceId, fragment);
                    break;
                case 30675:
                    presenter = new Honyar10AUsbSocketPresenter(deviceId, fragment);
                    break;
                default:
                    presenter = new AlroVikPresenter(deviceId, fragment);
                    break;
            }
        }
        // Each branch assigns exactly one new instance, so the caller owns the presenter and must
        // start and stop it.
        return presenter;
    }
}
