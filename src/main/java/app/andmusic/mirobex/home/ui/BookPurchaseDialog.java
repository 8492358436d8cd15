/*
 * Shows a purchase prompt for one book that offers the book alone, a listening-resources package,
 * or both, depending on the type and isAll arguments. newInstance packs the arguments into a
 * Bundle, onCreateView calls initViews to copy them into fields and choose which options and
 * labels appear, and onClick routes taps to buyAlbum or buyHearingResources. Both purchase paths
 * post a DeleteEvent, open a payment activity with the copied fields and dismiss, so they rely on
 * initViews having run first.
 */
package app.andmusic.mirobex.home.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.glide.GlideImageLoader2;
import app.music.event.DeleteEvent;
import app.speaker.AppResources.ColorRes;
import app.speaker.AppResources.DrawableRes;
import app.speaker.AppResources.IdRes;
import app.speaker.AppResources.LayoutRes;
import app.ui.mvp.BaseDialogFragment;

import com.evrerel.universalapp.andmusic.mirobex.home.PayOneBookActivity;
import com.evrerel.universalapp.andmusic.mirobex.my.HearingResourcesBuyActivity;

public class BookPurchaseDialog extends BaseDialogFragment implements View.OnClickListener {

    // 声音购买
    private RelativeLayout goumaiHearingLayout;

    private TextView recommendText;//推荐 标识
    private TextView tipText;
    private ImageView coverImage;//封面
    private TextView albumText;//相册资源
    private TextView hearingResourcesText;//畅听资源
    private ImageView closeButton;//关闭

    /**
     * These fields are copied from the argument Bundle in initViews and stay null (false for
     * isAll) until onCreateView has run.
     */
    private String type;
    private String contentId;
    private String price;
    private String bookName;
    private String sourceType;
    private String picUrl;
    private String minMoney;//"X元起"
    private boolean isAll;

    private void setupPlaceholder() {
    }

    /**
     * Each key written here is read back under the same name in initViews, so renaming it on one
     * side only leaves that field null.
     */
    public static BookPurchaseDialog newInstance(String price,
                                                 String bookName,
                                                 String type,
                                                 String contentId,
                                                 String sourceType,
                                                 String packageId,
                                                 boolean isAll,
                                                 String pic, String minMoney) {
        Bundle args = new Bundle();
        BookPurchaseDialog fragment = new BookPurchaseDialog();

        args.putString("type", type);
        args.putString("price", price);
        args.putString("bookName", bookName);
        args.putString("contentId", contentId);
        args.putString("sourceType", sourceType);
        args.putString("packageId", packageId);
        args.putString("pic", pic);
        args.putString("minMoney", minMoney);
        args.putBoolean("isAll", isAll);
        fragment.setArguments(args);
        return fragment;
    }

    private void afterViewCreated() {
    }


    /**
     * 畅听资源支付
     */
    private void buyHearingResources(){
        new DeleteEvent().post2();
        HearingResourcesBuyActivity.start(getActivity(), contentId, sourceType);
        dismiss();
    }


    private void initViews(View v) {
        type = getArguments().getString("type");
        contentId = getArguments().getString("contentId");
        price = getArguments().getString("price");
        bookName = getArguments().getString("bookName");
        sourceType = getArguments().getString("sourceType");
        String packageId = getArguments().getString("packageId");
        picUrl = getArguments().getString("pic");
        minMoney = getArguments().getString("minMoney");

        isAll = getArguments().getBoolean("isAll");

        RelativeLayout layout = (RelativeLayout) v.findViewById(IdRes.layout);

        goumaiHearingLayout = (RelativeLayout) v.findViewById(IdRes.goumai_hearing_layout);

        hearingResourcesText = (TextView) v.findViewById(IdRes.goumai_hearing_resources);
        recommendText = (TextView) v.findViewById(IdRes.goumai_hearing_resources_recommend);
        tipText = (TextView) v.findViewById(IdRes.goumai_hearing_resources_tip);
        albumText = (TextView) v.findViewById(IdRes.goumai_album);
        coverImage = (ImageView) v.findViewById(IdRes.pic);
        closeButton = (ImageView) v.findViewById(IdRes.close);

        GlideImageLoader2.loadUrlNoAnimate(coverImage, picUrl, DrawableRes.asset_bookcover, DrawableRes.asset_bookcover);

        setupPlaceholder();

        // All three views share this fragment as their listener, and onClick tells them apart by
        // view id.
        albumText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        goumaiHearingLayout.setOnClickListener(this);

        // 根据类型和是否全部显示购买选项
        if ("1".equals(type) && isAll) {
            // Type "1" with isAll keeps every option visible and labels the hearing row with the
            // starting price, e.g. minMoney "9.9" gives "购买畅听资源 9.9元起".
            hearingResourcesText.setText("购买畅听资源 " + minMoney + "元起");
        } else if ("1".equals(type) && !isAll) {
            // Type "1" without isAll hides the album option and the recommend badge, leaving only
            // the listening-resources offer.
            albumText.setVisibility(View.GONE);
            hearingResourcesText.setText("购买畅听资源 " + minMoney + "元起");
            recommendText.setVisibility(View.GONE);
        } else if ("2".equals(type) && !isAll) {
            // Type "2" without isAll turns the one remaining row into a buy-this-album button, and
            // onClick sends it to buyAlbum because neither isAll nor type "1" holds.
            hearingResourcesText.setText("购此专辑");
            tipText.setVisibility(View.GONE);
            recommendText.setVisibility(View.GONE);
            albumText.setVisibility(View.GONE);
        } else {
            // Any other combination, such as type "2" with isAll or an unrecognised type, keeps
            // the full layout with the starting-price label.
            hearingResourcesText.setText("购买畅听资源 " + minMoney + "元起");
        }
    }

    /**
     * 相册资源
     */
    private void buyAlbum() {

        new DeleteEvent().post2();

        PayOneBookActivity.start(getActivity(), bookName, picUrl, price, contentId, sourceType);
        dismiss();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.goumai_album) {//相册资源
            buyAlbum();
        } else if (v.getId() == IdRes.goumai_hearing_layout) {//畅听资源
            // The hearing row changes meaning with the mode: with isAll or type "1" it buys
            // listening resources, and otherwise it buys the single album. For example, type "2"
            // with isAll false calls buyAlbum, while type "2" with isAll true calls
            // buyHearingResources.
            if (isAll || type.equals("1"))
                buyHearingResources();
            else
                buyAlbum();
        } else if (v.getId() == IdRes.close) {//关闭
            dismiss();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.activity_book_goumai, container);

        initViews(v);
        afterViewCreated();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent window background lets the layout's own shape show through, a dim amount
        // of 0.5 darkens the screen behind by half, and tapping outside cancels the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorRes.transparent)));
        getDialog().getWindow().getAttributes().dimAmount = 0.5f;
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
