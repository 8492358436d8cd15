/*
 * Shares a web link to the WEIXIN or WEIXIN_CIRCLE channel through the Umeng ShareAction API, or
 * copies it to the clipboard. showShareDialog stores the thumbnail, url, title and description in
 * fields and opens a ShareDialog. That dialog reports the picked option label back to onShare,
 * which dispatches on the label and reads the stored fields, so those fields only hold a real link
 * after showShareDialog has run. shareApp is one caller: it fetches a QR-code address with
 * EasyHttp and opens the dialog with the three standard options. Share results arrive on the
 * UMShareListener callbacks: a completed share closes the dialog, while an error or a cancel only
 * shows a toast.
 */
package com.zenritor.community.feature.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.zhouyou.http.EasyHttp;
import app.base.viewmodel.AppBaseViewModel;
import app.network.api.BaseErrorObserver;
import app.threading.WeixinUtil;

import com.zenritor.community.Community;
import com.zenritor.community.R;
import com.zenritor.community.bean.remote.req.QrcodeAddress;
import com.zenritor.community.bean.remote.rsp.QrcodeAddressRsp;
import com.zenritor.widget.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;

public class ShareViewModel extends AppBaseViewModel implements ShareDialog.ShareDialogListener, UMShareListener {

    /**
     * Set by showShareDialog and null until then, so dismissShareDialog does nothing before the
     * first dialog is shown.
     */
    private ShareDialog shareDialog;
    private int thumbnailResId;
    private String url, title, description;

    /**
     * Puts the link on the primary clipboard under the label app_link and confirms with a toast; a
     * null or empty link only gets an error toast.
     */
    public void copyLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            ClipData myClip = ClipData.newPlainText("app_link", link);
            if (myClip != null) {
                ClipboardManager cm = (ClipboardManager) getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(myClip);
                Toast.makeText(getContext(), getStrFromRes(R.string.link_has_copied), Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            showToast("地址为空");
        }
    }

    public void dismissShareDialog() {
        if (shareDialog != null)
            shareDialog.dismiss();
    }


    @Override
    public void onShare(String way) {
        // Compares the clicked label with the same string resources that shareApp passes in as
        // options; any other label is ignored.
        if (TextUtils.equals(way, getStrFromRes(R.string.wechatShare)))
            share(SHARE_MEDIA.WEIXIN, thumbnailResId, url, title, description);
        else if (TextUtils.equals(way, getStrFromRes(R.string.wechatCircle)))
            share(SHARE_MEDIA.WEIXIN_CIRCLE, thumbnailResId, url, title, description);
        else if (TextUtils.equals(way, getStrFromRes(R.string.copy_link)))
            copyLink(url);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Only a completed share closes the dialog, so after an error or a cancel the user can pick
     * another option.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        dismissShareDialog();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast("取消分享");
    }


    /**
     * Stops with a toast if the WeixinUtil check fails or the url is empty. An empty title or
     * description falls back to the wx_share_title or wx_share_description resource. Registering
     * this as the callback sends the outcome to onResult, onError or onCancel.
     */
    public void share(SHARE_MEDIA shareChannel, int thumbResId, String url, String title, String description) {
        if (!WeixinUtil.isWeixinInstalled(getContext())) {
            showToast("您没有安装微信，无法分享");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            showToast("分享地址为空，无法分享");
            return;
        }
        UMImage thumb = new UMImage(getContext(), thumbResId);
        UMWeb web = new UMWeb(url);
        web.setTitle(TextUtils.isEmpty(title) ? getStrFromRes(R.string.wx_share_title) : title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(TextUtils.isEmpty(description) ? getStrFromRes(R.string.wx_share_description) : description);//描述
        new ShareAction(getContext())
                .setPlatform(shareChannel)
                .withMedia(web)
                .setCallback(this)
                .share();
    }

    public void shareApp() {
        EasyHttp.get(new QrcodeAddress().getPath())
                .headers(Community.getInstance().addToken())
                .execute(new BaseErrorObserver<QrcodeAddressRsp>(getMsgHelper()) {
                    @Override
                    public void onSuccess(QrcodeAddressRsp baseResponse) {
                        String url = baseResponse.getQRCode();
                        // The QR-code address from the response becomes the shared link, and the
                        // default title and description resources are passed explicitly.
                        showShareDialog(R.mipmap.ic_cmcc_hxq_share_new, url, getStrFromRes(R.string.wx_share_title), getStrFromRes(R.string.wx_share_description),
                                getStrFromRes(R.string.wechatShare),
                                getStrFromRes(R.string.wechatCircle),
                                getStrFromRes(R.string.copy_link));
                    }
                });
    }


    /**
     * The varargs labels become the dialog's option list in the order given, and those labels are
     * what onShare later receives.
     */
    public void showShareDialog(int thumbnailResId, String url, String title, String description, String... way) {
        this.thumbnailResId = thumbnailResId;
        this.url = url;
        this.title = title;
        this.description = description;
        shareDialog = new ShareDialog(getContext(), R.style.transparentFrameWindowStyle, this,
                Arrays.asList(way));
        shareDialog.show();
    }

}
