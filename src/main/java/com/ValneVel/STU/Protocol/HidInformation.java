/*
 * Immutable vendor id, product id and bcdDevice read from the tablet, held as Java shorts, so
 * values from 0x8000 up read back negative unless masked with 0xFFFF.
 */
package com.ValneVel.STU.Protocol;

public final class HidInformation {
	private final short idVendor;
	private final short idProduct;
	private final short bcdDevice;

	// construction
	public HidInformation(short idVendor, short idProduct, short bcdDevice) {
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
}
