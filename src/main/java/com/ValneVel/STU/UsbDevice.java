/*
 * Describes one USB device by vendor id, product id and device release number, and lists attached
 * devices through the native getUsbDevices. Platform subclasses add connection details, and
 * UsbInterface.connect dispatches on them.
 */
package com.ValneVel.STU;

public class UsbDevice {
	private final short idVendor;
	private final short idProduct;
	private final short bcdDevice;

	public UsbDevice(short idVendor, short idProduct, short bcdDevice) {
		this.idVendor = idVendor;
		this.idProduct = idProduct;
		this.bcdDevice = bcdDevice;
	}

	// accessor methods
	public final short getIdVendor() {
		return idVendor;
	}

	public final short getIdProduct() {
		return idProduct;
	}

	public final short getBcdDevice() {
		return bcdDevice;
	}

	// native methods
	static {
		// Runs at class initialisation, so the library is loaded before getUsbDevices can be
		// called.
		System.loadLibrary("wgssSTU");
	}

	public static final native UsbDevice[] getUsbDevices();

	// constants
	public static final short VendorId_Wacom = (short) 0x056a;

	public static final short ProductId_500 = (short) 0x00a1;
        public static final short ProductId_300 = (short) 0x00a2;
	public static final short ProductId_520A = (short) 0x00a3;
	public static final short ProductId_430 = (short) 0x00a4;
	public static final short ProductId_530 = (short) 0x00a5;
        public static final short ProductId_430V = (short) 0x00a6;
        public static final short ProductId_530V = (short) 0x00a7;

	/**
	 * The seven named product ids, 0x00a1 to 0x00a7, all fall inside this range.
	 */
	public static final short ProductId_min = (short) 0x00a1;
	public static final short ProductId_max = (short) 0x00af;
}
