package support.recyclerview.snap;

import androidx.recyclerview.widget.LinearSnapHelper;

/**
 * Settles a scrolled list with the item nearest the middle centred.
 */
public class CenterSnapHelper extends LinearSnapHelper {
}
