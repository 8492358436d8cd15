package app.main.core.home.ui.widget;

/**
 * Another package's name for app.core.base.ui.widget.adapter.BaseDateAdapter.
 */
public abstract class BaseDateAdapter<T> extends app.core.base.ui.widget.adapter.BaseDateAdapter<T> {
}
