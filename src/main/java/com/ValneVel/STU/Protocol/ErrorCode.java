/*
 * Byte error code constants in two groups: 0x00 to 0x03, and 0x10 to 0x12 for the names starting
 * Graphics.
 */
package com.ValneVel.STU.Protocol;

// constants
public abstract class ErrorCode {
	public static final byte None = 0x00;
	public static final byte WrongReportId = 0x01;
	public static final byte WrongState = 0x02;
	public static final byte Crc = 0x03;
	public static final byte GraphicsWrongEncodingType = 0x10;
	public static final byte GraphicsImageTooLong = 0x11;
	public static final byte GraphicsZlibError = 0x12;
}
