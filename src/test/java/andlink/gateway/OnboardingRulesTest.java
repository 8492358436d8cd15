package andlink.gateway;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.evrerel.universalapp.smarthome.guide.addprogress.base.util.AddProgressUtil;
import com.evrerel.universalapp.smarthome.model.GuideModel;
import com.evrerel.universalapp.smarthome.model.IotDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules the add-device flows rest on: which quick-link access points are devices, and which
 * connection modes a device's guide offers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnboardingRulesTest {

    @Test
    public void quickLinkSsidNamesTheDeviceTypeAndId() throws Exception {
        IotDevice device = DeviceParser.parseDevice("CMQLINK-20601-AB12", "uuid-1");
        assertEquals("20601", device.getDeviceTypeId());
        assertEquals(1, device.getIotType());
        assertEquals("CMQLINK-20601-AB12", DeviceParser.getSsid2(device));
    }

    @Test
    public void otherAccessPointsAreNotDevices() {
        assertNull(DeviceParser.parseDevice("HomeWifi", "u"));
        assertNull(DeviceParser.parseDevice("CMQLINK-20601", "u"));
        assertNull(DeviceParser.parseDevice("CMQLINK-abc-AB12", "u"));
        assertNull(DeviceParser.parseDevice("CMQLINK-0-AB12", "u"));
        assertNull(DeviceParser.parseDevice("CMQLINK-20601-AB12-X", "u"));
        assertNull(DeviceParser.parseDevice(null, "u"));
    }

    @Test
    public void guideTypesFixTheConnectionMode() {
        assertArrayEquals(new int[]{1}, AddProgressUtil.getAllDeviceConnectTypes(null));
        assertArrayEquals(new int[]{2}, AddProgressUtil.getAllDeviceConnectTypes(guide(8, null, null)));
        assertArrayEquals(new int[]{2}, AddProgressUtil.getAllDeviceConnectTypes(guide(3, "bluetooth", "ap")));
        assertArrayEquals(new int[]{4}, AddProgressUtil.getAllDeviceConnectTypes(guide(17, null, null)));
    }

    @Test
    public void pairInfoListsTheModesInOrder() {
        assertArrayEquals(new int[]{2, 4, 1}, AddProgressUtil.getAllDeviceConnectTypes(guide(1, null, "qrcode,bluetooth,ap")));
        assertArrayEquals(new int[]{1}, AddProgressUtil.getAllDeviceConnectTypes(guide(1, null, " bluetooth")));
        assertArrayEquals(new int[]{4}, AddProgressUtil.getAllDeviceConnectTypes(guide(1, "bluetooth", "")));
        assertArrayEquals(new int[]{1}, AddProgressUtil.getAllDeviceConnectTypes(guide(1, "ap", null)));
    }

    private static GuideModel guide(int guideType, String pairInfoType, String pairInfoTypeNew) {
        GuideModel model = new GuideModel();
        model.setGuideType(guideType);
        model.setSendPairInfoType(pairInfoType);
        model.setSendPairInfoTypeNew(pairInfoTypeNew);
        return model;
    }
}
