/*
 * Builds the four fragments behind the main screen's bottom tabs, and the views that show each
 * tab's icon and title. getFragments must run first. It creates the fragments, reads the user's
 * tab configuration, and fills the title array, the icon-resource arrays and iconMap. getTabView
 * and setViewTabed later read that shared state by position. Only slot 1 can be customised: an
 * applied config entry can replace its title, switch its icon from a drawable to a remote image
 * (marked by resource id 0), and swap its fragment for a web page.
 */
package com.zenritor.community.feature.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.config5.AppConstants;
import app.util3.ResourceUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.rsp.TabConfigRsp;
import com.zenritor.community.feature.home_new.HomeNewFragment;
import com.zenritor.community.feature.lock.door.OpenDoorFragment;
import com.zenritor.community.feature.my_home.view.MyHomeFragment;
import com.zenritor.community.feature.user.ui.UserFragment;
import com.zenritor.community.feature.web.WebFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 生成主页底部tab对应的fragment及tab视图.
 */
public class MainFragsGenerator {
    /**
     * Unselected icon for each tab position. An entry of 0 means the icon is loaded from the path
     * in iconMap instead of from a drawable.
     */
    private final int[] M_TAB_RES = {
        R.drawable.tab_0_unselected, R.drawable.tab_1_unselected,
        R.drawable.tab_3_unselected, R.drawable.tab_4_unselected
    };

    /**
     * Selected icon for each tab position, with the same rule that 0 means a remote icon looked up
     * through iconMap.
     */
    private final int[] M_TAB_RES_PRESSED = {
        R.drawable.tab_0_selected, R.drawable.tab_1_selected,
        R.drawable.tab_3_selected, R.drawable.tab_4_selected
    };

    /**
     * Tab titles, empty until getFragments calls tabContentInit. Slot 1 may then be overwritten
     * from the config.
     */
    private final String[] M_TAB_TITLE = new String[4];
    private List<TabConfigRsp.TabConfigBean> tabConfigList;

    private Fragment[] fragments;
    private Context context;
    /**
     * Maps a configured tab title to its icon path. Tab views find their remote icon by comparing
     * their own title with these keys.
     */
    private HashMap<String,String> iconMap = new HashMap<>();

    public MainFragsGenerator(Context context) {
        this.context = context;
    }

    private void tabContentInit() {
        M_TAB_TITLE[0] = context.getString(R.string.tab_0);
        M_TAB_TITLE[1] = context.getString(R.string.tab_1);
        M_TAB_TITLE[2] = context.getString(R.string.tab_2);
        M_TAB_TITLE[3] = context.getString(R.string.tab_4);
    }

    /**
     * Returns an element of the array built by the latest getFragments call. Before that call the
     * array is null.
     */
    public Fragment getFragmentAt(int i) {
        return fragments[i];
    }

