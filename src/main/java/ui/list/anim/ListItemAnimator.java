package ui.list.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The item animator of the app's lists. */
public class ListItemAnimator extends DefaultItemAnimator {
}
