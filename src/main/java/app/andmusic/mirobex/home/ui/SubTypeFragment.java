/*
 * Shows the content of one parent type as a grid of sub-type sections. newInstance stores the
 * parent type id in the arguments, and initView builds the RecyclerView and then copies that id
 * into parentId. onLoad sends one POST request with that id, page 1 and page size 6. Its callback
 * adds each sub-type's title row followed by its content rows to items, then gives them to the
 * adapter. Span sizes and clicks both key off the position codes 4 and 5, and only content rows
 * (code 5) open the book detail screen.
 */
package app.andmusic.mirobex.home.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.andmusic.mirobex.home.adapter.HomeContentAdapterFactory;
import app.home.presenter.HomePresenter;
import app.mirobex.skill.ui2.SectionSpacingDecoration;
import app.util.text.EventTracker;
import app.music.ui.BasePlayerFragment;
import app.ui.holder.ItemState;
import app.log2.DisplayUtil;

import com.bumptech.glide.Glide;
import com.evrerel.universalapp.andmusic.base.adapter.CommonRecyclerAdapter;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.BooksDetailActivity;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeContentListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.HomeTypeContentListBean.TypeListBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubTypeFragment extends BasePlayerFragment {
    private RecyclerView recyclerView;

    private HomeContentAdapterFactory itemFactory;
    private CommonRecyclerAdapter adapter;
    /**
     * Sub-types from the last response, each carrying its own content list.
     */
    private List<TypeListBean> typeList;

    /**
     * Set by initArguments from the "typeId" argument and sent by loadSubTypes as parentId. It
     * must be read before the first load, or the request carries null.
     */
    private String parentId;

    /**
     * Only ever appended to, never reset. This works because onLoad lets the request run once per
     * instance.
     */
    private List<ItemState> items = new ArrayList<>();

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Releases Glide's memory cache whenever this page is hidden.
        Glide.get(getContext()).clearMemory();
    }

    @Override
    public void onLoad() {
        // Because of this guard the request is sent once. A failure leaves the list empty, and
        // this class has no retry.
        if (!loadedOnce) {
            loadSubTypes();
            loadedOnce = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static SubTypeFragment newInstance(String typeId) {
        SubTypeFragment fragment = new SubTypeFragment();
        Bundle bundle = new Bundle();
        // Stored under "typeId" and read back into parentId by initArguments.
        bundle.putString("typeId", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_migu_viewpager;
    }

    @Override
    public void initView() {
        initView(rootView);
        // Runs after the view setup, so parentId is only set once initView has finished.
        initArguments();
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.pullable_recycleview);
        initRecyclerView();
    }

    private void initRecyclerView(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        itemFactory = new HomeContentAdapterFactory(getActivity(), width);
        adapter = new CommonRecyclerAdapter(getActivity(), itemFactory);
        View headerView = createHeaderView();
        // The 20dp spacer from createHeaderView is installed as the adapter's footer, so it sits
        // below the last row. No header is set here.
        adapter.setFooterView(headerView);
        // Each row is 15 spans wide. Titles (code 4) take all 15, content rows (code 5) take 5 so
        // three fit in a row, and the footer spacer takes the full row. Codes 2 and 3 have sizes
        // too, but this fragment never creates them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 15);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.hasHeader() && position == 0) {
                    return 15;
                }
                if (adapter.hasFooter() && position == adapter.getItemCount() - 1) {
                    return 15;
                }
                // With a header, position 1 would map to data index 0. The footer spacer is caught
                // above, so it never indexes getData().
                if (adapter.hasHeader()) {
                    position = position - 1;
                }
                switch (adapter.getData().get(position).getPosition()) {
                    case 2:
                        return 3;
                    case 3:
                    case 4:
                        return 15;
                    case 5:
                        return 5;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setFocusable(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        int dividerSpacing = 0;
        RecyclerView.ItemDecoration itemDecoration = new SectionSpacingDecoration.Builder()
                .setTop(dividerSpacing)
                .setBottom(dividerSpacing)
                .setLeft(dividerSpacing)
                .setRight(dividerSpacing).build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setItemClickListener(new CommonRecyclerAdapter.CommonItemClickListener() {
            @Override
            public <T> void onItemClick(View view, int position, ItemState<T> itemState) {
                // Only content rows react to clicks; title rows (code 4) fall through the switch.
                switch (itemState.getPosition()) {
                    case 5: {
                        // typeId and typeName were stamped onto the bean from its sub-type in
                        // loadSubTypes. The literal "3" is the value MirobexHomeFragment2 sends as
                        // "4".
                        TypeListBean.ContentListBean contentListBean = (TypeListBean.ContentListBean) itemState.getData();
                        BooksDetailActivity.startWithType(getActivity(), contentListBean.getContentId(), contentListBean.getContentName(), contentListBean.getContentPicUrl(), contentListBean.getSourceType(), "3", contentListBean.getTypeId(), contentListBean.getTypeName());
                        Map<String, String> params = new HashMap<>();
                        params.put("contentId", contentListBean.getContentId());
                        params.put("contentName", contentListBean.getContentName());
                        params.put("sourceType", contentListBean.getSourceType());
                        params.put("typeId", contentListBean.getTypeId());
                        params.put("typeName", contentListBean.getTypeName());
                        EventTracker.trackEvent("Music_Content_SubType_Book", params);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 创建页脚 View
     *
     * @return View
     */
    private View createHeaderView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // -1 is MATCH_PARENT for the width. The height is 20dp converted to pixels, giving an
        // empty vertical block of fixed height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, DisplayUtil.dpToPx(getContext(), 20.0F));
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        return linearLayout;
    }

    /**
     * 加载指定集的 SubTypes
     */
    private void loadSubTypes() {
        // Asks for page 1 with page size 6 under the stored parentId. This class never requests a
        // later page.
        HashMap<String, String> map = new HashMap<>();
        map.put("parentId", parentId);
        map.put("pageNum", "1");
        map.put("pageSize", "6");
        AndMusicHttpCallFactory.creater().doPost("appservice/mbhyxContent/getSubTypeListWithContent", map, HomeTypeContentListBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new AndMusicObserver<AndMusicHttpResult<HomeTypeContentListBean>>() {
            @Override
            public void onSuccess(AndMusicHttpResult<HomeTypeContentListBean> resp, String message) {
                // 技能分类
                typeList = resp.getData().getTypeList();
                // Each sub-type adds its title row before its content rows. For example, two
                // sub-types with 3 and 2 items give 7 rows: title, 3 contents, title, 2 contents.
                for (int index = 0; index < typeList.size(); index++) {
                    // add title
                    ItemState itemStateTitle = new ItemState<>();
                    TypeListBean typeListBean = typeList.get(index);
                    List<TypeListBean.ContentListBean> contentList = typeListBean.getContentList();
                    if (contentList != null && !contentList.isEmpty()) {
                        // The quoted title joins the first device's wake word with the first
                        // content name. Sub-types with empty or missing content keep their own
                        // typeOneName but still get a title row.
                        typeListBean.setTypeOneName("“" + MirobexDeviceManager.deviceList.get(0).getWakeUp() + "，我想听" + contentList.get(0).getContentName() + "”");
                    }
                    itemStateTitle.setData(typeListBean);
                    itemStateTitle.setSection(R.layout.item_recycler_discover_book_title);
                    itemStateTitle.setPosition(4);
                    items.add(itemStateTitle);

                    // add books
                    if (contentList != null) {
                        for (TypeListBean.ContentListBean bean : contentList) {
                            ItemState itemStateTitle2 = new ItemState<>();
                            // Copying the sub-type's id and name onto each bean lets the code 5
                            // click pass them to BooksDetailActivity and the tracked event.
                            bean.setTypeId(typeListBean.getTypeId());
                            bean.setTypeName(typeListBean.getTypeName());
                            itemStateTitle2.setData(bean);
                            itemStateTitle2.setSection(R.layout.item_booklist_info2);
                            itemStateTitle2.setPosition(5);
                            items.add(itemStateTitle2);
                        }
                    }
                }
                // setData runs once with the whole list. When the response has no sub-types, it
                // receives an empty list.
                if (adapter != null && items != null) {
                    adapter.setData(items);
                }
            }

            @Override
            public void onFailed(String errorCode, String description) {

            }
        });
    }

    private void initArguments() {
        // Without arguments, parentId stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            parentId = bundle.getString("typeId");
        }
    }
}
