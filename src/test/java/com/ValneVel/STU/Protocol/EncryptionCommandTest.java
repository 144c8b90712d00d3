/*
 * Tests the static encryption command builders: the size limits on image and parameter blocks, and
 * where a set-encryption-type command puts its three codes.
 */
package com.ValneVel.STU.Protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class EncryptionCommandTest {
	@Test
	void rejectsDataOverItsLimits() {
		// maxLengthSerial itself is accepted while 2558 bytes throw.
		new ImageDataBlock(new byte[ImageDataBlock.maxLengthSerial]);
		assertThrows(IllegalArgumentException.class, () -> new ImageDataBlock(new byte[2558]));

		Protocol.initializeSetParameterBlock(EncryptionCommandParameterBlockIndex.RSAn, new byte[64]);
		assertThrows(IllegalArgumentException.class,
				() -> Protocol.initializeSetParameterBlock(EncryptionCommandParameterBlockIndex.RSAn, new byte[65]));

		// 255 fits the length byte and reads back as (byte) 255, that is -1; 256 cannot fit and
		// throws.
		assertEquals((byte) 255,
				Protocol.initializeGetParameterBlock(EncryptionCommandParameterBlockIndex.RSAc, 255).getLengthOrIndex());
		assertThrows(IllegalArgumentException.class,
				() -> Protocol.initializeGetParameterBlock(EncryptionCommandParameterBlockIndex.RSAc, 256));
	}

	@Test
	void packsEncryptionTypeIntoOneByte() {
		EncryptionCommand command = Protocol.initializeSetEncryptionType(SymmetricKeyType.AES256,
				AsymmetricPaddingType.OAEP, AsymmetricKeyType.RSA1536);
		assertEquals(EncryptionCommandNumber.SetEncryptionType.getValue(), command.getEncryptionCommandNumber());
		assertEquals(SymmetricKeyType.AES256.getValue(), command.getParameter());
		// 0x81 matches OAEP's 2 shifted into the top two bits, 0x80, plus RSA1536's 1, while
		// AES256 takes the parameter byte.
		assertEquals((byte) 0x81, command.getLengthOrIndex());
	}
}
