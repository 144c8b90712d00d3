/*
 * Asymmetric padding types None, PKCS1 and OAEP, with codes 0 to 2 that getValue returns.
 */
package com.ValneVel.STU.Protocol;

public enum AsymmetricPaddingType {
	None((byte) 0),
	PKCS1((byte) 1),
	OAEP((byte) 2);

	private final byte value;

	// construction
	private AsymmetricPaddingType(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
