/*
 * Wraps a row view in a ViewHolder that finds no child views and binds nothing.
 */
package app.devicelist.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MinimalHolder extends RecyclerView.ViewHolder {
    public MinimalHolder(View itemView) {
        super(itemView);
    }
}
