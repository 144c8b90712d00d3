/*
 * Immutable pair of pressure marks, one for ink on and one for ink off; no range or order between
 * them is checked.
 */
package com.ValneVel.STU.Protocol;

public final class InkThreshold {
	private final int onPressureMark;
	private final int offPressureMark;

	// construction
	public InkThreshold(InkThreshold inkThreshold) {
		// Copy constructor that InkingState uses so it never shares an instance with its callers.
		this.onPressureMark = inkThreshold.onPressureMark;
		this.offPressureMark = inkThreshold.offPressureMark;
	}

	public InkThreshold(int onPressureMark, int offPressureMark) {
		this.onPressureMark = onPressureMark;
		this.offPressureMark = offPressureMark;
	}

	// accessor methods
	public final int getOnPressureMark() {
		return onPressureMark;
	}

	public final int getOffPressureMark() {
		return offPressureMark;
	}
}
