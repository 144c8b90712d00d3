/*
 * Holds a fixed two-byte value, copied on the way in and out so callers cannot change the stored
 * bytes.
 */
package com.ValneVel.STU.Protocol;

public final class DHbase {
	private final byte[] value;
	private static final String txtError = "invalid length";
	public static final int length = 2;

	// construction
	public DHbase(byte[] value) {
		if (value.length != length) {
			throw new IllegalArgumentException(txtError);
		}
		this.value = value.clone();
	}

	public DHbase(byte[] value, int offset) {
		// Needs two bytes from offset: a 5-byte array with offset 4 leaves 1 and throws.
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
