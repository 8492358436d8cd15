// Stand-in for MPAndroidChart 3.x (not served): a selected value. This stand-in has no tap
// selection, so none is ever made; the type is named by markers and listeners.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
