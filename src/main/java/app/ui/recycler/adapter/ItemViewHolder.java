/*
 * Holds one inflated list row and caches its child views by id, so repeated lookups while binding
 * skip findViewById.
 */
package app.ui.recycler.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public View itemView;

    public SparseArray<View> views;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        views = new SparseArray<>();
    }

    public static <T extends ItemViewHolder> T create(Context context , ViewGroup parent , int layoutId){
        // Inflates with attachToRoot false, so the parent only supplies layout params and the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(layoutId , parent , false);
        return (T) new ItemViewHolder(view);
    }

    public View getItemView(){
        return itemView;
    }

    public <T extends View> T findView(int resId){
        View view = views.get(resId);
        // A missing id stores null, which reads as absent, so that id is looked up again on the
        // next call.
        if (view == null){
            view = itemView.findViewById(resId);
            views.put(resId , view);
        }
        return (T) view;
    }
}
