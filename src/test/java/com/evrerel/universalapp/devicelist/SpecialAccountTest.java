package com.evrerel.universalapp.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.devicelist.view.DeviceYeWuDetailActivity;
import com.evrerel.universalapp.smarthome.control.ControlPages;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.DeviceServices;
import standin.server.SmartHomeDevices;
import standin.server.SmartHomeLogin;
import standin.server.StandInServer;

/** The device home of a special-business account (account type "50"): its devices' services. */
@RunWith(RobolectricTestRunner.class)
public class SpecialAccountTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static boolean opens(Intent intent, String page) {
        return page.equals(intent.getDataString() != null ? intent.getDataString() : intent.getStringExtra("url"));
    }

    /** The home of a special account with a device that has these services (each page's URL, opened or not). */
    private static MyDeviceActivity homeWithServices(String mobile, String device, String... pages) throws Exception {
        SmartHomeLogin.setAccountType(mobile, "50");
        SmartHomeDevices.add(device, 20601, "Gate lamp", true).addProperty("owner", mobile);
        for (int i = 0; i < pages.length; i++) {
            DeviceServices.addDeviceService(device, StandInServer.url() + "static/biz/" + i + ".png", pages[i], i == 0);
        }
        return MyDeviceHomeTest.deviceHome(mobile);
    }

    @Test
    public void aDeviceWithServicesOpensTheirListAndAServiceItsPage() throws Exception {
        String first = StandInServer.url() + "h5/biz/care";
        MyDeviceActivity home = homeWithServices("13800000341", "lamp-0341", first, StandInServer.url() + "h5/biz/alarm");

        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> (row[0] = DeviceHomeContentTest.laidOut(home).findViewById(R.id.rl_zhuanshuyewu)) != null, 10_000));
        assertTrue(ScreenText.visibleTexts(DeviceHomeContentTest.laidOut(home)).contains(home.getString(R.string.hardware_my_intelligent_device1)));
        assertEquals("1", ((TextView) DeviceHomeContentTest.laidOut(home).findViewById(R.id.sm_device_weikaitong)).getText().toString());
        row[0].performClick();

        Intent detail = ControlPages.next(home, i -> i.getComponent() != null
                && DeviceYeWuDetailActivity.class.getName().equals(i.getComponent().getClassName()));
        DeviceYeWuDetailActivity services = Robolectric.buildActivity(DeviceYeWuDetailActivity.class, detail).setup().get();
        assertEquals("2个专属服务", ((TextView) services.findViewById(R.id.sm_device_yewu_tv)).getText().toString());
        RecyclerView list = services.findViewById(R.id.service_rv);
        assertTrue(ScreenText.idleUntil(() -> ControlPages.laidOut(list) && list.getChildCount() == 2, 5_000));
        ScreenText.find(list.getChildAt(0), ImageView.class).performClick();
        ControlPages.next(services, i -> opens(i, first));
    }

    @Test
    public void aDeviceWithOneServiceOpensItsPageStraightAway() throws Exception {
        String only = StandInServer.url() + "h5/biz/watch";
        MyDeviceActivity home = homeWithServices("13800000342", "lamp-0342", only);

        View[] row = new View[1];
        assertTrue(ScreenText.idleUntil(() -> (row[0] = DeviceHomeContentTest.laidOut(home).findViewById(R.id.rl_zhuanshuyewu)) != null, 10_000));
        row[0].performClick();
        ControlPages.next(home, i -> opens(i, only));
    }
}
