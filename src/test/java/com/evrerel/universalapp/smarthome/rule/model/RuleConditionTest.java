package com.evrerel.universalapp.smarthome.rule.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import app.rule.cron.StateSpHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The conditions (device states) of a rule: states of one device are merged into one, a device's
 * state is found by its id, a scene state is found among device states, and a device without a
 * server description is described by its parameter templates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleConditionTest {

    private static StateSp state(String did, ParamBeanSp... params) {
        DevicesBeanSp device = new DevicesBeanSp();
        device.setDid(did);
        device.setParams(new ArrayList<>(Arrays.asList(params)));
        return new StateSp(device);
    }

    @Test
    public void statesOfADeviceMergeAndAreFoundByDeviceOrMode() {
        ParamBeanSp temp = new ParamBeanSp("temp", "above %t%", "1");
        ParamBeanSp hum = new ParamBeanSp("hum", "below %h%", "1");
        StateSp first = state("d1", temp);
        StateSp second = state("d1", hum);
        StateSp again = state("d1", temp);
        StateSpHelper helper = StateSpHelper.getInstance();

        StateSp merged = helper.mergeStateParams(new ArrayList<>(Arrays.asList(first, second, again)));
        assertSame(first, merged);
        assertEquals(Arrays.asList(temp, hum), merged.getDevice().getParams());
        assertEquals("above _ below _ ", helper.getDeviceDescription(merged));

        StateSp other = state("d2");
        other.getDevice().setDesc("door open");
        StateSp mode = new StateSp("home");
        assertSame(other, helper.findStateByDeviceDid(Arrays.asList(mode, first, other), "d2"));
        assertNull(helper.findStateByDeviceDid(Arrays.asList(first, other), "d3"));
        assertEquals("door open", helper.getDeviceDescription(other));
        assertSame(mode, helper.findModeState(Arrays.asList(first, mode)));
        assertNull(helper.findModeState(Arrays.asList(first, other)));
    }
}
