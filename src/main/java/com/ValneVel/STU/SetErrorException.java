/*
 * STUException subtype with no state of its own; every constructor forwards its arguments to
 * STUException.
 */
package com.ValneVel.STU;

public class SetErrorException extends STUException {
	public SetErrorException() {
	}

	public SetErrorException(String message) {
		super(message);
	}

	public SetErrorException(String message, Throwable cause) {
		super(message, cause);
	}

	public SetErrorException(Throwable cause) {
		super(cause);
	}
}
