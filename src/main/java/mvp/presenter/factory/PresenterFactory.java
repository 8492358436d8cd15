/*
 * Creates presenters by reflection from the class named in a view class's @CreatePresenter
 * annotation. forPresenterClass reads the annotation once and keeps the class. Each later
 * providePresenter call then builds a new instance.
 */
package mvp.presenter.factory;

import com.evrerel.universalapp.andmusic.mvp.presenter.PresenterProvider;
import com.evrerel.universalapp.andmusic.mvplibrary.view.MvpView;
import app.speaker.assistant.base.BasePresenter2;

public class PresenterFactory<V extends MvpView, P extends BasePresenter2<V>> implements PresenterProvider<V,P> {

    private final Class<P> presenterClass;

    private PresenterFactory(Class<P> presenterClass){
        this.presenterClass=presenterClass;
    }

    public static <V extends MvpView, P extends BasePresenter2<V>> PresenterFactory<V,P> forPresenterClass(Class<?> viewClass){
        CreatePresenter annotation=viewClass.getAnnotation(CreatePresenter.class);
        Class<? extends BasePresenter2> presenterClass=annotation!=null?annotation.value():null;
        // The cast is unchecked, so P is whatever the caller infers, not verified against the
        // annotated class.
        return (PresenterFactory<V, P>) (presenterClass!=null?new PresenterFactory(presenterClass):null);
    }

    @Override
    public P providePresenter() {
        try {
            // Needs an accessible no-argument constructor; any exception from the constructor or
            // from access checks becomes a RuntimeException with a fixed message.
            return presenterClass.newInstance();
        }catch (Exception ex){
            throw new RuntimeException("Presenter创建失败!，检查是否声明了@CreatePresenter(xx.class)注解");
        }
    }
}
