package com.galdarix.uhome.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galdarix.uhome.base.api.DeviceType2;
import com.galdarix.uhome.usdk.api.uSDKDeviceTypeConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What a type id says about the appliance, as the config and search code reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityTypeResolverTest {

    @Test
    public void typeCodeAndMiddleTypeComeFromTheStartOfTheTypeId() {
        SecurityTypeResolver.TypeInfo info = SecurityTypeResolver.resolve("0a1f00c4a1b2");
        assertSame(DeviceType2.WATER_PURIFIER, info.type);
        assertEquals(31, info.middleType);
        // the public type has the same value, so uSDKDeviceConfigInfo reports the same type
        assertEquals(DeviceType2.WATER_PURIFIER.name(), uSDKDeviceTypeConst.getInstance(info.type.getValue()).name());
    }

    @Test
    public void shortUnknownOrMalformedIdsAreUnknown() {
        for (String id : Arrays.asList(null, "", "0A", "ZZ01", "0AXY")) {
            SecurityTypeResolver.TypeInfo info = SecurityTypeResolver.resolve(id);
            assertSame(id, DeviceType2.UNKNOWN, info.type);
            assertEquals(id, 0, info.middleType);
        }
        assertSame(DeviceType2.UNKNOWN, DeviceType2.fromTypeCode(""));
        List<SecurityTypeResolver.TypeInfo> all = SecurityTypeResolver.resolve(new ArrayList<>(Arrays.asList("0101", "xx")));
        assertSame(DeviceType2.AIR_CONDITIONER, all.get(0).type);
        assertSame(DeviceType2.UNKNOWN, all.get(1).type);
    }

    @Test
    public void sdkFoldersAreCreatedInsideTheAppFiles() {
        File profiles = SecurityTypeResolver.getProfileDir(RuntimeEnvironment.getApplication());
        assertTrue(profiles.isDirectory());
        assertEquals(SecurityTypeResolver.getSdkFileDir(RuntimeEnvironment.getApplication()), profiles.getParentFile());
    }
}
