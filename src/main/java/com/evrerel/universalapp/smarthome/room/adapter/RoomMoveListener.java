/*
 * Reports that a list item moved from one position to another.
 */
package com.evrerel.universalapp.smarthome.room.adapter;

public interface RoomMoveListener {

    void onMove(int fromPosition, int toPosition);
}
