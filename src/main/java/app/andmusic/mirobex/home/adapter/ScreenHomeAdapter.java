/*
 * Drives a home screen list with a fixed shape. Position 0 is a remote-control card, position 1 is
 * a three-column grid of content backed by a nested BookListAdapter2, and positions from 2 on are
 * special content rows. The grid list and the special list are set independently, and each setter
 * triggers a full rebind. Tapping the remote first checks the first known device's network value.
 * It then posts a projector state query and opens the remote-control web page only when the
 * returned state is non-zero.
 */
package app.andmusic.mirobex.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.glide.GlideImageLoader2;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.speaker.session.SpeakerSessionManager;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeContentListTwoBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeTwoBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ScreenStateBean;
import com.evrerel.universalapp.andmusic.mirobex.web.MiroBexWebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the raw Adapter type. View types are 2 for the remote card, 4 for the grid and 1 for every
 * special row.
 */
public class ScreenHomeAdapter extends RecyclerView.Adapter {


    private List<HomeTypeContentListTwoBean.SpecialContentListBean> specialContents = new ArrayList<>();
    /**
     * This is the list handed to the grid holder each time position 1 is bound.
     */
    private List<HomeTypeTwoBean.ContentListBean> contentList=new ArrayList<>();

    private Activity activity;
    /**
     * The inflater is created once from the activity and reused for every row type.
     */
    private LayoutInflater inflater;


