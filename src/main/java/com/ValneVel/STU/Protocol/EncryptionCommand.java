/*
 * Packs a command number byte, a parameter byte, a length-or-index byte and up to 64 data bytes,
 * always held in a 64-byte zero-padded buffer.
 */
package com.ValneVel.STU.Protocol;

public final class EncryptionCommand {
	// constants
	public static final int maxDataLength = 64;
	private static final String txtError = "invalid data length";

	// attributes
	private final byte encryptionCommandNumber;
	private final byte parameter;
	private final byte lengthOrIndex;
	private final byte[] data;

	// construction
	public EncryptionCommand(EncryptionCommandNumber encryptionCommandNumber, byte parameter, byte lengthOrIndex, byte[] data) {
		// Null data is allowed and leaves the buffer all zero; more than 64 bytes throws before
		// anything is stored.
		if (data != null) {
			if (data.length > maxDataLength) {
				throw new IllegalArgumentException(txtError);
			}
		}
		this.encryptionCommandNumber = encryptionCommandNumber.getValue();
		this.parameter = parameter;
		this.lengthOrIndex = lengthOrIndex;
		// Short data is zero-padded: 10 bytes fill positions 0 to 9 and leave 10 to 63 zero.
		this.data = new byte[maxDataLength];
		if (data != null) {
			System.arraycopy(data, 0, this.data, 0, data.length);
		}
	}

	public EncryptionCommand(EncryptionCommandNumber encryptionCommandNumber, byte parameter, byte lengthOrIndex, byte[] data,
			int offset, int length) {
		if (data != null) {
			// Example: a 20-byte array with offset 15 and length 8 leaves only 5 bytes and throws.
			if ((length < 0) || (length > maxDataLength) || (data.length - offset < length)) {
				throw new IllegalArgumentException(txtError);
			}
		} else {
			// Without data only length 0 is valid, giving an all-zero buffer.
			if (length != 0) {
				throw new IllegalArgumentException(txtError);
			}
		}

		this.encryptionCommandNumber = encryptionCommandNumber.getValue();
		this.parameter = parameter;
		this.lengthOrIndex = lengthOrIndex;
		this.data = new byte[maxDataLength];
		if (data != null) {
			System.arraycopy(data, offset, this.data, 0, length);
		}
	}

	// accessor methods
	public final byte getEncryptionCommandNumber() {
		return encryptionCommandNumber;
	}

	public final byte getParameter() {
		return parameter;
	}

	public final byte getLengthOrIndex() {
		return lengthOrIndex;
	}

	public final byte[] getData() {
		return data;
	}
}
