package ext.recycler.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The lists' item animator: items fade and move in and out, a changed item is rebound in place without a cross-fade. */
public class ListItemAnimator extends DefaultItemAnimator {

    public ListItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
