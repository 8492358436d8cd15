package app.ui.fragment2;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The tab pages (rules, rule log, device list) load their data in lazyLoad: once the page has its
 * view and is the one shown, not while it waits hidden in the pager, and again after its view is
 * rebuilt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        int loads;
        int views;

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public View getLoadingTarget(View view) {
            return view;
        }

        @Override
        public void initView(View view) {
            views++;
        }

        @Override
        public void lazyLoad() {
            loads++;
        }
    }

    @Test
    public void loadsOnceWhenShownAndAgainAfterTheViewIsRebuilt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page hidden = new Page();
        hidden.setUserVisibleHint(false);
        Page shown = new Page();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, hidden).add(android.R.id.content, shown).commitNow();

        assertEquals(1, shown.views);
        assertEquals(1, shown.loads);
        assertEquals(0, hidden.loads);

        shown.setUserVisibleHint(true);
        assertEquals(1, shown.loads);

        hidden.setUserVisibleHint(true);
        assertEquals(1, hidden.loads);

        activity.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
        assertEquals(2, shown.views);
        assertEquals(2, shown.loads);
    }
}
