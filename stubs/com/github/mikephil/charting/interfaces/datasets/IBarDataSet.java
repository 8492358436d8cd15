// Stand-in for MPAndroidChart 3.x (not served): a data set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.DataSet;

public interface IBarDataSet {
    DataSet<?> asDataSet();
}
