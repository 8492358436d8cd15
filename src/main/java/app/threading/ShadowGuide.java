/*
 * Shows a highlight overlay around a target view and picks one of three guide components from the
 * view's column position. showGuide builds the overlay, and createComponent chooses the component.
 */
package app.threading;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.binioter.guideview.Component;
import com.binioter.guideview.GuideBuilder;
import com.zenritor.community.bean.remote.rsp.ServiceRsq;
import com.zenritor.community.feature.home_new.adapter.SimpleComponent;
import com.zenritor.community.feature.home_new.adapter.SimpleComponent2;
import com.zenritor.community.feature.home_new.adapter.SimpleComponent3;

public class ShadowGuide {

    /**
     * For an even size, the left half gets SimpleComponent2(4, 16) and the right half
     * SimpleComponent(4, 48). For an odd size, the middle position gets SimpleComponent3(4, 32).
     * With size 4 from showGuide, positions 0 and 1 take the first choice and 2 and 3 the second.
     */
    private static Component createComponent(int pos, int size) {
        int start;
        if (size % 2 == 0) {
            if (pos < size / 2) {
                start = 16;
                return new SimpleComponent2(4, start);
            } else {
                start = 48;
                return new SimpleComponent(4, start);
            }
        } else {
            int middlePos = size / 2;
            int start2;
            if (pos > middlePos) {
                start2 = 48;
                return new SimpleComponent(4, start2);
            } else if (pos == middlePos) {
                start2 = 32;
                return new SimpleComponent3(4, start2);
            } else {
                start2 = 16;
                return new SimpleComponent2(4, start2);
            }
        }
    }

    public static void showGuide(Context context, ServiceRsq pojo, View view, int pos) {
        Log.d("Shadow", "onShadow:" + pojo);
        // pojo is only logged and null-checked; a null one shows no guide.
        if (pojo == null) {
            return;
        }

        GuideBuilder builder = new GuideBuilder();

        builder.setTargetView(view)
            .setAlpha(200)
            .setHighTargetGraphStyle(1)
            .setHighTargetCorner(20)
            .setHighTargetPadding(10);

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });

        // pos % 4 maps any index to a four-column slot, so pos 5 is treated as slot 1.
        builder.addComponent(createComponent(pos % 4, 4));
        // context must be a FragmentActivity or the cast throws.
        builder.createGuide().show((FragmentActivity) context);
    }

}
