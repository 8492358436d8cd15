// Stand-in for MPAndroidChart 3.x (not served): the chart's description text (none is set here,
// so only its on/off is kept).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
