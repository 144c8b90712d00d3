/*
 * Feeds hand-built byte arrays to Protocol's static decoders and checks every field of the plain,
 * option, encrypted, time-count-sequence and public key layouts and of the encryption status. Each
 * array joins the shared pen sample with layout-specific bytes, and the offset argument says where
 * decoding starts.
 */
package com.ValneVel.STU.Protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DecodeTest {
	// rdy 1, sw 2, pressure 0xA34, x 0x0102, y 0x0304
	private static final int[] pen = { 0xAA, 0x34, 0x01, 0x02, 0x03, 0x04 };

	private static byte[] bytes(int... values) {
		byte[] data = new byte[values.length];
		for (int i = 0; i < values.length; ++i) {
			// The cast keeps the low 8 bits, so 0xAA becomes -86 and 0xFF becomes -1 while the
			// source can write them unsigned.
			data[i] = (byte) values[i];
		}
		return data;
	}

	/**
	 * Concatenates the parts in order; with no parts it returns an empty array.
	 */
	private static byte[] join(int[]... parts) {
		int length = 0;
		for (int[] part : parts) {
			length += part.length;
		}
		int[] all = new int[length];
		int at = 0;
		for (int[] part : parts) {
			System.arraycopy(part, 0, all, at, part.length);
			at += part.length;
		}
		return bytes(all);
	}

	private static void assertPen(PenData penData) {
		assertEquals(1, penData.getRdy());
		assertEquals(2, penData.getSw());
		assertEquals(0xA34, penData.getPressure());
		assertEquals(0x0102, penData.getX());
		assertEquals(0x0304, penData.getY());
	}

	@Test
	void decodesEachPenReportLayout() {
		int[] report = { 0x01 };
		// Offset 1 skips the report id 0x01, so decoding starts at the pen sample.
		assertPen(Protocol.decodePenData(join(report, pen), 1));

		PenDataOption option = Protocol.decodePenDataOption(join(report, pen, new int[] { 0x12, 0x34 }), 1);
		assertPen(option);
		assertEquals(0x1234, option.getOption());

		int[] session = { 0x80, 0x00, 0x00, 0x05 };
		int[] second = { 0x00, 0x01, 0x00, 0x07, 0x00, 0x09 };
		// Encrypted layouts start at offset 0 with a four-byte session id, then two samples; 80 00
		// 00 05 reads high byte first as 0x80000005, negative as an int, and the second sample
		// gives rdy 0, pressure 1 and y 9.
		PenDataEncrypted encrypted = Protocol.decodePenDataEncrypted(join(session, pen, second), 0);
		assertEquals(0x80000005, encrypted.getSessionId());
		assertPen(encrypted.getPenData1());
		assertEquals(0, encrypted.getPenData2().getRdy());
		assertEquals(1, encrypted.getPenData2().getPressure());
		assertEquals(9, encrypted.getPenData2().getY());

		// Two two-byte options, 0x0011 and 0x0022, follow both samples.
		PenDataEncryptedOption encryptedOption = Protocol.decodePenDataEncryptedOption(
				join(session, pen, second, new int[] { 0x00, 0x11, 0x00, 0x22 }), 0);
		assertEquals(0x80000005, encryptedOption.getSessionId());
		assertPen(encryptedOption.getPenDataOption1());
		assertEquals(0x11, encryptedOption.getPenDataOption1().getOption());
		assertEquals(0x22, encryptedOption.getPenDataOption2().getOption());

		int[] timeSequence = { 0x12, 0x34, 0x00, 0x07 };
		PenDataTimeCountSequence sequence = Protocol.decodePenDataTimeCountSequence(join(pen, timeSequence), 0);
		assertPen(sequence);
		assertEquals(0x1234, sequence.getTimeCount());
		assertEquals(7, sequence.getSequence());

		// The two 0xEE bytes sit between the sequence and the session id and are never asserted,
		// so only their position matters.
		PenDataTimeCountSequenceEncrypted sequenceEncrypted = Protocol.decodePenDataTimeCountSequenceEncrypted(
				join(pen, timeSequence, new int[] { 0xEE, 0xEE }, session), 0);
		assertPen(sequenceEncrypted);
		assertEquals(7, sequenceEncrypted.getSequence());
		assertEquals(0x80000005, sequenceEncrypted.getSessionId());

		int[] publicKey = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };
		// Offset 1 skips the leading 0x14, leaving exactly 16 key bytes.
		assertArrayEquals(bytes(publicKey),
				Protocol.decodeDevicePublicKey(join(new int[] { 0x14 }, publicKey), 1).getValue());
	}

	@Test
	void decodesEncryptionStatus() {
		// Offset 1 skips the leading 0xFF; the remaining bytes supply the key types, RSA status
		// codes, last result code and flags asserted below.
		EncryptionStatus status = Protocol.decodeEncryptionStatus(
				bytes(0xFF, 0x02, 0x85, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05), 1);
		assertEquals(2, status.getSymmetricKeyType());
		assertEquals(2, status.getAsymmetricPaddingType());
		assertEquals(5, status.getAsymmetricKeyType());
		assertEquals(1, status.getStatusCodeRSAe());
		assertEquals(2, status.getStatusCodeRSAn());
		assertEquals(3, status.getStatusCodeRSAc());
		assertEquals(4, status.getLastResultCode());
		assertTrue(status.getRng());
		assertFalse(status.getSha1());
		assertTrue(status.getAes());
	}
}
