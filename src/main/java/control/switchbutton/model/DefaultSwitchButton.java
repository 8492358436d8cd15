package control.switchbutton.model;

import s.c.a.d_2;

/**
 * Concrete button that adds no behaviour and passes every argument unchanged to SwitchButton2.
 */
public class DefaultSwitchButton extends SwitchButton2 {
    public DefaultSwitchButton(@d_2 Integer index, @d_2 String label, @d_2 String requestKey, @d_2 String requestValue, @d_2 String normalImg, @d_2 String selectedImg, @d_2 String disableImg, Boolean canUseWhenOff, Boolean selected, String buttonType) {
        super(index, label, requestKey, requestValue, normalImg, selectedImg, disableImg, canUseWhenOff, selected, buttonType);
    }
}
