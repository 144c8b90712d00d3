/*
 * Native USB connection built on NativeInterface, with one connect overload per device subclass.
 */
package com.ValneVel.STU;

public final class UsbInterface extends NativeInterface {
	// construction
	public UsbInterface() {
		super();
	}

	protected native void create();

	protected native void free();

	// connection
	public native int connect(String fileName, String bulkFileName, boolean exclusiveLock);

	public native int connect(UsbDevice_Win32 device, boolean exclusiveLock);
	public native int connect(UsbDevice_libusb device, boolean exclusiveLock);

	public native int connect(UsbDevice_OSX device, boolean exclusiveLock);
	public int connect(UsbDevice usbDevice, boolean exclusiveLock) {
		// The casts pick the native overload by runtime type; without them the call would resolve
		// to this same method again. A null or plain UsbDevice matches no branch and gets -1.
		if (usbDevice instanceof UsbDevice_Win32)
			return connect((UsbDevice_Win32) usbDevice, exclusiveLock);
		if (usbDevice instanceof UsbDevice_libusb)
			return connect((UsbDevice_libusb) usbDevice, exclusiveLock);
		if (usbDevice instanceof UsbDevice_OSX)
			return connect((UsbDevice_OSX) usbDevice, exclusiveLock);
		return -1;
	}
}
