/*
 * Checked exception that carries only a text message.
 */
package com.v3.clsdk.p2p;

public class PeerException extends Exception {
	private static final long serialVersionUID = 2;

	public PeerException(String msg) {
		super(msg);
	}
}
