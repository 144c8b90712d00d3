/*
 * Same pair as HandwritingThicknessColor but for 24-bit colors; the settings test round-trips
 * 0x123456 with thickness 3.
 */
package com.ValneVel.STU.Protocol;

public final class HandwritingThicknessColor24 {
	private final int penColor;
	private final int penThickness;

	// construction
	public HandwritingThicknessColor24(int penColor, int penThickness) {
		this.penColor = penColor;
		this.penThickness = penThickness;
	}

	// accessor methods
	public final int getPenColor() {
		return penColor;
	}

	public final int getPenThickness() {
		return penThickness;
	}
}
