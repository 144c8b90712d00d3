/*
 * Tablet status: status code, last result code and a 16-bit status word; being a signed short,
 * bytes ff fe read as -2.
 */
package com.ValneVel.STU.Protocol;

public final class Status {
	private final byte statusCode;
	private final byte lastResultCode;
	private final short statusWord;

	// construction
	public Status(byte statusCode, byte lastResultCode, short statusWord) {
		this.statusCode = statusCode;
		this.lastResultCode = lastResultCode;
		this.statusWord = statusWord;
	}

	// accessor methods
	public final byte getStatusCode() {
		return statusCode;
	}

	public final byte getLastResultCode() {
		return lastResultCode;
	}

	public final short getStatusWord() {
		return statusWord;
	}
}
