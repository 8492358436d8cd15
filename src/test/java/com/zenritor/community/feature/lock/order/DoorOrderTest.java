package com.zenritor.community.feature.lock.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.ScreenText;
import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.nb.NbDoorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.DoorAccess;
import standin.server.StandInServer;
import standin.server.StandInState;

/** Ordering the one-key doors: the NB door grid's sort button, moving a door to the top, kept on leaving. */
@RunWith(RobolectricTestRunner.class)
public class DoorOrderTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    private static final List<String> DOORS = Arrays.asList("东门", "西门", "北门");

    /** The door names a list shows, in its order. */
    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 900, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            for (String text : row == null ? new ArrayList<String>() : ScreenText.visibleTexts(row.itemView)) {
                if (DOORS.contains(text)) {
                    out.add(text);
                }
            }
        }
        return out;
    }

    @Test
    public void aDoorMovedToTheTopLeadsTheNbDoorGridOnceTheOrderIsLeft() throws Exception {
        StandInState.Account account = StandInServer.state().account("13800000841");
        for (String door : DOORS) {
            DoorAccess.addDoor(account.communityUuid, 1, door);
        }
        UserInfo.UserBean user = new UserInfo.UserBean();
        user.setMobile(account.mobile);
        user.setCommunityUuid(account.communityUuid);
        user.setUserType(2);
        Community.getInstance().getUserState().setToken(StandInServer.state().issueToken(account.mobile));
        Community.getInstance().getUserState().setUserInfo(user);

        // as the door tab's one-key type opens the grid (DoorTypeViewModel)
        Bundle bundle = new Bundle();
        bundle.putInt("identify", 0);
        NbDoorActivity grid = Robolectric.buildActivity(NbDoorActivity.class,
                new Intent(Community.getInstance(), NbDoorActivity.class).putExtra("bundle", bundle)).setup().get();
        RecyclerView doors = grid.findViewById(R.id.ry_nb_lock);
        assertTrue(ScreenText.idleUntil(() -> names(doors).size() == 3, 20_000));

        grid.findViewById(R.id.iv_sort).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(LockOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("identify", -1));
        LockOrderActivity order = Robolectric.buildActivity(LockOrderActivity.class, next).setup().get();
        RecyclerView rows = order.findViewById(R.id.list);
        assertTrue(ScreenText.idleUntil(() -> names(rows).size() == 3, 20_000));
        List<String> before = names(rows);
        assertTrue(ScreenText.visibleTexts(rows.findViewHolderForAdapterPosition(0).itemView).contains("1"));

        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_top).performClick();
        List<String> moved = Arrays.asList(before.get(2), before.get(0), before.get(1));
        assertEquals(moved, names(rows));
        assertTrue(order.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(order.isFinishing());

        assertTrue(ScreenText.idleUntil(() -> moved.equals(names(doors)), 20_000));
    }
}
