// Stand-in for the CTID verification SDK's LayoutHolder (not served): inflates a layout and finds
// its views.
package cn.ctid.verification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutHolder {
    private final View rootView;

    public LayoutHolder(Context context, int layoutId) {
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
    }

    public View getRootView() {
        return rootView;
    }

    public View getView(int id) {
        return rootView.findViewById(id);
    }
}
