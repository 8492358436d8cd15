/*
 * A concrete switch button with no behaviour of its own. Its constructor passes every argument
 * unchanged to SwitchButton2, so the defaults for null flags or an empty type come from there.
 */
package control.switchbutton.model;

import org.jetbrains.annotations.NotNull;

public class DefaultSwitchButton extends SwitchButton2 {
    public DefaultSwitchButton(@NotNull Integer index, @NotNull String label, @NotNull String requestKey, @NotNull String requestValue, @NotNull String normalImg, @NotNull String selectedImg, @NotNull String disableImg, Boolean canUseWhenOff, Boolean selected, String buttonType) {
        super(index, label, requestKey, requestValue, normalImg, selectedImg, disableImg, canUseWhenOff, selected, buttonType);
    }
}
