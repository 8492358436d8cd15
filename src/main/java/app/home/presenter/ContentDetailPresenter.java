/*
 * Drives a content detail screen. Each query method builds a string map of form parameters, posts
 * it through AndMusicHttpCallFactory, moves the reply to the Android main thread and hands the
 * parsed result to the attached ContentPageView. Every call on the view is guarded by a null check
 * of getView(), so a reply that arrives after the view has detached is not shown. Failures toast
 * the server's description, except in queryProjectorState, which passes the failure to the view;
 * queryChapterList also shows the empty state. The presenter keeps no fields of its own, and the
 * two fade helpers animate a TextView's alpha without any network work.
 */
package app.home.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import app.music.ui.LifecyclePresenter;
import app.session2.AppSession;
import app.smarthome.util.SmartHomeUtil;
import app.speaker.AppResources;
import app.util2.Logger2;

import com.evrerel.universalapp.andmusic.http.AndMusicHttpCallFactory;
import com.evrerel.universalapp.andmusic.http.AndMusicHttpResult;
import com.evrerel.universalapp.andmusic.http.AndMusicObserver;
import com.evrerel.universalapp.andmusic.mirobex.MirobexDeviceManager;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.BookState;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ContentBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.PayListBean;
import com.evrerel.universalapp.andmusic.mirobex.home.bean.ScreenStateBean;
import com.evrerel.universalapp.andmusic.mirobex.home.view.ContentPageView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;

public class ContentDetailPresenter extends LifecyclePresenter<ContentPageView> {
    /**
     * isRefresh is passed through untouched, so the view decides how to apply the page, and num
     * asks for 20 items. A failure only toasts and leaves the view as it was.
     */
    public void queryContentDetail(boolean isRefresh, String contentId, String sourceType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("num", "20");
        map.put("sourceType", sourceType);
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/mbhyxContent/getContentDetail", map, ContentBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<ContentBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<ContentBean> response, String timestamp) {
                        if (getView() != null) {
                            getView().showContentPage(isRefresh, response);
                        }
                    }

                    @Override
                    public void onFailed(String code, String des) {
                        SmartHomeUtil.showToast(des);
                    }
                });
    }

    /**
     * page is sent as its decimal text, so 2 becomes "2", with a fixed page size of 20.
     */
    public void queryChapterList(String contentId, int page, String sourceType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("pageNum", page + "");
        map.put("pageSize", "20");
        map.put("sourceType", sourceType);
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/mbhyxContent/getContentChapterList", map, ContentBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<ContentBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<ContentBean> response, String timestamp) {
                        if (getView() != null) {
                            getView().showContentResult(response);
                        }
                    }

                    @Override
                    public void onFailed(String code, String des) {
                        // Unlike the detail query, a failure here also switches the view to its
                        // empty state before the toast, so the view is told even when no chapters
                        // arrive.
                        if (getView() != null) {
                            getView().showContentEmpty();
                        }
                        SmartHomeUtil.showToast(des);
                    }
                });
    }

    public void queryBookState(String contentId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/bookCollection/queryBookState", map, BookState.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<BookState>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<BookState> response, String timestamp) {
                        // getData() is read before the view check, so the favor flag is extracted
                        // even when no view is attached; it is then handed to setLoading.
                        boolean favor = response.getData().isFavor();
                        if (getView() != null) {
                            getView().setLoading(favor);
                        }
                    }

                    @Override
                    public void onFailed(String code, String des) {
                        SmartHomeUtil.showToast(des);
                    }
                });
    }

    public void queryPayList(String contentId, String sourceType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("sourceType", sourceType);
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/opepackagepay/getOpePackagePayListInShopForContent", map, PayListBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<PayListBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<PayListBean> response, String timestamp) {
                        Logger2.logError(response.toString());
                        // The list is taken from the response before the view check and passed to
                        // showPayList as it is.
                        List<PayListBean.ListBean> list = response.getData().getList();
                        if (getView() != null) {
                            getView().showPayList(list);
                        }
                    }

                    @Override
                    public void onFailed(String code, String des) {
                        SmartHomeUtil.showToast(des);
                    }
                });
    }

    /**
     * chapterIndex travels as a string, like the other fields. The observer is typed to Object, so
     * the reply body is never inspected.
     */
    public void playBook(String contentId, String chapterId, String sourceType, String chapterIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("chapterId", chapterId);
        map.put("sourceType", sourceType);
        map.put("chapterIndex", chapterIndex);
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/bookPlay/play", map, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object response, String timestamp) {
                        // The player-success toast depends on the first entry of
                        // MirobexDeviceManager.deviceList. The list must hold at least one device,
                        // or get(0) throws.
                        if (MirobexDeviceManager.deviceList.get(0).getWithScreen() == 1) {
                            SmartHomeUtil.showToast(AppSession.getInstance().getContext().getString(AppResources.StringRes.player_success));
                        }
                        // hideRefresh runs after the optional toast, whatever the device's screen
                        // flag is.
                        if (getView() != null) {
                            getView().hideRefresh();
                        }
                    }

                    @Override
                    public void onFailed(String code, String des) {
                        SmartHomeUtil.showToast(des);
                    }
                });
    }

    /**
     * The projectName argument is sent under the key projectorName. Success only signals
     * onRefreshComplete, and the reply body is ignored.
     */
    public void startProjector(String contentId, String chapterId, String projectName, String chapterIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("contentId", contentId);
        map.put("chapterId", chapterId);
        map.put("projectorName", projectName);
        map.put("chapterIndex", chapterIndex);
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/projector/startPlay", map, Object.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<Object>() {
                    @Override
                    public void onSuccess(Object response, String timestamp) {
                        if (getView() != null) {
                            getView().onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailed(String code, String des) {
                        SmartHomeUtil.showToast(des);
                    }
                });
    }

    /**
     * Posts an empty parameter map. This is the only query here whose failure goes to the view,
     * through showMessage with the code and description, instead of a toast.
     */
    public void queryProjectorState() {
        HashMap<String, String> map = new HashMap<>();
        AndMusicHttpCallFactory.creater()
                .doPost("appservice/projector/queryState", map, ScreenStateBean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AndMusicObserver<AndMusicHttpResult<ScreenStateBean>>() {
                    @Override
                    public void onSuccess(AndMusicHttpResult<ScreenStateBean> response, String timestamp) {
                        if (getView() != null) {
                            getView().showScreenState(response);
                        }
                    }

                    @Override
                    public void onFailed(String code, String des) {
                        if (getView() != null) {
                            getView().showMessage(code, des);
                        }
                    }
                });
    }

    public void fadeOut(TextView textView) {
        // Animates only when SDK_INT is above 20, which means API 21 and later. On older versions
        // the view's visibility and alpha are left unchanged.
        if (Build.VERSION.SDK_INT > 20) {
            // The view is made visible first so the fade can be seen even if it started hidden.
            textView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "alpha", 1.0f, 0.0f);
            animator.setDuration(250);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Setting GONE after the 250 ms fade also frees the view's layout space. Its
                    // alpha remains 0, which fadeIn overrides by starting from 0 explicitly.
                    textView.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    }

    public void fadeIn(TextView textView) {
        if (Build.VERSION.SDK_INT > 20) {
            textView.setVisibility(View.VISIBLE);
            // Starts from alpha 0 rather than the current value, so a view that was fully visible
            // blanks at once and then fades in over 250 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(textView, "alpha", 0.0f, 1.0f);
            animator.setDuration(250);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            animator.start();
        }
    }
}
