package com.ValneVel.STU;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * Writes device files for the wgssSTU stand-in and connects to them by file name.
 */
public final class DeviceFile {
	/** A feature line of the given id and length, its other bytes zero. */
	public static String feature(int id, int length) {
		StringBuilder line = new StringBuilder(String.format("feature %02x", id));
		for (int i = 1; i < length; ++i) {
			line.append(" 00");
		}
		return line.toString();
	}

	public static UsbInterface connect(Path dir, String... lines) throws IOException {
		Path file = Files.createTempFile(dir, "tablet", ".txt");
		Files.write(file, Arrays.asList(lines));
		UsbInterface usbInterface = new UsbInterface();
		assertEquals(0, usbInterface.connect(file.toString(), null, false));
		return usbInterface;
	}
}
