/*
 * Turns inking Off with code 0 or On with code 1.
 */
package com.ValneVel.STU.Protocol;

public enum InkingMode {
	Off((byte) 0),
	On((byte) 1);

	private final byte value;

	// construction
	private InkingMode(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