    /**
     * Each call creates new fragment instances and replaces the stored array, so getFragmentAt
     * afterwards refers to these new instances.
     */
    public Fragment[] getFragments() {

        fragments = new Fragment[4];
        fragments[0] = new HomeNewFragment();
        fragments[1] = new MyHomeFragment();
        fragments[2] = new OpenDoorFragment();
        fragments[3] = new UserFragment();

        tabConfigList = Community.getInstance().getUserState().getTabConfigList();
        // Titles are reset from string resources before the config is applied, so a repeated call
        // starts from the default titles.
        tabContentInit();
        //默认配置
        if (tabConfigList == null || tabConfigList.size() <= 0) {
            // With no config, slot 1 goes back to its default title and drawables, which also
            // undoes any 0 ids left by an earlier call.
            M_TAB_TITLE[1] = context.getString(R.string.tab_1);
            M_TAB_RES[1] = R.drawable.tab_1_unselected;
            M_TAB_RES_PRESSED[1] = R.drawable.tab_1_selected;
        } else {
            //检测配置
            for (TabConfigRsp.TabConfigBean bean : tabConfigList) {
                // Only entries with target page 0 and apply flag 1 take effect. Each match
                // overwrites slot 1, so the last matching entry in the list wins.
                if (bean.getTargetPage() == 0 && 1 == bean.getApply()) {
                    if (!TextUtils.isEmpty(bean.getPageName())) {
                        M_TAB_TITLE[1] = bean.getPageName();
                        iconMap.put(bean.getPageName(), bean.getPageIcon());
                    } else {
                        M_TAB_TITLE[1] = context.getString(R.string.tab_1);
                    }
                    if (!TextUtils.isEmpty(bean.getPageIcon())) {//返回空时使用默认icon
                        // Setting 0 makes getTabView and setViewTabed load the icon through
                        // iconMap under this tab's title. If pageName was empty, no iconMap entry
                        // was added for this bean.
                        M_TAB_RES[1] = 0;
                        M_TAB_RES_PRESSED[1] = 0;
                    } else {
                        M_TAB_RES[1] = R.drawable.tab_1_unselected;
                        M_TAB_RES_PRESSED[1] = R.drawable.tab_1_selected;
                    }

                    /*content配置*/
                    if(!TextUtils.isEmpty(bean.getUrl())){
                        // A non-empty URL replaces slot 1's fragment with a WebFragment for that
                        // URL. Otherwise the native fragment stays.
                        fragments[1] = WebFragment.launchFromMain(bean.getUrl(), "Life", 1);
                    }
                }
            }
        }
        return fragments;
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_tab, null);
        ImageView tabContentImage = (ImageView) view.findViewById(R.id.tab_content_image);
        // A nonzero id is drawn directly. An id of 0 switches to loading the icon path stored in
        // iconMap for this tab's title.
        if (M_TAB_RES[position] != 0) {
            tabContentImage.setImageResource(M_TAB_RES[position]);
        } else {
            // If the remote load fails, the default unselected drawable is shown instead.
            RequestOptions defaultOptions = new RequestOptions().error(R.drawable.tab_1_unselected);
            for(String s: iconMap.keySet()){
                if(M_TAB_TITLE[position].equals(s)){
                    if(!TextUtils.isEmpty(iconMap.get(s))){
                        Glide.with(context).applyDefaultRequestOptions(defaultOptions).load(AppConstants.withBaseUrl(iconMap.get(s))).into(tabContentImage);
                    }
                }
            }
            // The grey filter makes the remote icon look unselected. setViewTabed sets a
            // transparent filter when the tab is selected, so the image shows in its own colours.
            tabContentImage.setColorFilter(ResourceUtils.getColor(context, R.color.color_cdcdcd_80));
        }
        TextView tabContentText = (TextView) view.findViewById(R.id.tab_content_text);
        tabContentText.setText(M_TAB_TITLE[position]);
        return view;
    }

    /**
     * Restyles a view from getTabView for the selected or unselected state, using the same
     * 0-means-remote rule per position.
     */
    public void setViewTabed(View view, boolean isTabed, int position) {
        ImageView tabContentImage = (ImageView) view.findViewById(R.id.tab_content_image);
        TextView tabContentText = (TextView) view.findViewById(R.id.tab_content_text);
        if (isTabed) {//选中状态
            if (M_TAB_RES_PRESSED[position] != 0) {
                tabContentImage.setImageResource(M_TAB_RES_PRESSED[position]);
            } else {
                // On failure the selected remote icon falls back to the selected default drawable.
                // The transparent filter shows the image in its own colours.
                RequestOptions defaultOptions = new RequestOptions().error(R.drawable.tab_1_selected);
                for(String s: iconMap.keySet()){
                    if(M_TAB_TITLE[position].equals(s)){
                        if(!TextUtils.isEmpty(iconMap.get(s))){
                            Glide.with(context).applyDefaultRequestOptions(defaultOptions).load(AppConstants.withBaseUrl(iconMap.get(s))).into(tabContentImage);
                        }
                    }
                }
                tabContentImage.setColorFilter(ResourceUtils.getColor(context, R.color.transparent));
            }
            tabContentText.setTextColor(ResourceUtils.getColor(context, R.color.tab_selected_color));
        } else {//未选中状态
            if (M_TAB_RES[position] != 0) {
                tabContentImage.setImageResource(M_TAB_RES[position]);
            } else {
                RequestOptions defaultOptions = new RequestOptions().error(R.drawable.tab_1_unselected);
                for(String s: iconMap.keySet()){
                    if(M_TAB_TITLE[position].equals(s)){
                        if(!TextUtils.isEmpty(iconMap.get(s))){
                            Glide.with(context).applyDefaultRequestOptions(defaultOptions).load(AppConstants.withBaseUrl(iconMap.get(s))).into(tabContentImage);
                        }
                    }
                }
                tabContentImage.setColorFilter(ResourceUtils.getColor(context, R.color.color_cdcdcd_80));
            }
            // The title colour follows the state in both branches, however the icon was set.
            tabContentText.setTextColor(ResourceUtils.getColor(context, R.color.tab_unselected_color));
        }
    }
}
