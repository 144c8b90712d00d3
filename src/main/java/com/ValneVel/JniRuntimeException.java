/*
 * Unchecked exception type; its four constructors hand message and cause unchanged to
 * RuntimeException, so callers need not declare it.
 */
package com.ValneVel;

public class JniRuntimeException extends RuntimeException {
	public JniRuntimeException() {
	}

	public JniRuntimeException(String message) {
		super(message);
	}

	public JniRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public JniRuntimeException(Throwable cause) {
		super(cause);
	}
}
