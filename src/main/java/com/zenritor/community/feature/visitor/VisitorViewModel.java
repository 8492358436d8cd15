package com.zenritor.community.feature.visitor;

import androidx.databinding.ObservableField;

import app.base.viewmodel.AppBaseViewModel;
import app.config5.H5UrlConstants;

import com.zenritor.community.bean.remote.rsp.UserInfo;
import com.zenritor.community.feature.web.WebActivity;

/**
 * The page a guest, or a user whose house is not verified, sees instead of the community services:
 * a guest is offered to log in with an account; a user without a house to register one (or, while
 * the registration is being reviewed, nothing to do).
 */
public class VisitorViewModel extends AppBaseViewModel {
    private static final int REVIEW_PENDING = 1;
    private static final int REVIEW_REJECTED = 4;

    public final ObservableField<String> status = new ObservableField<>("");
    public final ObservableField<Boolean> isExist = new ObservableField<>(false);

    public void refresh() {
        UserInfo.UserBean user = getUserInfo();
        if (user == null || isGuest()) {
            status.set("立即登录");
            isExist.set(true);
        } else if (user.getHouseUnderReview() == REVIEW_PENDING) {
            status.set("房屋认证审核中");
            isExist.set(false);
        } else {
            status.set(user.getHouseUnderReview() == REVIEW_REJECTED ? "重新认证房屋" : "认证房屋");
            isExist.set(true);
        }
    }

    public void onLogin() {
        UserInfo.UserBean user = getUserInfo();
        if (user == null || isGuest()) {
            systemLogout();
        } else {
            WebActivity.launch(getContext(), "RegisterHouse", String.format(H5UrlConstants.REGISTER_HOUSE_URL,
                    user.getCommunityUuid(), user.getCommunityName(), user.getMobile()));
        }
    }
}
