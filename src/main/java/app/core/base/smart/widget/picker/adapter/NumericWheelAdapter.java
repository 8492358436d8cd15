package app.core.base.smart.widget.picker.adapter;

/**
 * The whole numbers from min to max as the items of a wheel. The four-number form also names the
 * part of the range that may be chosen (from enabledFrom to enabledTo).
 */
public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final int enabledFrom;
    private final int enabledTo;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, minValue, maxValue);
    }

    public NumericWheelAdapter(int minValue, int maxValue, int enabledFrom, int enabledTo) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.enabledFrom = enabledFrom;
        this.enabledTo = enabledTo;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public Object getItem(int index) {
        return index >= 0 && index < getItemsCount() ? minValue + index : 0;
    }

    public int indexOf(Object item) {
        return item instanceof Integer ? (Integer) item - minValue : -1;
    }

    /** Whether the item at the index lies in the part of the range that may be chosen. */
    public boolean isEnabled(int index) {
        int value = minValue + index;
        return value >= enabledFrom && value <= enabledTo;
    }
}
