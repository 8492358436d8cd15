package app.core.base.ui.widget.adapter;

public class BaseDateAdapter {
}
