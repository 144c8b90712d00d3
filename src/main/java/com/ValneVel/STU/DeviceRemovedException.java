/*
 * Subtype of STUException that adds nothing; its four constructors pass any message and cause
 * straight to STUException.
 */
package com.ValneVel.STU;

public class DeviceRemovedException extends STUException {
	public DeviceRemovedException() {
	}

	public DeviceRemovedException(String message) {
		super(message);
	}

	public DeviceRemovedException(String message, Throwable cause) {
		super(message, cause);
	}

	public DeviceRemovedException(Throwable cause) {
		super(cause);
	}
}
