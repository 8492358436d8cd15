/*
 * Shows the outcome of a payment and, when allowed, offers a link to rate the order. initData
 * takes its result from one of three places: a fake-pay flag, an H5 comment link extra, or a
 * PayResult parsed from JSON. handleResult sets the status text and image. Then either the
 * evaluate views are shown or showPayResult hides them and moves the complete button. For a parsed
 * success, checkEvaluate asks the server whether the order can be rated and builds commentUrl from
 * the reply. The click handlers read the shared result and commentUrl fields, post a ToggleState
 * and close the screen.
 */
package com.zenritor.community.feature.pay.callback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zhouyou.http.EasyHttp;
import app.core.base.BaseViewModel;
import app.opendoor.state.ToggleState;
import app.network.api.BaseErrorObserver;
import app.threading.TabUtils;

import com.google.gson.Gson;
import com.zenritor.base.BaseActivity;
import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.local.PayResult;
import com.zenritor.community.bean.remote.req.PayRemarkableReq;
import com.zenritor.community.bean.remote.rsp.PayRemarkable;
import com.zenritor.community.databinding.ActivityPayResultBinding;
import com.zenritor.community.feature.web.WebActivity;
import com.zenritor.widget.TopBar;
import com.zhouyou.http.exception.ApiException;

public class PayResultActivity extends BaseActivity<ActivityPayResultBinding, BaseViewModel> implements TopBar.OnTopBarEventListener {

    /**
     * Intent extra; when true, initData shows success without parsing any result or contacting the
     * server.
     */
    public static final String REQ_KEY_FAKE_PAY = "REQ_KEY_FAKE_PAY";

    /**
     * Intent extra key holding the payment result as JSON, parsed by Gson into PayResult.
     */
    private static final String PAY_RESULT = "result_response";
    private static final String TAG = "PayResultActivity";

    /**
     * Returned from initViewModel, so checkEvaluate's observer reports errors through the same
     * message helper.
     */
    private BaseViewModel viewModel = new BaseViewModel();
    private PayResult result;
    /**
     * Stays empty unless the H5 extra or checkEvaluate sets it, and evaluateClick only opens the
     * web page when it is non-empty.
     */
    private String commentUrl = "";

    @Override
    public int initContentView() {
        return R.layout.activity_pay_result;
    }

    @Override
    public BaseViewModel initViewModel() {
        return viewModel;
    }

    @Override
    public int initViewId() {
        return 13;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        binding.topBar.setOnTopBarEventListener(this);
        binding.topBar.applyDefaultStyle();
    }

    @Override
    public void initData() {
        super.initData();

        boolean fakePay = getIntent().getBooleanExtra(REQ_KEY_FAKE_PAY, false);
        if (fakePay) {
            result = new PayResult();
            result.setStatus("0");
            handleResult(result.getStatus());
            return;
        }

        String h5CommentUrl = getIntent().getStringExtra("h5CommentUrl");
        // A missing or empty H5 link selects the JSON path; any other value, even the text "null",
        // selects the H5 branch.
        if (TextUtils.isEmpty(h5CommentUrl)) {
            String resultJson = getIntent().getStringExtra(PAY_RESULT);
            Gson gson = new Gson();
            result = gson.fromJson(resultJson, PayResult.class);
            // A missing or empty JSON extra parses to null; the refresh event is still posted, but
            // the status text and image are left as the layout defines them.
            if (result == null) {
                new ToggleState(true).postEvent();
                return;
            }

            boolean isSuccess = handleResult(result.getStatus());
            if (isSuccess) {
                // Posted before the rating check, so listeners refresh whatever the check returns.
                new ToggleState(true).postEvent();
                checkEvaluate();
            } else {
                showPayResult();
            }
        } else {
            // H5评价链接
            result = new PayResult();
            result.setStatus("0");

            handleResult(result.getStatus());
            // The literal string "null" counts as no link: the status still reads success, but the
            // evaluate views are hidden.
            if (!TextUtils.equals(h5CommentUrl, "null")) {
                binding.btnEvaluate.setVisibility(View.VISIBLE);
                binding.tvEvaluate.setVisibility(View.VISIBLE);
                commentUrl = h5CommentUrl;
            } else {
                showPayResult();
            }
        }
    }

