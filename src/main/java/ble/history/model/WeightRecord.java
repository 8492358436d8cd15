/*
 * Timestamped weight reading with a float weight and an integer unit code, both fixed at
 * construction and exposed through getters only.
 */
package ble.history.model;

public class WeightRecord extends TimedRecord {
    private float weight;
    private int unit;

    public WeightRecord(long timestamp, float weight, int unit) {
        super(timestamp);
        this.weight = weight;
        this.unit = unit;
    }

    public int getUnit() {
        return this.unit;
    }

    public float getWeight() {
        return this.weight;
    }
}
