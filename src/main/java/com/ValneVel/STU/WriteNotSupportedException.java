/*
 * STUException subtype that adds nothing; each of its four constructors passes message and cause
 * through to STUException.
 */
package com.ValneVel.STU;

public class WriteNotSupportedException extends STUException {
	public WriteNotSupportedException() {
	}

	public WriteNotSupportedException(String message) {
		super(message);
	}

	public WriteNotSupportedException(String message, Throwable cause) {
		super(message, cause);
	}

	public WriteNotSupportedException(Throwable cause) {
		super(cause);
	}
}
