/*
 * Shows a small tip bubble as a popup placed above an anchor view, with optional text and
 * background. The constructor inflates and binds the content first, then measures it once at its
 * natural size. showAt uses that stored width and height to centre the bubble over the anchor.
 */
package app.infrared.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.speaker.AppResources;

/**
 * 红外提示 popup window
 *
 */
public class InfraredPopupWindow extends PopupWindow {

    private View contentView;
    private TextView tipView;
    private RelativeLayout infraredLayout;
    private int contentHeight;
    private int contentWidth;

    public InfraredPopupWindow(Context context, String tipText, int tipBg) {
        super(context);

        initView(context, tipText, tipBg);
        measureContent();
    }


    /**
     * 计算内容宽高
     */
    private void measureContent() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable, here fully transparent, is set together with outside-touchable so
        // that taps outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        setFocusable(true);
        setOutsideTouchable(true);

        // Measuring without constraints gives the content its natural size. This must run after
        // initView, because contentView is null until it is inflated.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        contentHeight = contentView.getMeasuredHeight();
        contentWidth = contentView.getMeasuredWidth();
    }

    /**
     * 内容初始化
     */
    private void initView(Context context, String tipText, int tipBg) {
        contentView = View.inflate(context, AppResources.LayoutRes.hardware_pw_infrared_imply, null);
        setContentView(contentView);

        bindContent(tipText, tipBg);
    }

    /**
     * 绑定提示文字和背景
     */
    private void bindContent(String tipText, int tipBg) {
        tipView = (TextView) getContentView().findViewById(AppResources.IdRes.tv_imply);
        infraredLayout = (RelativeLayout) getContentView().findViewById(AppResources.IdRes.relative_infrared);

        // An empty or null tip keeps the layout's own text.
        if (!TextUtils.isEmpty(tipText)) {
            tipView.setText(tipText);
        }
        // A tipBg of 0 keeps the layout's default look. Any other value is used as the tip's
        // background resource, and the outer container's background is cleared so only the tip's
        // shows.
        if (tipBg != 0) {
            tipView.setBackgroundResource(tipBg);
            infraredLayout.setBackground(null);
        }
    }

    /**
     * 显示在view正上方水平居中
     */
    public void showAt(View view) {
        int offset[] = new int[2];
        view.getLocationOnScreen(offset);

        // x centres the content over the anchor, and y puts the content's bottom at the anchor's
        // top. For example, an anchor at (100, 500) with width 80 and content of 120×40 gives x 80
        // and y 460.
        int distanceToLeftScreen = offset[0] + (view.getWidth() / 2) - (contentWidth / 2);
        int x = distanceToLeftScreen;
        int y = offset[1] - contentHeight;

        showAtLocation(view, 0, x, y);

        showAsDropDown(view);
    }
}
