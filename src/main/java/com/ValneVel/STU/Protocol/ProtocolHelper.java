package com.ValneVel.STU.Protocol;

public abstract class ProtocolHelper {
	/**
	 * The pen inks from 30 and lifts below 20, so a pressure between the two keeps the state.
	 */
	public static final InkThreshold k_factoryDefaultInkThreshold = new InkThreshold(30, 20);

	/**
	 * From Up the pen goes Down when it is in range (rdy not 0) at or above the on mark; from Down
	 * it goes Up when it leaves range or drops below the off mark; otherwise the state stays.
	 */
	public static final InkState getNextInkState(InkState inkState, int rdy, int pressure, InkThreshold inkThreshold) {
		if (inkState == InkState.InkState_Up) {
			if (rdy != 0 && pressure >= inkThreshold.getOnPressureMark()) {
				return InkState.InkState_Down;
			}
		} else if (rdy == 0 || pressure < inkThreshold.getOffPressureMark()) {
			return InkState.InkState_Up;
		}
		return inkState;
	}
}
