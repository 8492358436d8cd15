package com.galdarix.uhome.smart.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.smart.data.DataItem;
import com.galdarix.uhome.smart.data.NotifyProtocolRegistry;
import com.galdarix.uhome.smart.notify.NotifyListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The native smart module's notifies, as text, reach the listeners of NotifyDispatcher through
 * their handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartNotifyTest {
    private final List<String> heard = new ArrayList<>();
    private byte[] business;

    @Before
    public void listen() {
        NotifyProtocolRegistry.init();
        NotifyDispatcher.getInstance().addListener(new Recorder());
    }

    private void receive(String json) throws Exception {
        ProtocolProcessor.handleInComing(ProtocolProcessor.parser(json));
    }

    @Test
    public void readWriteAndOperationRequestsReachTheListener() throws Exception {
        receive("{\"smart_read_notify\":{\"devId\":\"0007A8C1D2E3\",\"sn\":7,\"name\":\"power\",\"from\":8}}");
        receive("{\"smart_write_notify\":{\"devId\":\"0007A8C1D2E3\",\"sn\":8,\"name\":\"power\",\"value\":\"on\",\"from\":3}}");
        receive("{\"smart_op_notify\":{\"devId\":\"0007A8C1D2E3\",\"sn\":9,\"op\":\"grSetAll\","
                + "\"args\":[{\"name\":\"mode\",\"value\":\"2\"}],\"from\":8}}");
        assertEquals("read 0007A8C1D2E3 7 power 8", heard.get(0));
        assertEquals("write 0007A8C1D2E3 8 power on 3", heard.get(1));
        assertEquals("op 0007A8C1D2E3 9 grSetAll mode=2 8", heard.get(2));
    }

    @Test
    public void businessDataArrivesDecodedAndBadDataIsDropped() throws Exception {
        receive("{\"smart_business_notify\":{\"devId\":\"0007A8C1D2E3\",\"type\":\"ota\",\"data\":\"AQID\",\"from\":8}}");
        assertArrayEquals(new byte[]{1, 2, 3}, business);
        business = null;
        receive("{\"smart_business_notify\":{\"devId\":\"0007A8C1D2E3\",\"type\":\"ota\",\"data\":\"A\",\"from\":8}}");
        assertEquals(null, business);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void serverAndTokenStatesReachTheListener() throws Exception {
        receive("{\"smart_server_connected_notify\":{\"from\":8}}");
        receive("{\"smart_server_connect_failed_notify\":{\"cnt\":2,\"from\":8}}");
        receive("{\"smart_auth_token_notify\":{\"st\":1,\"token\":\"tk\",\"from\":8}}");
        assertEquals("connected 8", heard.get(0));
        assertEquals("failed 2 8", heard.get(1));
        assertEquals("token 1 tk 8", heard.get(2));
    }

    private class Recorder implements NotifyListener {
        @Override
        public void onCode(int from) {
            heard.add("connected " + from);
        }

        @Override
        public void onCodes(int cnt, int from) {
            heard.add("failed " + cnt + " " + from);
        }

        @Override
        public void onCodePair(int state, int from) {
        }

        @Override
        public void onCodeText(int st, String token, int from) {
            heard.add("token " + st + " " + token + " " + from);
        }

        @Override
        public void onDeviceFull(String devId, String key, int len, int err, int sn, int from) {
        }

        @Override
        public void onDeviceResult(String devId, int sn, int type, int from) {
        }

        @Override
        public void onCommand(String devId, String sn, int err, int from) {
        }

        @Override
        public void onRead(String devId, int sn, String name, int from) {
            heard.add("read " + devId + " " + sn + " " + name + " " + from);
        }

        @Override
        public void onWrite(String devId, int sn, String name, String value, int from) {
            heard.add("write " + devId + " " + sn + " " + name + " " + value + " " + from);
        }

        @Override
        public void onOp(String devId, int sn, String op, ArrayList<DataItem> args, int from) {
            heard.add("op " + devId + " " + sn + " " + op + " " + args.get(0).getName() + "="
                    + args.get(0).getValue() + " " + from);
        }

        @Override
        public void onBusinessUp(String devId, String type, byte[] data, int from) {
            business = data;
        }

        @Override
        public void onCloudMsg(String devId, int err, int sn, int from) {
        }
    }
}
