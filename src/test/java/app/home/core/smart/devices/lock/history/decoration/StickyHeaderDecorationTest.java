package app.home.core.smart.devices.lock.history.decoration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrerel.universalapp.smarthome.devices.lock.util.stickyheader.StickyHeaderAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The lock history list groups its rows under sticky day headers: only the first row of each
 * group makes room for its header, and a row without a header (id -1) makes none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyHeaderDecorationTest {

    private static final long[] HEADER_IDS = {1, 1, 2, 2, 2, -1};
    private static final int HEADER_HEIGHT = 30;

    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return HEADER_IDS.length;
        }

        @Override
        public long getHeaderId(int position) {
            return HEADER_IDS[position];
        }

        @Override
        public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
            View header = new View(parent.getContext());
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEADER_HEIGHT));
            return new RecyclerView.ViewHolder(header) { };
        }

        @Override
        public void bindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        }
    }

    private static int[] topOffsets(boolean inline) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Rows rows = new Rows();
        list.setAdapter(rows);
        StickyHeaderDecoration decoration = new StickyHeaderDecoration(rows, inline);
        list.addItemDecoration(decoration);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1200);
        int[] tops = new int[HEADER_IDS.length];
        Rect rect = new Rect();
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            decoration.getItemOffsets(rect, child, list, new RecyclerView.State());
            tops[list.getChildAdapterPosition(child)] = rect.top;
        }
        return tops;
    }

    @Test
    public void firstRowOfEachGroupMakesRoomForItsHeader() {
        int[] tops = topOffsets(false);
        assertEquals(HEADER_HEIGHT, tops[0]);
        assertEquals(0, tops[1]);
        assertEquals(HEADER_HEIGHT, tops[2]);
        assertEquals(0, tops[3]);
        assertEquals(0, tops[4]);
        assertEquals("a row without a header", 0, tops[5]);
    }

    @Test
    public void inlineHeadersTakeNoRoom() {
        int[] tops = topOffsets(true);
        assertEquals(0, tops[0]);
        assertEquals(0, tops[2]);
    }
}
