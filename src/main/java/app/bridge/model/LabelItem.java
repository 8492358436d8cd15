/*
 * A model item that only sets the inherited label.
 */
package app.bridge.model;

public class LabelItem extends BaseItem {

    public LabelItem(String label) {
        this.label = label;
    }


}
