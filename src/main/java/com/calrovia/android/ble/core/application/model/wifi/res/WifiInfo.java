/*
 * Holds one Wi-Fi access point or connection report, decoded from a little-endian packet. decode
 * reads a 16-bit type at offset 0. Depending on which of three WifiCommand values it matches, it
 * fills either the scan fields (ssid, bssid, auth mode, rssi, connect flag) or the status,
 * optionally with the ssid, and leaves the other fields as they were. Equality and hashing use
 * only bssid, so two instances with no bssid set count as equal.
 */
package com.calrovia.android.ble.core.application.model.wifi.res;

import com.calrovia.android.ble.core.command2.WifiCommand;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class WifiInfo {
    /**
     * WiFi SSID
     */
    private String ssid;
    private byte[] bssid; //路由器的BSSID
    private int authMode;
    private int rssi;
    private int apConnected;
    private WifiConnectState status;


    public boolean canEqual(Object other) {
        return other instanceof WifiInfo;
    }

    public void decode(byte[] data) {

        ByteBuffer byteBuffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);

        // Absolute reads are used throughout, so the buffer position plays no part. The packet
        // must hold at least five bytes, because offset 4 is read before any length check.
        int pdu_type = byteBuffer.getShort(0) & 0xFFFF;

        //返回SSID数据
        if (WifiCommand.PDU_TYPE_EVT_SCAN_RSP.getCommandValue() == pdu_type) {
            // Layout: length at offset 4 (masked to 0..255), then the ssid, a six-byte bssid and
            // three single bytes. With length 4 the packet needs at least 18 bytes: bssid at 9 to
            // 14, auth mode at 15, rssi at 16 and connect flag at 17. A shorter packet returns
            // with no field changed.
            int ssid_len = byteBuffer.get(4) & 0xFF;
            if (byteBuffer.limit() < 5 + ssid_len + 6 + 1 + 1 + 1) {
                return;
            }
            byte[] sid_byte = new byte[ssid_len];
            for (int i = 0; i < ssid_len; i++) {
                sid_byte[i] = byteBuffer.get(i + 5);
            }
            // Uses the platform default charset, which is UTF-8 on Android.
            this.ssid = new String(sid_byte);
            byte[] mac = new byte[6];
            for (int i = 0; i < 6; i++) {
                mac[i] = byteBuffer.get(i + 5 + ssid_len);
            }
            this.bssid = mac;
            // Single bytes are sign-extended, so 0xC4 is stored as -60.
            this.authMode = byteBuffer.get(5 + ssid_len + 6);
            this.rssi = byteBuffer.get(5 + ssid_len + 6 + 1);
            this.apConnected = byteBuffer.get(5 + ssid_len + 6 + 1 + 1);
        }

        //连接结果
        if (WifiCommand.PDU_TYPE_EVT_CONNECT_RSP.getCommandValue() == pdu_type) {
            // 0 means connected; any other value means disconnected.
            int flag = byteBuffer.get(4);
            status = flag == 0 ? WifiConnectState.CONNECTED : WifiConnectState.DISCONNECTED;
        }

        //WiFi 当前状态命令
        if (WifiCommand.PDU_TYPE_BLEWIFI_RSP_WIFI_STATUS.getCommandValue() == pdu_type) {
            // Status is set before the length check, so a truncated packet still updates status
            // but not ssid. Here the flag sits at offset 4, the length at 5 and the ssid from 6;
            // length 3 needs at least 9 bytes.
            int ssid_len = byteBuffer.get(5) & 0xFF;
            int flag = byteBuffer.get(4);
            status = flag == 0 ? WifiConnectState.CONNECTED : WifiConnectState.DISCONNECTED;
            if (byteBuffer.limit() < 6 + ssid_len) {
                return;
            }
            byte[] sid_byte = new byte[ssid_len];
            for (int i = 0; i < ssid_len; i++) {
                sid_byte[i] = byteBuffer.get(i + 6);
            }
            this.ssid = new String(sid_byte);

        }
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WifiInfo)) return false;
        WifiInfo other = (WifiInfo) o;
        if (!other.canEqual((Object) this)) return false;
        return Arrays.equals(this.getBssid(), other.getBssid());
    }

    public int getApConnected() {
        return this.apConnected;
    }

    public int getAuthMode() {
        return this.authMode;
    }

    public byte[] getBssid() {
        return this.bssid;
    }

    public int getRssi() {
        return this.rssi;
    }

    public String getSsid() {
        return this.ssid;
    }

    public WifiConnectState getStatus() {
        return this.status;
    }

    /**
     * With a null bssid, Arrays.hashCode gives 0, so the result is 59.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = result * 59 + Arrays.hashCode(this.getBssid());
        return result;
    }

    public void setApConnected(int apConnected) {
        this.apConnected = apConnected;
    }

    public void setAuthMode(int authMode) {
        this.authMode = authMode;
    }

    public void setBssid(byte[] bssid) {
        this.bssid = bssid;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(WifiConnectState status) {
        this.status = status;
    }

}
