/*
 * Tests device enumeration and the connect–disconnect lifecycle of UsbInterface, checking returned
 * status codes, reported properties and which calls throw after disconnecting.
 */
package com.ValneVel.STU;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UsbInterfaceTest {
	@Test
	void findsTheSampleTablet() {
		UsbDevice[] devices = UsbDevice.getUsbDevices();
		// The count is exact, so finding no device or more than one fails this test.
		assertEquals(1, devices.length);
		assertEquals(UsbDevice.VendorId_Wacom, devices[0].getIdVendor());
		assertEquals(UsbDevice.ProductId_530, devices[0].getIdProduct());
	}

	@Test
	void connectsAndDisconnects(@TempDir Path dir) throws Exception {
		UsbInterface usbInterface = new UsbInterface();
		// A return value of 0 marks a successful connect.
		assertEquals(0, usbInterface.connect(UsbDevice.getUsbDevices()[0], true));
		assertTrue(usbInterface.isConnected());
		assertEquals(UsbDevice.ProductId_530, usbInterface.getProductId());
		// The table is indexed by report ID, here 0x08.
		assertEquals(17, usbInterface.getReportCountLengths()[0x08]);
		usbInterface.disconnect();
		assertFalse(usbInterface.isConnected());
		// Once disconnected, write is refused with its own exception type, while get fails with
		// STUException.
		assertFalse(usbInterface.supportsWrite());
		assertThrows(WriteNotSupportedException.class, () -> usbInterface.write(new byte[] { 0x20, 0 }));
		assertThrows(STUException.class, () -> usbInterface.get(new byte[] { 0x08, 0 }));

		UsbInterface byFileName = DeviceFile.connect(dir, "usb 056a 00a4 0100", "feature 08 00");
		assertEquals(UsbDevice.ProductId_430, byFileName.getProductId());
		UsbDevice plain = new UsbDevice(UsbDevice.VendorId_Wacom, UsbDevice.ProductId_430, (short) 0x100);
		// This connect returns -1 but leaves the existing connection open.
		assertEquals(-1, byFileName.connect(plain, false));
		assertTrue(byFileName.isConnected());
		// Unlike the failure above, a failed connect by file path ends disconnected.
		assertNotEquals(0, byFileName.connect(dir.resolve("missing.txt").toString(), null, false));
		assertFalse(byFileName.isConnected());
	}
}
