/*
 * Reset kinds Software, code 0, and Hard, code 1; the settings test reads 1 back.
 */
package com.ValneVel.STU.Protocol;

public enum ResetFlag {
	Software((byte) 0),
	Hard((byte) 1);

	private final byte value;

	// construction
	private ResetFlag(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
