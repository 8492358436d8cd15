package com.v2.nhe.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageProcessorTest {

    private final List<String> heard = new ArrayList<>();

    private final OnCameraMessageListener listener = new OnCameraMessageListener() {
        @Override
        public void onCameraOnline(String srcId, String groupNo, Object obj) {
            heard.add("online " + srcId + " " + groupNo);
        }

        @Override
        public void onCameraOffline(String srcId, String groupNo, Object obj) {
            heard.add("offline " + srcId + " " + groupNo);
        }

        @Override
        public void onCameraMessage(MessageType messageType, Object obj, Map<String, String> extras) {
            heard.add(messageType + " " + obj + " " + extras.get("srcId"));
        }
    };

    @After
    public void tearDown() {
        CLMessageManager.getInstance().clear();
    }

    @Test
    public void cameraEventsAndConnectionMessagesReachTheListeners() {
        CLMessageManager.getInstance().addMessageListener(listener);

        assertTrue(MessageProcessor.processTCPBufferCommon(
                "{\"msgType\":\"AddNewCamera\",\"srcId\":\"cam1\",\"data\":\"xxxxS_cam1\"}", "test"));
        assertFalse(MessageProcessor.processTCPBufferCommon("{\"msgType\":\"online\",\"srcId\":\"cam1\"}", "test"));
        MessageProcessor.processConnectionMessage("{\"msgType\":\"online\",\"srcId\":\"cam1\",\"groupNo\":\"7\"}", "test");
        MessageProcessor.processConnectionMessage("{\"msgType\":\"offline\",\"srcId\":\"cam1\",\"groupNo\":\"7\"}", "test");

        List<String> expected = new ArrayList<>();
        expected.add("AddNewCamera xxxxS_cam1 cam1");
        expected.add("online cam1 7");
        expected.add("offline cam1 7");
        assertEquals(expected, heard);
    }

    @Test
    public void otherTextIsLeftToTheCallerAndClearDropsTheListeners() {
        CLMessageManager.getInstance().addMessageListener(listener);
        assertFalse(MessageProcessor.processTCPBufferCommon("not json", "test"));
        assertFalse(MessageProcessor.processTCPBufferCommon("{\"msgType\":\"NoSuchType\"}", "test"));

        CLMessageManager.getInstance().clear();
        assertTrue(MessageProcessor.processTCPBufferCommon("{\"msgType\":\"DeleteCamera\",\"srcId\":\"cam1\"}", "test"));
        assertTrue(heard.isEmpty());
    }
}
