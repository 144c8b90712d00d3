/*
 * Checked exception type whose four constructors pass message and cause straight to
 * java.lang.Exception.
 */
package com.ValneVel;

public class Exception extends java.lang.Exception {
	public Exception() {
	}

	public Exception(String message) {
		super(message);
	}

	public Exception(String message, Throwable cause) {
		super(message, cause);
	}

	public Exception(Throwable cause) {
		super(cause);
	}
}
