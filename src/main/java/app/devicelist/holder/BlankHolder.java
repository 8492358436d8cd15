/*
 * A view holder that keeps its item view unchanged; prepare accepts a context and does nothing.
 */
package app.devicelist.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BlankHolder extends RecyclerView.ViewHolder {
  public BlankHolder(View view) {
    super(view);
  }

  public void prepare(Context context){


  }
}
