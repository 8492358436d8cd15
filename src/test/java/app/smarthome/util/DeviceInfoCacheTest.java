package app.smarthome.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evrerel.universalapp.smarthome.model.ControlModel;
import com.evrerel.universalapp.smarthome.model.DeviceModel;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A device's control page is chosen from the control settings of its type in the downloaded XML. */
@RunWith(RobolectricTestRunner.class)
// the manifest's Application (Community) is not in the build yet: see README.md, 'Not yet in the build'
@Config(application = Application.class)
public class DeviceInfoCacheTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String write(String name, String xml) throws IOException {
        File file = folder.newFile(name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(xml);
        }
        return file.getPath();
    }

    @Test
    public void controlSettingsOfTheRequestedTypeAreRead() throws IOException {
        String path = write("brand_control.xml", "<controls>"
                + "<deviceControl><deviceTypeId>30101</deviceTypeId><controlType>1</controlType><deviceName>插座</deviceName></deviceControl>"
                + "<deviceControl><deviceTypeId>30102</deviceTypeId><controlType>14</controlType><newControlType>3</newControlType>"
                + "<isShowTime>true</isShowTime><controlLink>https://h5.example/lock</controlLink></deviceControl>"
                + "</controls>");
        ControlModel lock = DeviceInfoCache.getControlModel("30102", path, 1);
        // a newer control type, where the file gives one, decides the page
        assertEquals(3, lock.getControlType());
        assertEquals("https://h5.example/lock", lock.getControlLink());
        assertTrue(lock.isShowTime());
        ControlModel socket = DeviceInfoCache.getControlModel("30101", path, 1);
        assertEquals(1, socket.getControlType());
        assertEquals("插座", socket.getDeviceName());
        assertFalse(socket.isShowTime());
    }

    @Test
    public void unknownTypesAndMissingFilesGiveNoSettings() throws IOException {
        String path = write("other_control.xml", "<controls><deviceControl><deviceTypeId>1</deviceTypeId>"
                + "<controlType>x</controlType></deviceControl></controls>");
        assertNull(DeviceInfoCache.getControlModel("2", path, 1));
        assertEquals(0, DeviceInfoCache.getControlModel("1", path, 1).getControlType());
        assertNull(DeviceInfoCache.getControlModel("1", path + ".gone", 1));
    }

    @Test
    public void unknownElementsAreSkippedWholeAndAGroupsListsAndSplitFieldsRead() throws IOException {
        String path = write("lock_control.xml", "<controls><deviceControl><deviceTypeId>7</deviceTypeId><controlType>14</controlType>"
                + "<newThing><controlType>5</controlType></newThing><mLockControlXmlParam><lockStatusValue>0,1</lockStatusValue>"
                + "<lockStatusDesc>Locked, shut|Open</lockStatusDesc><lockHistoryParamList>"
                + "<param><paramName>alarm</paramName><paramLevel>0,2</paramLevel></param></lockHistoryParamList></mLockControlXmlParam>"
                + "</deviceControl></controls>");
        ControlModel lock = DeviceInfoCache.getControlModel("7", path, 1);
        // an element of no field is skipped whole: its controlType is not the model's
        assertEquals(14, lock.getControlType());
        assertEquals(java.util.Arrays.asList("Locked, shut", "Open"), java.util.Arrays.asList(lock.getLockControlXmlParam().getLockStatusDesc()));
        assertEquals(2, lock.getLockControlXmlParam().getLockStatusValue().length);
        assertTrue(lock.getLockControlXmlParam().getLockHistoryParamList().get(0).isWarningParam());
    }

    @Test
    public void theLastDeviceOfTheFileMustBeTheRequestedType() throws IOException {
        String path = write("devices.xml", "<devices>"
                + "<device><deviceTypeId>7</deviceTypeId><deviceName>old</deviceName></device>"
                + "<device><deviceTypeId>7</deviceTypeId><deviceName>new</deviceName><isParent>true</isParent></device>"
                + "</devices>");
        DeviceModel model = DeviceInfoCache.getDeviceModel("7", path, 1);
        assertEquals("new", model.getDeviceName());
        assertTrue(model.isParent());
        assertNull(DeviceInfoCache.getDeviceModel("8", path, 1));
    }
}
