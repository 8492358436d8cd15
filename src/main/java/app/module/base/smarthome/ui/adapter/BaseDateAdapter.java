package app.module.base.smarthome.ui.adapter;

/**
 * Another package's name for app.common.core.smarthome.ui.widget.BaseDateAdapter.
 */
public abstract class BaseDateAdapter<T> extends app.common.core.smarthome.ui.widget.BaseDateAdapter<T> {
}
