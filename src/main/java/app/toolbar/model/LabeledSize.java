/*
 * Holds a width and height pair. getLabel returns null, because label has no setter and the
 * constructor takes no label.
 */
package app.toolbar.model;

public class LabeledSize {
	private int width;
	private int height;

	public LabeledSize(int nameId, int size) {
		super();
		// nameId is stored as the width and size as the height.
		this.width = nameId;
		this.height = size;
	}

	public String getLabel() {
		return label;
	}

	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	private String label;
}
