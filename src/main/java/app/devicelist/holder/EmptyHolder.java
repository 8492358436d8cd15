/*
 * A view holder with no views of its own, used for rows whose type code is unknown.
 */
package app.devicelist.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyHolder extends RecyclerView.ViewHolder {
    public EmptyHolder(View view) {
        super(view);
    }
}
