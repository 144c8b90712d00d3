/*
 * Runs Protocol against file-backed wgssSTU devices: identity and capability decoded from fixed
 * bytes, settings written and read back, the exact reports logged while drawing an image, and an
 * encrypted capture setup. A device file has one line per report; feature(id, n) gives an n-byte
 * report that is all zeros after its id.
 */
package com.ValneVel.STU.Protocol;

import static com.ValneVel.STU.DeviceFile.feature;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ValneVel.STU.DeviceFile;
import com.ValneVel.STU.STUException;
import com.ValneVel.STU.SetErrorException;
import com.ValneVel.STU.UsbInterface;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProtocolTest {
	/**
	 * JUnit makes a new instance with a fresh temporary directory for each test, so device files
	 * never carry over between tests.
	 */
	@TempDir
	Path dir;

	@Test
	void readsIdentityAndCapability() throws Exception {
		// Multi-byte values read high byte first: status word bytes ff fe give -2, and uid bytes
		// 87 65 43 21 give 0x87654321.
		Protocol protocol = new Protocol(DeviceFile.connect(dir, "feature 03 01 02 ff fe",
				"feature 06 05 6a 00 a5 01 00 00 00", "feature 08 53 54 55 00 00 00 00 00 00 02 0a 01 01 02 03 04",
				"feature 09 25 80 17 70 03 ff 03 20 01 e0 c8 09 ec 07 00 00", "feature 0a 87 65 43 21",
				"feature 0b 41 42 43 00 00 00 00 00 00 00", "feature ff 00 00 11"));

		Status status = protocol.getStatus();
		assertEquals(1, status.getStatusCode());
		assertEquals(2, status.getLastResultCode());
		assertEquals(-2, status.getStatusWord());
		assertEquals(0x00a5, protocol.getHidInformation().getIdProduct());
		Information information = protocol.getInformation();
		assertEquals("STU", information.getModelName());
		assertEquals(2, information.getFirmwareMajorVersion());
		assertEquals(10, information.getFirmwareMinorVersion());
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, information.getSecureIcVersion());
		Capability capability = protocol.getCapability();
		assertEquals(9600, capability.getTabletMaxX());
		assertEquals(1023, capability.getTabletMaxPressure());
		assertEquals(800, capability.getScreenWidth());
		assertEquals(480, capability.getScreenHeight());
		assertEquals(200, capability.getMaxReportRate());
		assertEquals(2540, capability.getResolution());
		assertEquals(0x87654321, protocol.getUid());
		assertEquals("ABC", protocol.getUid2());
		assertEquals(17, protocol.getReportSizeCollection()[1]);
	}

	@Test
	void setsAndGetsSettings() throws Exception {
		// Every report starts as zeros, so each assertion below passes only if the set writes the
		// bytes that its get then reads back from the same report.
		UsbInterface usbInterface = DeviceFile.connect(dir, feature(0x04, 2), feature(0x0c, 3), feature(0x21, 2),
				feature(0x22, 5), feature(0x0d, 2), feature(0x32, 2), feature(0x28, 4), feature(0x2d, 5),
				feature(0x29, 3), feature(0x2e, 4), feature(0x2c, 3), feature(0x2b, 3), feature(0x2a, 9),
				feature(0x0a, 5));
		Protocol protocol = new Protocol(usbInterface);

		protocol.setDefaultMode(DefaultMode.Serial);
		assertEquals(DefaultMode.Serial.getValue(), protocol.getDefaultMode());
		protocol.setInkingMode(InkingMode.On);
		assertEquals(InkingMode.On.getValue(), protocol.getInkingMode());
		protocol.setInkThreshold(new InkThreshold(300, 200));
		assertEquals(300, protocol.getInkThreshold().getOnPressureMark());
		assertEquals(200, protocol.getInkThreshold().getOffPressureMark());
		protocol.setReportRate(150);
		assertEquals(150, protocol.getReportRate());
		protocol.setPenDataOptionMode(PenDataOptionMode.TimeCountSequence);
		assertEquals(PenDataOptionMode.TimeCountSequence.getValue(), protocol.getPenDataOptionMode());
		protocol.setHandwritingThicknessColor(new HandwritingThicknessColor(0xF800, 2));
		assertEquals(0xF800, protocol.getHandwritingThicknessColor().getPenColor());
		assertEquals(2, protocol.getHandwritingThicknessColor().getPenThickness());
		protocol.setHandwritingThicknessColor24(new HandwritingThicknessColor24(0x123456, 3));
		assertEquals(0x123456, protocol.getHandwritingThicknessColor24().getPenColor());
		assertEquals(3, protocol.getHandwritingThicknessColor24().getPenThickness());
		protocol.setBackgroundColor(0x1234);
		assertEquals(0x1234, protocol.getBackgroundColor());
		protocol.setBackgroundColor24(0xABCDEF);
		assertEquals(0xABCDEF, protocol.getBackgroundColor24());
		protocol.setScreenContrast(0x0102);
		assertEquals(0x0102, protocol.getScreenContrast());
		protocol.setBacklightBrightness(0x0203);
		assertEquals(0x0203, protocol.getBacklightBrightness());
		protocol.setHandwritingDisplayArea(new Rectangle(10, 20, 700, 400));
		Rectangle area = protocol.getHandwritingDisplayArea();
		assertArrayEquals(new int[] { 10, 20, 700, 400 }, new int[] { area.getUpperLeftXpixel(),
				area.getUpperLeftYpixel(), area.getLowerRightXpixel(), area.getLowerRightYpixel() });
		protocol.setUid(0x12345678);
		assertEquals(0x12345678, protocol.getUid());
		protocol.setReset(ResetFlag.Hard);
		// Reads feature report 0x04 straight from the interface; byte 1 holds the reset flag, 1
		// for Hard.
		assertEquals(ResetFlag.Hard.getValue(), usbInterface.get(new byte[] { 0x04, 0 })[1]);

		// This file lists no 0x20 report, which setClearScreen sends in drawsOnTheScreenInOrder,
		// so the clear screen fails here.
		assertThrows(STUException.class, () -> protocol.getCapability());
		assertThrows(SetErrorException.class, () -> protocol.setClearScreen());
	}

	@Test
	void drawsOnTheScreenInOrder() throws Exception {
		UsbInterface usbInterface = DeviceFile.connect(dir, feature(0x20, 2), feature(0x25, 2), feature(0x26, 256),
				feature(0x27, 2));
		Protocol protocol = new Protocol(usbInterface);
		// WGSSSTU_LOG names the log of sent reports; counting its lines first lets the test check
		// only what it adds, since earlier tests may have written there.
		Path log = Path.of(System.getenv("WGSSSTU_LOG"));
		int before = Files.exists(log) ? Files.readAllLines(log).size() : 0;

		protocol.setClearScreen();
		protocol.setStartImageData(EncodingMode.EncodingMode_16bit);
		protocol.setImageDataBlock(new ImageDataBlock(new byte[] { 1, 2, 3 }));
		protocol.setImageDataBlock(new ImageDataBlock(new byte[300]));
		protocol.setEndImageData(EndImageDataFlag.Commit);
		assertTrue(usbInterface.supportsWrite());
		usbInterface.write(new byte[] { 0x20, 0 });

		List<String> sent = Files.readAllLines(log);
		sent = sent.subList(before, sent.size());
		// Six reports: clear, start, two blocks, end and the raw write.
		assertEquals(6, sent.size());
		assertEquals("20 00", sent.get(0));
		// 02 is EncodingMode_16bit's code.
		assertEquals("25 02", sent.get(1));
		// Report 0x26 carries the data length as two bytes, low byte first (03 00), then the data;
		// each logged byte takes three characters less the final space, so 256 * 3 - 1 characters
		// means this block went out padded to 256 bytes.
		assertTrue(sent.get(2).startsWith("26 03 00 01 02 03 00"));
		assertEquals(256 * 3 - 1, sent.get(2).length());
		// 300 is 0x012c, logged low byte first as 2c 01; this block is logged as 2560 bytes.
		assertTrue(sent.get(3).startsWith("26 2c 01 00"));
		assertEquals(2560 * 3 - 1, sent.get(3).length());
		// 00 is Commit's code; the last line, 20 00, is the raw write, logged like any other
		// report.
		assertEquals("27 00", sent.get(4));
		assertEquals("20 00", sent.get(5));
	}

	@Test
	void setsUpAnEncryptedCapture() throws Exception {
		Protocol protocol = new Protocol(DeviceFile.connect(dir, feature(0x13, 17), feature(0x1a, 17),
				feature(0x1b, 3), feature(0x15, 5), feature(0x16, 2), feature(0x40, 68),
				"feature 50 02 85 00 01 02 03 04 05 00 00 00 00 00 00 00 00 00"));
		// Sixteen bytes, the length PublicKey requires; the same array also serves as the DH prime
		// and the RSAn block.
		byte[] key = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };

		protocol.setHostPublicKey(new PublicKey(key));
		assertArrayEquals(key, protocol.getHostPublicKey().getValue());
		protocol.setDHprime(new DHprime(key));
		assertArrayEquals(key, protocol.getDHprime().getValue());
		protocol.setDHbase(new DHbase(new byte[] { 0, 5 }));
		assertArrayEquals(new byte[] { 0, 5 }, protocol.getDHbase().getValue());
		protocol.setStartCapture(7);
		protocol.setEndCapture();
		// The status report's first byte after its id, 02, reads back as symmetric key type 2.
		assertEquals(2, protocol.getEncryptionStatus().getSymmetricKeyType());

		protocol.setEncryptionCommand(
				Protocol.initializeSetParameterBlock(EncryptionCommandParameterBlockIndex.RSAn, key));
		// Reading the command back shows the RSAn block stored with length 16 and its last key
		// byte 16.
		EncryptionCommand command = protocol.getEncryptionCommand(EncryptionCommandNumber.SetParameterBlock);
		assertEquals(EncryptionCommandParameterBlockIndex.RSAn.getValue(), command.getParameter());
		assertEquals(16, command.getLengthOrIndex());
		assertEquals(16, command.getData()[15]);
	}
}
