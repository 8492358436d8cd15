package com.evrerel.universalapp.smarthome.rule.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.rule.process.DeviceParamFiller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device elements of the rule editor: what a device does is described by the values chosen
 * for its parameters, an action copied for editing does not change the saved one, and the
 * gateway types get their fixed voice mode and volume.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RuleDeviceElementTest {

    private static ParamBeanSp param(String name, String selectDesc) {
        ParamBeanSp param = new ParamBeanSp(name, name, "1");
        param.setSelectDesc(selectDesc);
        return param;
    }

    @Test
    public void chosenValuesDescribeTheDeviceAndAnEditedCopyLeavesTheSavedActionAlone() throws Exception {
        DevicesBeanSp device = new DevicesBeanSp();
        device.setDid("d1");
        device.setParams(new ArrayList<>(Arrays.asList(param("power", "On"), param("level", null), param("bright", "50%"))));
        device.updateDescByParams();
        assertEquals("On50%", device.getDesc());

        ActionSp saved = new ActionSp(device);
        ActionSp edited = (ActionSp) saved.clone();
        edited.getDevice().getParams().get(0).setSelectDesc("Off");
        edited.getDevice().getParams().remove(2);
        edited.getDevice().updateDescByParams();

        assertEquals("Off", edited.getDevice().getDesc());
        assertEquals("On50%", saved.getDevice().getDesc());
        assertEquals(3, saved.getDevice().getParams().size());
        assertEquals("On", saved.getDevice().getParams().get(0).getSelectDesc());

        device.setParams(null);
        device.updateDescByParams();
        assertEquals("", device.getDesc());
    }

    @Test
    public void gatewayDevicesGetTheirFixedVoiceModeAndVolume() {
        SpecBeanSp voiceSpec = new SpecBeanSp();
        voiceSpec.setDataType("enum");
        voiceSpec.setValues(Arrays.asList(new ValueBeanSp("Mute", "0"), new ValueBeanSp("Voice", "2")));
        ParamBeanSp voice = param("wulian.gwVoiceMode", null);
        voice.setSpec(voiceSpec);
        SpecBeanSp volumeSpec = new SpecBeanSp();
        volumeSpec.setDataType("int");
        ParamBeanSp volume = param("wulian.gwVolume", null);
        volume.setSpec(volumeSpec);

        DevicesBeanSp gateway = new DevicesBeanSp();
        gateway.setDeviceType(10074);
        gateway.setParams(Arrays.asList(voice, volume));
        new DeviceParamFiller().convert(gateway);

        assertEquals("2", voice.getCompareValue());
        assertEquals("Voice", voice.getSelectDesc());
        assertEquals("1", volume.getCompareValue());

        ParamBeanSp other = param("wulian.gwVolume", null);
        other.setSpec(volumeSpec);
        DevicesBeanSp lamp = new DevicesBeanSp();
        lamp.setDeviceType("12345");
        List<ParamBeanSp> lampParams = Arrays.asList(other);
        lamp.setParams(lampParams);
        new DeviceParamFiller().convert(lamp);
        assertNull(other.getCompareValue());
    }
}
