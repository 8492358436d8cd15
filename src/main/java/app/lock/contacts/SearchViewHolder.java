/*
 * Holds the search row of a RecyclerView. The whole row forwards clicks to the listener given at
 * construction, and setSearchText fills its text view.
 */
package app.lock.contacts;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.speaker.AppResources;

public class SearchViewHolder extends RecyclerView.ViewHolder {

    private View.OnClickListener clickListener;
    private TextView searchView;
    public SearchViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        searchView =  itemView.findViewById(AppResources.IdRes.tv_search_content);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, and the click is then ignored.
                if(clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });

    }

    public void setSearchText(String searchHint) {
        searchView.setText(searchHint);
    }

}
