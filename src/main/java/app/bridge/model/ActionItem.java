/*
 * Plain model types for bridge items; this one carries an action id and an action type beside the
 * inherited label.
 */
package app.bridge.model;

public class ActionItem extends BaseItem {
    private int actionType;
    private int actionId;

    public ActionItem(int actionId, int executeChildId, String label) {
        this.actionId = actionId;
        // The constructor's second argument is the value getActionType returns.
        this.actionType = executeChildId;
        this.label = label;
    }

    public int getActionType() {
        return actionType;
    }

    public int getActionId() {
        return actionId;
    }
}
