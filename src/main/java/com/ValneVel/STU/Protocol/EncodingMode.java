/*
 * Image encodings for setStartImageData; the codes are 0, 1, 2 and 4, so send getValue, not the
 * ordinal.
 */
package com.ValneVel.STU.Protocol;

public enum EncodingMode {
	EncodingMode_1bit((byte) 0),
	EncodingMode_1bit_Zlib((byte) 1),
	EncodingMode_16bit((byte) 2),
	EncodingMode_24bit((byte) 4);

	private final byte value;

	// construction
	private EncodingMode(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
