/*
 * Adds horizontal gaps around RecyclerView items. The first item gets the full space on its left
 * and the last item the full space on its right. Inner edges get half each, so two neighbours
 * together leave one full space.
 */
package com.evrerel.universalapp.smarthome.model;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private int space;

	public SpacesItemDecoration(int space) {
		this.space = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
			RecyclerView.State state) {
		outRect.right = outRect.left = space;
		// The cast needs the parent to use a LinearLayoutManager, or it throws ClassCastException.
		LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
		// 首项左侧、末项右侧留整个间距，其余各侧留一半
		if(parent.getChildAdapterPosition(view) == 0){
			outRect.left = space;
			// A list with one item gets full space on both sides. With space 20, the first item
			// gets 20/10, middle items 10/10 and the last 10/20; an odd space such as 15 halves
			// down to 7.
			outRect.right = layoutManager.getItemCount() == 1 ? space : space / 2;
		}
		else if(parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1){
			outRect.left = space / 2;
			outRect.right = space;
		}
		else{
			outRect.left = space / 2;
			outRect.right = space / 2;
		}
	}
}
