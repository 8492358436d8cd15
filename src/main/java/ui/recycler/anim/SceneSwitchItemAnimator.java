package ui.recycler.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** The item animator of the scene-switch list. */
public class SceneSwitchItemAnimator extends DefaultItemAnimator {
}
