package app.core.base.smart.widget.picker.adapter;

public class NumericWheelAdapter {
}
