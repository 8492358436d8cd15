package app.remind.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The weekly repeat of an alarm: days are read from and written to the seven-flag mask. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepeatDayAdapterTest {

    private static RecyclerView show(String mask) {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(new RepeatDayAdapter(app, mask));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static RepeatDayAdapter.DayViewHolder row(RecyclerView list, int day) {
        return (RepeatDayAdapter.DayViewHolder) list.findViewHolderForAdapterPosition(day);
    }

    @Test
    public void workdaysAreTickedAndChangesReachTheMask() {
        RecyclerView list = show("1111100");
        assertEquals("每周一", RepeatDayAdapter.DayViewHolder.getNameText(row(list, 0)).getText().toString());
        assertTrue(RepeatDayAdapter.DayViewHolder.getCheckBox(row(list, 4)).isChecked());
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 0, 0}, RepeatDayAdapter.checkedFlags);

        RepeatDayAdapter.DayViewHolder.getCheckBox(row(list, 5)).setChecked(true);
        RepeatDayAdapter.DayViewHolder.getCheckBox(row(list, 0)).setChecked(false);
        assertArrayEquals(new int[]{0, 1, 1, 1, 1, 1, 0}, RepeatDayAdapter.checkedFlags);
    }

    @Test
    public void aDayTickedByTheUserStaysTickedWhenTheListIsBoundAgain() {
        RecyclerView list = show("1000000");
        RepeatDayAdapter.DayViewHolder.getCheckBox(row(list, 2)).setChecked(true);

        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        assertTrue(RepeatDayAdapter.DayViewHolder.getCheckBox(row(list, 2)).isChecked());
        assertArrayEquals(new int[]{1, 0, 1, 0, 0, 0, 0}, RepeatDayAdapter.checkedFlags);
    }
}
