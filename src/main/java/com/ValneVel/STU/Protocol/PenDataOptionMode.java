/*
 * Pen data option modes with codes 0 to 3; TimeCountSequence's 3 equals TimeCount's 1 ORed with
 * SequenceNumber's 2.
 */
package com.ValneVel.STU.Protocol;

public enum PenDataOptionMode {
	None((byte) 0),
	TimeCount((byte) 1),
	SequenceNumber((byte) 2),
	TimeCountSequence((byte) 3);

	private final byte value;

	// construction
	private PenDataOptionMode(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
