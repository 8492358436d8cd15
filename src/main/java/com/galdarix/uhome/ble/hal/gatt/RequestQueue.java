/*
 * Runs GATT requests strictly one at a time. The head stays queued while it is in progress,
 * enqueue dispatches only into an empty queue, and completeCurrent removes the head and dispatches
 * the next one.
 */
package com.galdarix.uhome.ble.hal.gatt;

import java.util.LinkedList;
import java.util.Queue;

public class RequestQueue {

	private Queue<GattRequest> queue = new LinkedList<>();

	private RequestListener2 listener;

	private void dispatchHead() {
		GattRequest request = queue.peek();
		// setListener must be called before the first dispatch, because listener is used without a
		// check.
		listener.onRequest(request);

	}

	public void enqueue(GattRequest request) {

		int size = queue.size();

		queue.add(request);

		// Example: enqueue into an empty queue sees sizes 0 then 1 and dispatches; a second
		// enqueue sees size 1 and waits for completeCurrent.
		if (queue.size()==1 && size == 0) {
			dispatchHead();
		}
	}

	public void clear() {
		queue.clear();
	}

	public void completeCurrent() {
		queue.poll();
		if (null != queue && queue.size() > 0) {
			dispatchHead();
		}
	}

	public void setListener(RequestListener2 listener) {
		this.listener = listener;
	}
}
