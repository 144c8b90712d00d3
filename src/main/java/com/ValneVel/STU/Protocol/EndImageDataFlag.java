/*
 * Ends an image upload with Commit, code 0, or Abandon, code 1.
 */
package com.ValneVel.STU.Protocol;

public enum EndImageDataFlag {
	Commit((byte) 0),
	Abandon((byte) 1);

	private final byte value;

	// construction
	private EndImageDataFlag(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
