/*
 * PublicKey whose constructors forward unchanged, plus the report id and size constants for this
 * message.
 */
package com.ValneVel.STU.Protocol;

public final class DevicePublicKey extends PublicKey {
	public DevicePublicKey(byte[] value) {
		super(value);
	}

	public DevicePublicKey(byte[] value, int offset) {
		super(value, offset);
	}

	// constants
	public static final short reportId = 20;
	public static final int reportSize = 16;
}
