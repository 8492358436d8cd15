package com.cmcc.tracesdk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.tracesdk.client.TraceApplication;
import com.v2.sdktestbed.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The tracing SDK's demo screens, run under the SDK's TraceApplication. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TraceApplication.class)
public class TraceDemoTest {

    @Test
    public void demoScreensOpenAsNewTracedSessionsAndListTheEvents() {
        TraceApplication app = (TraceApplication) RuntimeEnvironment.getApplication();
        long session = TraceApplication.sessionId;

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.home_container));
        assertEquals(session + 1, TraceApplication.sessionId);

        TraceListActivity list = Robolectric.buildActivity(TraceListActivity.class).setup().get();
        assertEquals(session + 2, TraceApplication.sessionId);
        assertFalse(app.isAppBackground());
        ListView events = list.findViewById(R.id.tv);
        assertEquals(list.adapter, events.getAdapter());
        assertEquals(0, events.getAdapter().getCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        Map<String, String> event = new HashMap<>();
        event.put("raw", "click:login");
        event.put("proxy", "sent");
        list.dataList.add(event);
        list.adapter.notifyDataSetChanged();
        TextView raw = events.getAdapter().getView(0, null, events).findViewById(R.id.tv);
        TextView proxy = events.getAdapter().getView(0, null, events).findViewById(R.id.txt);
        assertEquals("click:login", raw.getText().toString());
        assertEquals("sent", proxy.getText().toString());
    }
}
