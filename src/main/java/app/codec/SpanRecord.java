/*
 * Immutable value holder pairing a short start and end with a float weight, exposed only through
 * getters.
 */
package app.codec;

public class SpanRecord {
	private short start;
	private short end;
	private float weight;

	public SpanRecord(short start, short end, float weight) {
		this.start = start;
		this.end = end;
		this.weight = weight;
	}

	public short getStart() {
		return start;
	}

	public short getEnd() {
		return end;
	}

	public float getWeight() {
		return weight;
	}

}
