/*
 * Holds up to 2557 bytes of image data, copied on the way in and on the way out.
 */
package com.ValneVel.STU.Protocol;

public final class ImageDataBlock {
	private final byte[] data;
	private static final String txtError = "invalid length";
	public static final int maxLengthHID = 253;
	public static final int maxLengthSerial = 2557;
	/**
	 * The limit checked is the serial one, so a 300-byte block is accepted even though it exceeds
	 * maxLengthHID of 253.
	 */
	public static final int maxLength = maxLengthSerial;

	// construction
	public ImageDataBlock(byte[] data) {
		// An empty array is accepted and yields an empty block.
		if (data.length > maxLength) {
			throw new IllegalArgumentException(txtError);
		}
		this.data = data.clone();
	}

	public ImageDataBlock(byte[] data, int offset, int length) {
		if ((length < 0) || (length > maxLength) || (data.length - offset < length)) {
			throw new IllegalArgumentException(txtError);
		}
		this.data = new byte[length];
		System.arraycopy(data, offset, this.data, 0, length);
	}

	// accessor methods
	public final byte[] getData() {
		return data.clone();
	}
}
