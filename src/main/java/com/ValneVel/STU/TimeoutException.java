/*
 * STUException subtype, so any catch for STUException also catches it; constructors pass message
 * and cause up.
 */
package com.ValneVel.STU;

public class TimeoutException extends STUException {
	public TimeoutException() {
	}

	public TimeoutException(String message) {
		super(message);
	}

	public TimeoutException(String message, Throwable cause) {
		super(message, cause);
	}

	public TimeoutException(Throwable cause) {
		super(cause);
	}
}
