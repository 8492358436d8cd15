/*
 * Builds the three pages of the property home screen and the custom tab views that go with them,
 * and switches a tab view between its normal and pressed look. The icon, pressed-icon and title
 * arrays are all indexed by tab position, so position i lines up with the i-th fragment that
 * getFragments adds. Any position outside 0 to 2 throws ArrayIndexOutOfBoundsException.
 */
package com.zenritor.community.feature.property;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util3.ResourceUtils;

import com.zenritor.community.R;
import com.zenritor.community.feature.property.find.FindFragment;
import com.zenritor.community.feature.property.mine.MineFragment;
import com.zenritor.community.feature.property.work.WorkMainFragment;

import java.util.ArrayList;

public class PropertyFragsGenerator {
    private static final int[] M_TAB_RES = {
            R.drawable.nav_gongzuotai_0,
            R.drawable.nav_faxian_0,
            R.drawable.nav_wode_0
    };
    private static final int[] M_TAB_RES_PRESSED = {
            R.drawable.nav_gongzuotai_1,
            R.drawable.nav_faxian_1,
            R.drawable.nav_wode_1
    };

    private static final String[] M_TAB_TITLE = {
            "工作台",
            "发现",
            "我的"
    };

    /**
     * Used to inflate tab views and to resolve colors, so it must stay valid for as long as tab
     * views are being made or restyled.
     */
    private Context context;

    public PropertyFragsGenerator(Context context) {
        this.context = context;
    }

    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Appends to the field list and returns that same list, so each call adds three more
     * fragments; callers must call it only once.
     */
    public ArrayList<Fragment> getFragments() {
        fragments.add(new WorkMainFragment());
        // Both branches build a FindFragment, so the second page is a FindFragment in every case.
        fragments.add(TextUtils.equals("guangdong", "guangdong") ? new FindFragment() : new FindFragment());
        fragments.add(new MineFragment());
        return fragments;
    }

    public View getTabView(int position) {
        // The view is not attached to a parent; the TabLayout takes ownership of it once it is set
        // as a tab's custom view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_tab, null);
        ImageView iv_tab_content_image = view.findViewById(R.id.tab_content_image);
        iv_tab_content_image.setImageResource(M_TAB_RES[position]);
        TextView textView = view.findViewById(R.id.tab_content_text);
        textView.setText(M_TAB_TITLE[position]);
        return view;
    }

    /**
     * When tab is true, the pressed icon and black text are shown; when false, the normal icon and
     * the txt_color2 text color are restored. v must be a view from getTabView.
     */
    public void setViewTabed(View v, boolean tab, int position) {
        ImageView iv_tab_content_image = (ImageView) v.findViewById(R.id.tab_content_image);
        TextView tv_tab_content_text = (TextView) v.findViewById(R.id.tab_content_text);
        if (tab) {
            iv_tab_content_image.setImageResource(M_TAB_RES_PRESSED[position]);
            tv_tab_content_text.setTextColor(ResourceUtils.getColor(context, R.color.black));
        } else {
            iv_tab_content_image.setImageResource(M_TAB_RES[position]);
            tv_tab_content_text.setTextColor(ResourceUtils.getColor(context, R.color.txt_color2));
        }
    }
}
