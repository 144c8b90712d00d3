/*
 * Immutable pixel rectangle given by its upper-left and lower-right corners, stored exactly as
 * passed with no check on their order. The settings test writes (10, 20, 700, 400) as the
 * handwriting display area and reads the same four values back.
 */
package com.ValneVel.STU.Protocol;

public class Rectangle {
	private final int upperLeftXpixel;
	private final int upperLeftYpixel;
	private final int lowerRightXpixel;
	private final int lowerRightYpixel;

	// construction
	public Rectangle(int upperLeftXpixel, int upperLeftYpixel, int lowerRightXpixel, int lowerRightYpixel) {
		this.upperLeftXpixel = upperLeftXpixel;
		this.upperLeftYpixel = upperLeftYpixel;
		this.lowerRightXpixel = lowerRightXpixel;
		this.lowerRightYpixel = lowerRightYpixel;
	}

	// accessor methods
	public final int getUpperLeftXpixel() {
		return upperLeftXpixel;
	}

	public final int getUpperLeftYpixel() {
		return upperLeftYpixel;
	}

	public final int getLowerRightXpixel() {
		return lowerRightXpixel;
	}

	public final int getLowerRightYpixel() {
		return lowerRightYpixel;
	}
}
