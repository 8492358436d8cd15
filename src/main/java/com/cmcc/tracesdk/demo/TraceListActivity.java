/*
 * Demo activity showing row maps in a ListView: a SimpleAdapter binds each row's "raw" value to
 * R.id.tv and its "proxy" value to R.id.txt.
 */
package com.cmcc.tracesdk.demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.v2.sdktestbed.R;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TraceListActivity extends Activity {

    public SimpleAdapter adapter;//ListView和数据之间的适配器
    public ListView listView;
    /**
     * Backing list for the adapter. SimpleAdapter reads it in place, so rows added later appear
     * only after adapter.notifyDataSetChanged().
     */
    public List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridview_item);
        // The same id names the ListView in gridview_item and the first text field in
        // listview_row.
        listView = (ListView) findViewById(R.id.tv);

        if (null != dataList) {
            adapter = new SimpleAdapter(this, dataList, R.layout.listview_row,
                    new String[] {"raw", "proxy"}, new int[] {R.id.tv, R.id.txt});
            listView.setAdapter(adapter);
        } else {
            Toast.makeText(this, "无数据", Toast.LENGTH_SHORT).show();
        }
    }
}
