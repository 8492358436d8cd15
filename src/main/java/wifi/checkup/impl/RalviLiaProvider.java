package wifi.checkup.impl;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import app.log2.NetworkUtils;
import app.session2.AppSession;
import app.speaker.AppResources;
import ralvilia.model.ChannelInterface;
import ralvilia.model.ConnectDeviceModel;
import ralvilia.model.WiFiCheckItem;

import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemConnectDevice;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemInterference;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemNetworkDetail;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemSafeDetect;
import com.evrerel.universalapp.device.gateway.ralvilia.model.WiFiCheckItemSignalPower;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Home Wi-Fi checkup: measures the connected Wi-Fi from the phone's own view of it (connection
 * info, DHCP data, the scan list and the ARP table). Each check returns null when the phone has
 * nothing to measure, and the caller then shows its placeholder item.
 */
public class RalviLiaProvider {

    private static final RalviLiaProvider INSTANCE = new RalviLiaProvider();

    /** Interference that the strongest possible neighbour (-30 dBm or better) adds to a channel. */
    private static final int MAX_NEIGHBOUR_INTERFERENCE = 100;

    private String arpFile = "/proc/net/arp";

    public static RalviLiaProvider getInstance() {
        return INSTANCE;
    }

    void setArpFile(String arpFile) {
        this.arpFile = arpFile;
    }

    private Context context() {
        return AppSession.getInstance().getContext();
    }

    /** The items in the order the check runs them, all waiting. */
    public List<WiFiCheckItem> getCheckItems() {
        Context c = context();
        List<WiFiCheckItem> items = new ArrayList<>();
        items.add(new WiFiCheckItemConnectDevice(WiFiCheckItem.CHECK_STATE_WAIT, WiFiCheckItem.CHECK_TYPE_CONNECT_DEVICE,
                c.getString(AppResources.StringRes.gateway_wifi_checkup_connect_device)));
        items.add(new WiFiCheckItemSafeDetect(WiFiCheckItem.CHECK_STATE_WAIT, WiFiCheckItem.CHECK_TYPE_SAFE_DETECT,
                c.getString(AppResources.StringRes.gateway_wifi_checkup_safe_detect)));
        items.add(new WiFiCheckItemInterference(WiFiCheckItem.CHECK_STATE_WAIT, WiFiCheckItem.CHECK_TYPE_WIFI_INTERFERENCE,
                c.getString(AppResources.StringRes.gateway_wifi_checkup_wifi_interference)));
        items.add(new WiFiCheckItemNetworkDetail(WiFiCheckItem.CHECK_STATE_WAIT, WiFiCheckItem.CHECK_TYPE_NETWORK_DETAIL,
                c.getString(AppResources.StringRes.gateway_wifi_checkup_network_detail)));
        items.add(new WiFiCheckItemSignalPower(WiFiCheckItem.CHECK_STATE_WAIT, WiFiCheckItem.CHECK_TYPE_SINGLE_POWER,
                c.getString(AppResources.StringRes.gateway_wifi_checkup_singal_power)));
        return items;
    }

    public WiFiCheckItemSignalPower getSignalPower() {
        Context c = context();
        if (!NetworkUtils.isWifiConnected(c)) {
            return null;
        }
        WiFiCheckItemSignalPower item = new WiFiCheckItemSignalPower(WiFiCheckItem.CHECK_STATE_FINISH,
                WiFiCheckItem.CHECK_TYPE_SINGLE_POWER, c.getString(AppResources.StringRes.gateway_wifi_checkup_singal_power));
        item.setWifiName(NetworkUtils.getCleanSsid(c));
        item.setWifiSignalPower(NetworkUtils.getRssi(c));
        return item;
    }

    public WiFiCheckItemNetworkDetail getNetworkDetail() {
        Context c = context();
        DhcpInfo dhcp = NetworkUtils.getDhcpInfo2(c);
        if (dhcp == null || dhcp.gateway == 0) {
            return null;
        }
        WiFiCheckItemNetworkDetail item = new WiFiCheckItemNetworkDetail(WiFiCheckItem.CHECK_STATE_FINISH,
                WiFiCheckItem.CHECK_TYPE_NETWORK_DETAIL, c.getString(AppResources.StringRes.gateway_wifi_checkup_network_detail));
        item.setRouterIp(NetworkUtils.intToIpAddress(dhcp.gateway));
        item.setRouterSubnetMask(NetworkUtils.intToIpAddress(dhcp.netmask));
        String mac = NetworkUtils.getGatewayMacAddress(c);
        item.setRouterMAC(TextUtils.isEmpty(mac) ? NetworkUtils.getConnectedBssid(c) : mac);
        return item;
    }

    public WiFiCheckItemInterference getInterference() {
        Context c = context();
        List<ScanResult> scans = NetworkUtils.getScanResults2(c);
        int current = NetworkUtils.getCurrentChannel(c);
        if (scans == null || scans.isEmpty() || current <= 0) {
            return null;
        }
        WiFiCheckItemInterference item = new WiFiCheckItemInterference(WiFiCheckItem.CHECK_STATE_FINISH,
                WiFiCheckItem.CHECK_TYPE_WIFI_INTERFERENCE, c.getString(AppResources.StringRes.gateway_wifi_checkup_wifi_interference));
        String bssid = NetworkUtils.getConnectedBssid(c);
        fillInterference(item, scans, current, bssid);
        return item;
    }

