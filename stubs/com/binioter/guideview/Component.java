// Stand-in for GuideView (com.binioter.guideview, not served): a view placed next to the
// highlighted target. Anchor: 1 left of, 2 above, 3 right of, 4 below, 5 over the target; fit
// position: 16 lines up with the target's start, 32 centres on it, 48 lines up with its end.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
