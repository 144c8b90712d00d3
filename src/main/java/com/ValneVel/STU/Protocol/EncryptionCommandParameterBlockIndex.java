/*
 * Parameter block indexes RSAe, RSAn and RSAc, codes 0 to 2, passed to initializeSetParameterBlock
 * and initializeGetParameterBlock.
 */
package com.ValneVel.STU.Protocol;

public enum EncryptionCommandParameterBlockIndex {
	RSAe((byte) 0),
	RSAn((byte) 1),
	RSAc((byte) 2);

	private final byte value;

	// construction
	private EncryptionCommandParameterBlockIndex(byte value) {
		this.value = value;
	}

	// accessor methods
	public final byte getValue() {
		return value;
	}
}
