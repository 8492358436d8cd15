/*
 * Base HTTP callback that splits failures by code. Codes 301 and 304 dismiss any loading indicator
 * and post a CodeAlertState event carrying the code. Every other error goes to dellError, which
 * shows the message as a toast when enabled and dismisses loading. Subclasses supply the success
 * handling. msgHelper may be null, and then every UI step is skipped.
 */
package app.network.api;

import com.zhouyou.http.callback.SimpleCallBack;
import app.opendoor.state.CodeAlertState;

import com.zenritor.base.MsgHelper;
import com.zhouyou.http.exception.ApiException;

public abstract class BaseErrorObserver<T> extends SimpleCallBack<T> {

    public static final int RELOGIN = 301;
    public static final int ACCOUNT_DELETED = 304;

    private MsgHelper msgHelper;
    /**
     * Defaults to true, so the one-argument constructor shows toasts for errors.
     */
    private boolean showToast = true;

    public BaseErrorObserver(MsgHelper msgHelper) {
        this.msgHelper = msgHelper;
    }

    public BaseErrorObserver(MsgHelper msgHelper, boolean showToast) {
        this.msgHelper = msgHelper;
        this.showToast = showToast;
    }


    public void dellError(ApiException e) {
        if (showToast && msgHelper != null) {
            msgHelper.showCommonToast(e.getMessage());
        }
        if(msgHelper != null) {
            msgHelper.dismissLoading();
        }
    }

    @Override
    public void onError(ApiException e) {
        // 重新登录或账号已删除时弹出提示，其余错误走通用处理
        if (e.getCode() == RELOGIN || e.getCode() == ACCOUNT_DELETED) {
            // This branch shows no toast; it only dismisses loading and opens the alert.
            if (msgHelper != null) {
                msgHelper.dismissLoading();
            }
            new CodeAlertState().setShowAlert(true).setCode(e.getCode()).postEvent();
        } else {
            dellError(e);
        }
    }
}
