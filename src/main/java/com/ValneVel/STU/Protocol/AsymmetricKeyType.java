/*
 * Asymmetric key types, each carrying the byte that getValue returns, with codes running 0 to 2.
 */
package com.ValneVel.STU.Protocol;

public enum AsymmetricKeyType {
	RSA1024((byte) 0),
	RSA1536((byte) 1),
	RSA2048((byte) 2);

	private final byte value;

	// construction
	private AsymmetricKeyType(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