    public ScreenHomeAdapter(Activity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setContentList(List<HomeTypeTwoBean.ContentListBean> contentList) {
        this.contentList = contentList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;

        // The type depends only on position: 0 gives 2, 1 gives 4, and 5 gives 1.
        if (position == 0) {
            viewType = 2;
        } else if(1==position){
            viewType=4;
        } else {
            viewType=1;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The count adds 2 for the two fixed rows. An empty special list still yields 2 rows, and
        // 3 special items yield 5.
        return specialContents.size() + 2;
    }

    public void setSpecialContents(List<HomeTypeContentListTwoBean.SpecialContentListBean> specialContents) {
        this.specialContents = specialContents;
        notifyDataSetChanged();

    }


    /**
     * Base holder for all three row types. Its constructor calls initViews, which calls
     * setupContent. So setupContent runs inside the superclass constructor, before any subclass
     * field initializer or constructor body has run.
     */
    public abstract static class ScreenItemHolder extends RecyclerView.ViewHolder {

        public Activity activity;
        public ImageView coverView;
        public TextView titleView;
        public TextView descView;
        public TextView stateView;
        public RelativeLayout containerLayout;
        public RecyclerView recyclerView;



        public ScreenItemHolder(Activity activity, View itemView) {
            super(itemView);
            this.activity=activity;
            initViews(itemView);
        }

        public abstract void setupContent();

        /**
         * findViewById returns null for an id absent from the inflated layout, so each subclass
         * can rely only on the fields its own layout provides.
         */
        private void initViews(View view){
            recyclerView=view.findViewById(AppResources.IdRes.my_book_ry);
            coverView = itemView.findViewById(AppResources.IdRes.book_icon);
            titleView = itemView.findViewById(AppResources.IdRes.book_name);
            ImageView bgView = itemView.findViewById(AppResources.IdRes.book_bg);
            descView = itemView.findViewById(AppResources.IdRes.book_desc);
            stateView = itemView.findViewById(AppResources.IdRes.book_state);
            ImageView loveView = itemView.findViewById(AppResources.IdRes.love);
            containerLayout= itemView.findViewById(AppResources.IdRes.book_layout);
            setupContent();
        }

    }

    public static class ScreenListViewHolder extends ScreenItemHolder {

        public ScreenListViewHolder(Activity activity, View itemView) {
            super(activity, itemView);

        }

        @Override
        public void setupContent() {
        }
    }

    /**
     * The remote card reuses the base lookups; its own extra field is assigned after the base
     * constructor finishes.
     */
    public static class EquipmentViewHolder extends ScreenItemHolder {

        public ImageView remoteView;
        public EquipmentViewHolder(Activity activity, View itemView) {
            super(activity,itemView);
            //遥控器
            remoteView=itemView.findViewById(AppResources.IdRes.book_icon);

        }

        @Override
        public void setupContent() {

        }
    }


    public static class GridViewHolder extends ScreenItemHolder {

        private BookListAdapter2 bookAdapter;
        public List<HomeTypeTwoBean.ContentListBean> contentList = new ArrayList<>();

        public GridViewHolder(Activity activity, View itemView) {
            super(activity, itemView);

        }

        /**
         * The nested grid gets a 3-column GridLayoutManager and is made non-focusable. Its adapter
         * is created with whatever contentList holds while the base constructor runs.
         */
        @Override
        public void setupContent() {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            recyclerView.setFocusable(false);
            bookAdapter=new BookListAdapter2(activity,contentList);
            recyclerView.setAdapter(bookAdapter);
        }

        /**
         * Each bind replaces both the stored list and the nested adapter's list, then refreshes
         * the whole grid.
         */
        public void bindContents(List<HomeTypeTwoBean.ContentListBean> contentList) {
            this.contentList = contentList;
            bookAdapter.setBooks(contentList);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder types are disjoint subclasses, so exactly one branch matches each holder this
        // adapter creates.
        if (holder instanceof ScreenListViewHolder) {
            // The two fixed rows are skipped, so position 2 maps to special item 0 and position 6
            // maps to item 4.
            int listPosition = position - 2;
            bindSpecialItem((ScreenListViewHolder) holder, listPosition);
        } else if (holder instanceof ScreenHomeAdapter.GridViewHolder) {
            bindContentGrid((GridViewHolder) holder);
        }else if(holder instanceof EquipmentViewHolder){
            bindEquipmentItem((EquipmentViewHolder)holder);
        }
    }

    private void bindContentGrid(GridViewHolder holder) {

        // Each bind of position 1 passes the adapter's current contentList, so a setContentList
        // call shows up after the rebind it triggers.
        holder.bindContents(contentList);
    }


    private void bindEquipmentItem(EquipmentViewHolder holder) {
        // Loads the bundled remote-control drawable rather than a URL.
        GlideImageLoader2.loadResourceBookCoverError(holder.remoteView, AppResources.DrawableRes.screen_equipment_remote_control_new);
        holder.remoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first entry of deviceList is checked, so the list must be non-empty
                // when tapped. A network value of 2 shows the "设备已离线" toast; any other value goes
                // on to the server query.
                if(MirobexDeviceManager.deviceList.get(0).getNetwork()==2){
                    SmartHomeUtil.showToast("设备已离线");
                }else{
                    startProjectorQuery();
                }
            }
        });
    }

