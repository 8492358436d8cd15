package com.evrerel.universalapp.smarthome.base.image.view;

public interface PinnedSectionRecyclerView {
}