    /**
     * Every other access point adds interference to its own channel, the stronger the more
     * (0 at -100 dBm up to 100 at -30 dBm); the channels of the current band are rated, the least
     * loaded is the best, the most loaded the worst, and the quality is the load of the current one.
     */
    static void fillInterference(WiFiCheckItemInterference item, List<ScanResult> scans, int current, String ownBssid) {
        boolean band5g = current > 14;
        TreeMap<Integer, Integer> load = new TreeMap<>();
        if (!band5g) {
            for (int ch = 1; ch <= 13; ch++) load.put(ch, 0);
        }
        load.put(current, 0);
        for (ScanResult scan : scans) {
            int channel = NetworkUtils.frequencyToChannel(scan.frequency);
            if (channel <= 0 || (channel > 14) != band5g) continue;
            if (ownBssid != null && ownBssid.equalsIgnoreCase(scan.BSSID)) continue;
            int strength = Math.max(0, Math.min(70, scan.level + 100));
            Integer old = load.get(channel);
            load.put(channel, (old == null ? 0 : old) + strength * MAX_NEIGHBOUR_INTERFERENCE / 70);
        }
        List<ChannelInterface> array = new ArrayList<>();
        int best = current, worst = current;
        for (Map.Entry<Integer, Integer> e : load.entrySet()) {
            array.add(new ChannelInterface(e.getKey(), e.getValue()));
            if (e.getValue() < load.get(best)) best = e.getKey();
            if (e.getValue() > load.get(worst)) worst = e.getKey();
        }
        item.setInterfaceArray(array);
        item.setCurrentChannel(current);
        item.setBestChannel(best);
        item.setWorstChannel(worst);
        item.setChannelQuality(load.get(current));
        item.setChannelType(band5g ? WiFiCheckItem.CCHANNEL_TYPE_5GCH : WiFiCheckItem.CCHANNEL_TYPE_24G);
    }

    public WiFiCheckItemSafeDetect getSafeDetect() {
        Context c = context();
        if (!NetworkUtils.isWifiConnected(c)) {
            return null;
        }
        WiFiCheckItemSafeDetect item = new WiFiCheckItemSafeDetect(WiFiCheckItem.CHECK_STATE_FINISH,
                WiFiCheckItem.CHECK_TYPE_SAFE_DETECT, c.getString(AppResources.StringRes.gateway_wifi_checkup_safe_detect));
        DhcpInfo dhcp = NetworkUtils.getDhcpInfo2(c);
        String gateway = dhcp == null ? null : NetworkUtils.intToIpAddress(dhcp.gateway);
        item.setExistARPAttack(isArpSpoofed(readArp(), gateway));
        item.setDNSHijack(resolvesReservedName());
        item.setFakeFishingWifi(hasOpenTwin(NetworkUtils.getScanResults2(c), NetworkUtils.getCleanSsid(c), NetworkUtils.getConnectedBssid(c)));
        return item;
    }

    /** Another IP that answers with the gateway's hardware address is the mark of ARP spoofing. */
    static boolean isArpSpoofed(Map<String, String> arp, String gateway) {
        if (gateway == null || !arp.containsKey(gateway)) return false;
        String gatewayMac = arp.get(gateway);
        for (Map.Entry<String, String> e : arp.entrySet()) {
            if (!e.getKey().equals(gateway) && e.getValue().equalsIgnoreCase(gatewayMac)) return true;
        }
        return false;
    }

    /** A name under the reserved .invalid domain never resolves unless the DNS answers falsely. */
    private static boolean resolvesReservedName() {
        try {
            InetAddress.getByName("wifi-checkup.invalid");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** An open access point that copies the name of the connected, other one is a phishing twin. */
    static boolean hasOpenTwin(List<ScanResult> scans, String ssid, String ownBssid) {
        if (scans == null || TextUtils.isEmpty(ssid)) return false;
        for (ScanResult scan : scans) {
            if (!ssid.equals(scan.SSID) || (ownBssid != null && ownBssid.equalsIgnoreCase(scan.BSSID))) continue;
            String caps = scan.capabilities == null ? "" : scan.capabilities;
            if (!caps.contains("WPA") && !caps.contains("WEP") && !caps.contains("SAE") && !caps.contains("EAP")) return true;
        }
        return false;
    }

    public WiFiCheckItemConnectDevice getConnectDevice() {
        Context c = context();
        if (!NetworkUtils.isWifiConnected(c)) {
            return null;
        }
        WiFiCheckItemConnectDevice item = new WiFiCheckItemConnectDevice(WiFiCheckItem.CHECK_STATE_FINISH,
                WiFiCheckItem.CHECK_TYPE_CONNECT_DEVICE, c.getString(AppResources.StringRes.gateway_wifi_checkup_connect_device));
        List<ConnectDeviceModel> models = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (Map.Entry<String, String> e : readArp().entrySet()) {
            if (seen.add(e.getValue())) {
                models.add(new ConnectDeviceModel("", e.getValue(), e.getKey(), ""));
            }
        }
        item.setDeviceModels(models);
        return item;
    }

    /** IP to hardware address of every complete entry of the ARP table. */
    Map<String, String> readArp() {
        Map<String, String> arp = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] cols = line.trim().split("[ ]+");
                if (cols.length >= 6 && !line.contains("IP") && !"00:00:00:00:00:00".equals(cols[3])) {
                    arp.put(cols[0], cols[3]);
                }
            }
        } catch (IOException e) {
            // no table: no entries
        }
        return arp;
    }
}
