/*
 * Second step after the privacy dialog is declined: shows a refusal dialog whose "keep reading"
 * button reopens the privacy dialog for the same version and whose other button exits the app.
 */
package app.base.viewmodel;

import android.view.View;

/**
 * 暂不同意监听器
 */
public class PrivacyDeclineListener implements View.OnClickListener{
    public final CheckVersionPresenter presenter;
    /**
     * The agreement version to show again if the user chooses to keep reading.
     */
    public final String version;

    public PrivacyDeclineListener(final  CheckVersionPresenter presenter, final String version) {
        this.presenter = presenter;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        presenter.showAlert("若您不同意本隐私政策，很遗憾我们将无法为您提供服务",
                new PrivacyRetryListener(this),
                new ExitAppListener(this),
                "继续查看", "退出应用", false);
    }
}
