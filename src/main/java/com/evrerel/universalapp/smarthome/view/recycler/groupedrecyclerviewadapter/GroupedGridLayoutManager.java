package com.evrerel.universalapp.smarthome.view.recycler.groupedrecyclerviewadapter;

public class GroupedGridLayoutManager {
}