    // Opens the remote control page only while something is being projected
    private void startProjectorQuery() {
        HashMap<String, String> params = new HashMap<>();
        // Posts with an empty parameter map and switches to the main thread so the toasts and the
        // activity start run on the UI thread.
        AndMusicHttpCallFactory.creater().doPost("appservice/projector/queryState", params, ScreenStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<ScreenStateBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<ScreenStateBean> result, String message) {
                        // Null data shows the server's message. Otherwise a state of 0 shows the
                        // not-projecting toast, and any other state opens the remote-control URL.
                        if (result.getData() != null) {
                            if (result.getData().getState() != 0) {
                                MiroBexWebViewActivity.start(activity,
                                        SpeakerSessionManager.getInstance().getConnection().remoteControlUrl, true);
                                // Returning here keeps the not-projecting toast from also
                                // appearing after the page opens.
                                return;
                            }
                            SmartHomeUtil.showToast("当前未投屏内容，暂无法使用");
                        } else {
                            SmartHomeUtil.showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        // Network or server failures only surface as a toast of the failure
                        // message.
                        SmartHomeUtil.showToast(message);
                    }
                });
    }

    private void bindSpecialItem(ScreenListViewHolder holder, final int position) {

        // The position arrives already shifted by 2, so it indexes specialContents directly.
        final HomeTypeContentListTwoBean.SpecialContentListBean content = specialContents.get(position);
        holder.titleView.setText(content.getContentName());
        // The chapter count is shown followed by "集".
        holder.stateView.setText(content.getChapterCount()+"集");
        showContentSource(holder.descView,content.getSourceType());
        // 加载图片
        GlideImageLoader2.loadUrlNoAnimate(holder.coverView, content.getContentPicUrl(), AppResources.DrawableRes.asset_bookcover, AppResources.DrawableRes.asset_bookcover);
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BooksDetailActivity.startWithScreen(activity, content.getContentId(), content.getContentName(),content.getContentPicUrl(),content.getSourceType(),true);
            }
        });

    }

    /**
     * Maps sourceType codes "0" through "22" and "xyjn" to a fixed source label. Null or any other
     * value matches no branch and leaves the text unchanged, so a recycled row keeps the label
     * from its previous item.
     */
    private void showContentSource(TextView descView, String sourceType) {
        if("0".equals(sourceType)){
            descView.setText("内容来自咪咕灵犀");
        }else if("1".equals(sourceType)){
            descView.setText("内容来自全通教育");
        }else if("2".equals(sourceType)){
            descView.setText("内容来自贝瓦儿歌");
        }else if("3".equals(sourceType)){
            descView.setText("内容来自喜马拉雅");
        }else if("4".equals(sourceType)){
            descView.setText("内容来自口袋故事");
        }else if("5".equals(sourceType)){
            descView.setText("内容来自义方教育");
        }else if("6".equals(sourceType)){
            descView.setText("内容来自六一儿童");
        }else if("7".equals(sourceType)){
            descView.setText("内容来自新华云");
        }else if("8".equals(sourceType)){
            descView.setText("内容来自咪咕阅读");
        }else if("9".equals(sourceType)){
            descView.setText("内容来自创课教育");
        }else if("10".equals(sourceType)){
            descView.setText("内容来自格灵教育");
        }else if("11".equals(sourceType)){
            descView.setText("内容来自万博文化");
        }else if("12".equals(sourceType)){
            descView.setText("内容来自艾越科技");
        }else if("13".equals(sourceType)){
            descView.setText("内容来自绿色兄弟");
        }else if("14".equals(sourceType)){
            descView.setText("内容来自汇智通");
        }else if("15".equals(sourceType)){
            descView.setText("内容来自宝宝巴士");
        }else if("16".equals(sourceType)){
            descView.setText("内容来自大唐高鸿");
        }else if("17".equals(sourceType)){
            descView.setText("内容来自小腾科技");
        }else if("18".equals(sourceType)){
            descView.setText("内容来自方遒点读通");
        }else if("19".equals(sourceType)){
            descView.setText("内容来自西地传媒");
        }else if("20".equals(sourceType)){
            descView.setText("内容来自金榜题名");
        }else if("21".equals(sourceType)){
            descView.setText("内容来自北京软谷");
        }else if("22".equals(sourceType)){
            descView.setText("内容来自小鹅通");
        }else if("xyjn".equals(sourceType)){
            descView.setText("内容来自小雅技能");
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemView;
        // The view type chosen in getItemViewType selects both the layout and the holder class;
        // every type other than 2 and 4 becomes a special-content row.
        if (2 == viewType){
            itemView = inflater.inflate(AppResources.LayoutRes.screen_equipment_remote_control, parent, false);
            viewHolder = new EquipmentViewHolder(activity, itemView);
        }else if(4==viewType){
            itemView=  inflater.inflate(AppResources.LayoutRes.item_home_screen, parent, false);
            viewHolder=new GridViewHolder(activity,itemView);
        }else{
            itemView = inflater.inflate(AppResources.LayoutRes.screen_list_item, parent, false);
            viewHolder = new ScreenListViewHolder(activity, itemView);
        }

        return viewHolder;
    }

}