    /**
     * Sends the order id with the token headers. Only onSuccess decides whether the evaluate views
     * are shown. On error the base observer handles it and the views keep their layout state.
     */
    private void checkEvaluate() {
        String orderId = result.getOrderId();
        PayRemarkableReq req = new PayRemarkableReq();
        EasyHttp.get(req.getPath())
                .headers(Community.getInstance().addToken())
                .params(req.setPayOrderId(orderId)
                        .toMap())
                .execute(new BaseErrorObserver<PayRemarkable>(viewModel.getMsgHelper()) {

                    @Override
                    public void onSuccess(PayRemarkable payRemarkable) {
                        // This local shadows the field and is copied into it even when the button
                        // stays hidden.
                        String commentUrl = Community.getInstance().getOrderUrl(String.valueOf(payRemarkable.getUuid()));
                        PayResultActivity.this.commentUrl = commentUrl;
                        // Shown only when the flag is exactly 1 and a URL was built; for example,
                        // a flag of 0 or an empty URL falls through to showPayResult.
                        if (payRemarkable.getRamarkable() == 1 && !TextUtils.isEmpty(commentUrl)) {
                            findViewById(R.id.btn_evaluate).setVisibility(View.VISIBLE);
                            findViewById(R.id.tv_evaluate).setVisibility(View.VISIBLE);
                        } else {
                            showPayResult();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 处理支付结果
     *
     * @param result 支付状态，"0" 为成功
     * @return true:交易成功 false:交易失败
     */
    private boolean handleResult(String result) {
        // TextUtils.equals accepts null, so a null status counts as failure; "0" succeeds, while
        // "1" or null fail.
        boolean isSuccess = TextUtils.equals(result, "0");

        ((TextView) findViewById(R.id.tv_result)).setText(isSuccess ? "支付成功" : "支付失败");
        ((ImageView) findViewById(R.id.imageView)).setImageResource(isSuccess ? R.drawable.image_pay_success : R.drawable.image_pay_fail);

        return isSuccess;
    }


    /**
     * Hides both evaluate views and places the complete button centred between the sides of
     * cl_pay_result, 72 dp below tv_result, with its left margin cleared.
     */
    private void showPayResult() {
        TextView completeBtn = findViewById(R.id.btn_complete);
        // 完成按钮改为在结果文字下方居中
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(completeBtn.getLayoutParams());
        params.startToStart = R.id.cl_pay_result;
        params.endToEnd = R.id.cl_pay_result;
        params.topToBottom = R.id.tv_result;
        // The 72 dp offset is converted to pixels for the current screen density.
        params.topMargin = TabUtils.dpToPx(72.0F);
        params.leftMargin = 0;
        completeBtn.setLayoutParams(params);

        findViewById(R.id.btn_evaluate).setVisibility(View.GONE);
        findViewById(R.id.tv_evaluate).setVisibility(View.GONE);
    }

    @Override
    public void onTopBarLeftClick(View view) {
        // The top bar back action behaves exactly like the complete button.
        completeClick(view);
    }

    @Override
    public void onTopBarRightClick(View view) {

    }

    public void completeClick(View view) {
        // The flag is true only when a result exists with status "0"; PayCurrentFragment reloads
        // its list only for a true flag.
        new ToggleState(result != null && TextUtils.equals(result.getStatus(), "0")).postEvent();
        finish();
    }

    public void evaluateClick(View view) {
        new ToggleState(result != null && TextUtils.equals(result.getStatus(), "0")).postEvent();

        // Without braces only the launch is conditional; finish always runs.
        if (!TextUtils.isEmpty(commentUrl))
            WebActivity.launch(this, "CommentNowAfterPaying", commentUrl);
        finish();
    }
}
