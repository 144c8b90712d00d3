/*
 * AES key sizes with codes 0 to 2; AES256's code 2 also appears in encryption status.
 */
package com.ValneVel.STU.Protocol;

public enum SymmetricKeyType {
	AES128((byte) 0),
	AES192((byte) 1),
	AES256((byte) 2);

	private final byte value;

	// construction
	private SymmetricKeyType(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
