/*
 * Exception subtype with no state of its own; each of its four constructors hands message and
 * cause to JniRuntimeException unchanged.
 */
package com.ValneVel;

public class CplusplusRuntimeException extends JniRuntimeException {
	public CplusplusRuntimeException() {
	}

	public CplusplusRuntimeException(String message) {
		super(message);
	}

	public CplusplusRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public CplusplusRuntimeException(Throwable cause) {
		super(cause);
	}
}
