/*
 * Runtime-retained marker naming the presenter class for a view class; @Inherited makes it visible
 * on subclasses of an annotated view class.
 */
package mvp.presenter.factory;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import app.speaker.assistant.base.BasePresenter2;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface CreatePresenter {

    Class<? extends BasePresenter2> value();
}
