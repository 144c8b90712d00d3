/*
 * Default modes HID and Serial, with codes 1 and 2; no member uses 0.
 */
package com.ValneVel.STU.Protocol;

public enum DefaultMode {
	HID((byte) 1),
	Serial((byte) 2);

	private final byte value;

	// construction
	private DefaultMode(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
