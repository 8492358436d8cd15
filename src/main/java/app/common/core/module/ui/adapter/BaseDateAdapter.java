package app.common.core.module.ui.adapter;

/**
 * Another package's name for app.core.base.ui.widget.adapter.BaseDateAdapter (its list is dataList).
 */
public abstract class BaseDateAdapter<T> extends app.core.base.ui.widget.adapter.BaseDateAdapter<T> {
}
