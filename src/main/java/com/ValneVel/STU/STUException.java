/*
 * Base STU exception type; its four constructors pass message and cause to com.ValneVel.Exception
 * unchanged.
 */
package com.ValneVel.STU;

public class STUException extends com.ValneVel.Exception {
	public STUException() {
	}

	public STUException(String message) {
		super(message);
	}

	public STUException(String message, Throwable cause) {
		super(message, cause);
	}

	public STUException(Throwable cause) {
		super(cause);
	}
}
