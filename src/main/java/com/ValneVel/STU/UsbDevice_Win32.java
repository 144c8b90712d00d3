/*
 * UsbDevice plus a file name, a bulk file name and a devInst int; UsbInterface.connect routes
 * instances to the native overload taking UsbDevice_Win32, and connect(String, String, boolean)
 * takes the two names directly.
 */
package com.ValneVel.STU;

public final class UsbDevice_Win32 extends UsbDevice {
	// attributes
	private final String fileName;
	private final String bulkFileName;
	private final int devInst;

	// construction
	public UsbDevice_Win32(short idVendor, short idProduct, short bcdDevice, String fileName, String bulkFileName,
			int devInst) {
		super(idVendor, idProduct, bcdDevice);
		this.fileName = fileName;
		this.bulkFileName = bulkFileName;
		this.devInst = devInst;
	}

	// accessor methods
	public final String getFileName() {
		return fileName;
	}

	public final String getBulkFileName() {
		return bulkFileName;
	}

	public final int getDevInst() {
		return devInst;
	}
}
