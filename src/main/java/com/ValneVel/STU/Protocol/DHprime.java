/*
 * Holds a fixed sixteen-byte value, copied on the way in and on the way out.
 */
package com.ValneVel.STU.Protocol;

public final class DHprime {
	private final byte[] value;
	private static final String txtError = "invalid length";
	public static final int length = 16;

	// construction
	public DHprime(byte[] value) {
		if (value.length != length) {
			throw new IllegalArgumentException(txtError);
		}
		this.value = value.clone();
	}

	public DHprime(byte[] value, int offset) {
		// Needs sixteen bytes from offset: a 20-byte array with offset 5 leaves 15 and throws.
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

	/**
	 * True only when every byte is zero; the loop stops at the first nonzero byte.
	 */
	public final boolean isEmpty() {
		boolean empty = true;
		for (byte myValue : value) {
			if (myValue != 0) {
				empty = false;
				break;
			}
		}
		return empty;
	}
}
