package com.zenritor.community.feature.lock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.R;
import com.zenritor.community.feature.lock.CombinedOpenResultHandler.CombinedResult;
import com.zenritor.community.feature.lock.door.DoorTypeAdapter;
import com.zenritor.community.feature.lock.door.DoorTypeWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Door type selection on the open-door tab, and how BLE and NB results of one open are merged. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DoorAccessTest {

    private static List<DoorTypeWrapper> types(String... names) {
        List<DoorTypeWrapper> list = new ArrayList<>();
        for (String n : names) {
            list.add(new DoorTypeWrapper(true, n, 0, 0, n));
        }
        return list;
    }

    @Test
    public void doorTypeTabsMarkOnlyTheChosenTypeAndReportClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new FrameLayout.LayoutParams(400, 2000));
        DoorTypeAdapter adapter = new DoorTypeAdapter(activity, false);
        final List<String> clicked = new ArrayList<>();
        adapter.setDoorTypeClickListener((door, position) -> clicked.add(door.getType() + "@" + position));
        list.setAdapter(adapter);
        List<DoorTypeWrapper> doors = types("faceDoor", "nbDoor", "qrcodeDoor");
        adapter.setDoorTypes(doors);
        adapter.updateSelectedState(doors.get(1));
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 2000);

        List<Integer> lines = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            lines.add(list.getChildAt(i).findViewById(R.id.bottom_line).getVisibility());
        }
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), lines);

        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("qrcodeDoor@2"), clicked);
    }

    @Test
    public void propertyDoorListTurnsVerticalFromThreeTypes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DoorTypeAdapter adapter = new DoorTypeAdapter(activity, true);
        adapter.setDoorTypes(types("nbDoor", "faceDoor"));
        assertEquals(1, adapter.getItemViewType(0));
        adapter.setDoorTypes(types("nbDoor", "faceDoor", "qrcodeDoor"));
        assertEquals(2, adapter.getItemViewType(0));
        ViewGroup parent = new FrameLayout(activity);
        assertEquals(R.id.tv_name, adapter.onCreateViewHolder(parent, 2).itemView.findViewById(R.id.tv_name).getId());
    }

    @Test
    public void combinedOpenShowsTheFirstSuccessOnceAndFailureOnlyWhenBothFail() {
        final List<CombinedResult> shown = new ArrayList<>();
        CombinedOpenResultHandler.CombinedResultCallback show = shown::add;
        CombinedOpenResultHandler handler = new CombinedOpenResultHandler();

        handler.handleCombinedOpenResultForBle(true, show);
        handler.handleCombinedOpenResultForNB(true, show);
        assertEquals(Arrays.asList(CombinedResult.SHOW_SUCCESS, CombinedResult.SHOW_NOTHING), shown);

        shown.clear();
        handler.resetBoth();
        handler.handleCombinedOpenResultForNB(false, show);
        handler.handleCombinedOpenResultForBle(false, show);
        assertEquals(Arrays.asList(CombinedResult.SHOW_NOTHING, CombinedResult.SHOW_FAILURE), shown);

        shown.clear();
        handler.resetBleOnly();
        handler.handleCombinedOpenResultForBle(false, show);
        assertEquals(Arrays.asList(CombinedResult.SHOW_FAILURE), shown);
    }
}
