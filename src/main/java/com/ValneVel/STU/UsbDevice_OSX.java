/*
 * UsbDevice plus a bus number byte and a device address byte; UsbInterface.connect routes an
 * instance to the native overload that takes UsbDevice_OSX.
 */
package com.ValneVel.STU;

public final class UsbDevice_OSX extends UsbDevice {
	// attributes
	private final byte busNumber;
	private final byte deviceAddress;

	// construction
	public UsbDevice_OSX(short idVendor, short idProduct, short bcdDevice, byte busNumber, byte deviceAddress) {
		super(idVendor, idProduct, bcdDevice);
		this.busNumber = busNumber;
		this.deviceAddress = deviceAddress;
	}

	// accessor methods
	public final byte getBusNumber() {
		return busNumber;
	}

	public final byte getDeviceAddress() {
		return deviceAddress;
	}
}
