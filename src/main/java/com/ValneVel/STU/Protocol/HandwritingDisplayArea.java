/*
 * Deprecated Rectangle subclass that passes its four pixel coordinates to Rectangle unchanged and
 * adds nothing.
 */
package com.ValneVel.STU.Protocol;

@Deprecated
public final class HandwritingDisplayArea extends Rectangle {
	public HandwritingDisplayArea(int upperLeftXpixel, int upperLeftYpixel, int lowerRightXpixel, int lowerRightYpixel) {
		super(upperLeftXpixel, upperLeftYpixel, lowerRightXpixel, lowerRightYpixel);
	}
}
