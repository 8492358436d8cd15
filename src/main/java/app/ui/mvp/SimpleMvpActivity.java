/*
 * Abstract BaseDialogFragment subclass that drives a presenter through a PresenterDelegate. The
 * presenter comes from a class-keyed PresenterFactory and is set up when the field is initialized.
 * onCreate adds the optional provider, attaches this object as the view, and restores saved state
 * if any. Start, pause, stop and destroy forward after super, and resume passes the view again.
 * Saving stores the delegate's Bundle under "presenter_save_key".
 */
package app.ui.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.speaker.assistant.base.BasePresenter2;
import app.ui.fragment.PresenterDelegate;
import com.evrerel.universalapp.andmusic.mvp.presenter.PresenterProvider;
import com.evrerel.universalapp.andmusic.mvplibrary.proxy.MvpViewProxy;
import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;
import mvp.presenter.factory.PresenterFactory;

public abstract class SimpleMvpActivity<V extends MvpView,P extends BasePresenter2<V>> extends BaseDialogFragment
        implements MvpViewProxy<V,P>{

    /**
     * Built at construction, so the delegate exists before any callback; the factory is keyed on
     * the runtime subclass.
     */
    private PresenterDelegate<V,P> delegate = new PresenterDelegate<>(PresenterFactory.forPresenterClass(getClass()));

    /**
     * Returns null by default; overriding it gives the delegate a provider during onCreate.
     */
    public PresenterProvider<V,P> createPresenterFactory(){
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.setProvider(createPresenterFactory());
        // Attached after the provider is set, so the provider is in place when the view arrives;
        // the cast to V is unchecked.
        delegate.attachView((V)this);

        if(savedInstanceState != null){
            // Only for re-creation, when a saved Bundle is present.
            delegate.restoreState(savedInstanceState);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        delegate.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        delegate.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume passes this object to the delegate again as the view.
        delegate.updateView((V)this);
    }

    @Override
    public void onStop() {
        super.onStop();
        delegate.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.destroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // super is called first, so the base state is written before the presenter's Bundle is
        // added.
        outState.putBundle("presenter_save_key", delegate.saveState());
    }
}
