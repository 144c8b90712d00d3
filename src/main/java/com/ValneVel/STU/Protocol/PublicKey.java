/*
 * Holds exactly 16 key bytes; both constructors copy their input and getValue returns a copy, so
 * no caller can change the stored key.
 */
package com.ValneVel.STU.Protocol;

public class PublicKey {
	private final byte[] value;
	private static final String txtError = "invalid length";
	public static final int length = 16;

	// construction
	public PublicKey(byte[] value) {
		if (value.length != length) {
			throw new IllegalArgumentException(txtError);
		}
		this.value = value.clone();
	}

	public PublicKey(byte[] value, int offset) {
		// Rejects when fewer than 16 bytes remain after offset; later bytes are ignored, so a
		// 20-byte array at offset 1 keeps bytes 1 to 16.
		if (value.length - offset < length) {
			throw new IllegalArgumentException(txtError);
		}
		this.value = new byte[length];
		System.arraycopy(value, offset, this.value, 0, length);
	}

	// accessor methods
	public final byte[] getValue() {
		return value.clone();
	}
}
