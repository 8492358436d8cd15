/*
 * Shows nearby Wi-Fi networks in a list dialog and passes the one the user taps to a callback
 * supplied by the caller. Each refresh starts a scan, reads WifiManager's results, sorts them with
 * signalComparator and drops repeated SSIDs before handing them to the adapter. Only networks in
 * the 2.4 GHz band can be picked; taps on others are ignored and the dialog stays open.
 */
package app.wificonfig.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.main.R;

import com.evrerel.universalapp.smarthome.hjkh.video.adapter.WifiDetailAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class WifiListDialog extends DialogFragment {

    private List<ScanResult> scanResults = new ArrayList<>();
    private WifiDetailAdapter adapter;
    /**
     * Must be set through setCallback before the user taps a network, because the click handler
     * calls it directly.
     */
    private ValueCallback<ScanResult> callback;

    // Sorts by frequency, then by descending signal level
    private Comparator<ScanResult> signalComparator = new Comparator<ScanResult>() {
        @Override
        public int compare(ScanResult w1, ScanResult w2) {
            int order = 0;
            // Both keys are compared only on API 19 and newer; on older versions every pair
            // compares equal, and the stable sort leaves the scan order unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                order = Integer.compare(w1.frequency, w2.frequency);
            }
            if (order == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Negated so the stronger level comes first, for example -40 dBm before -70 dBm.
                order = - Integer.compare(w1.level, w2.level);
            }
            return order;
        }
    };

    public static WifiListDialog newInstance() {
        WifiListDialog dialog = new WifiListDialog();
        return dialog;
    }

    public void setCallback(ValueCallback<ScanResult> callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog has no title and a transparent window background, and touches outside it do
        // not close it.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.hekanhu_dialog_wifi_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Button btnRefresh = (Button) view.findViewById(R.id.btn_refresh);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        RecyclerView rvWifi = (RecyclerView) view.findViewById(R.id.rv_wifi);

        rvWifi.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WifiDetailAdapter();
        rvWifi.setAdapter(adapter);
        adapter.setOnWifiClickListener(new WifiDetailAdapter.OnWifiClickListener() {
            @Override
            public void onWifiClick(ScanResult result) {
                if (result != null) {
                    if (isIn24GhzBand(result.frequency)) {
                        callback.onReceiveValue(result);
                        dismiss();
                    }
                }
            }
        });

        // The list is filled once when the view is created and again on each refresh tap.
        refreshList();

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshList();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void refreshList() {
        // Returns early on a null or empty scan, so the adapter keeps showing the previous list.
        scanResults.clear();
        scanResults = scanWifi();
        if (scanResults == null || scanResults.isEmpty()) {
            return;
        }

        // Sorting before deduplication means the entry kept for each SSID is the first in sort
        // order: lowest frequency, then strongest signal.
        Collections.sort(scanResults, signalComparator);
        removeDuplicateSsids(scanResults);
        if (scanResults != null && scanResults.size() > 0) {
            adapter.setResults(scanResults);
        }
    }

    private List<ScanResult> scanWifi() {
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // startScan only requests a new scan; getScanResults returns the results the system
        // already holds, so a refresh may show the previous scan.
        wifiManager.startScan();
        List<ScanResult> scanResults = wifiManager.getScanResults();
        return scanResults;
    }

    private void removeDuplicateSsids(List<ScanResult> list) {
        if (list.isEmpty()) {
            return;
        }
        HashMap<String, ScanResult> map = new HashMap<>();
        // After a removal, i and count both step back so the element that shifted into index i is
        // checked next. For SSIDs [A, B, A], the entry at i=2 is removed, leaving i=1 and count=2,
        // and the loop then ends.
        for (int i = 0, count = list.size(); i < count; i++) {
            ScanResult scanResult = list.get(i);
            if (map.containsKey(scanResult.SSID)) {
                list.remove(scanResult);
                i--;
                count--;
            } else {
                map.put(scanResult.SSID, scanResult);
            }
        }
    }

    /**
     * Frequency in MHz
     */
    private boolean isIn24GhzBand(int wifiFreq) {
        // Both bounds are exclusive: 2412 passes, 5180 fails, and exactly 2400 or 2500 is
        // rejected.
        return (wifiFreq > 2400 && wifiFreq < 2500);
    }
}
