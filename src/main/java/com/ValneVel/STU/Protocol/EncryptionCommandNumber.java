/*
 * Encryption command numbers with codes 1, 2, 4 and 5; 3 is unused, so the sent code is getValue,
 * never the ordinal.
 */
package com.ValneVel.STU.Protocol;

public enum EncryptionCommandNumber {
	SetEncryptionType((byte) 1),
	SetParameterBlock((byte) 2),
	GetParameterBlock((byte) 4),
	GenerateSymmetricKey((byte) 5);

	private final byte value;

	// construction
	private EncryptionCommandNumber(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
