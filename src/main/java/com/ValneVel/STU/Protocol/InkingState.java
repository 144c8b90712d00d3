/*
 * Tracks whether ink is down or up, starting at InkState_Up with a copy of ProtocolHelper's
 * factory default threshold.
 */
package com.ValneVel.STU.Protocol;

public final class InkingState {
	private InkThreshold inkThreshold;
	private InkState inkState;

	public InkingState() {
		this.inkThreshold = new InkThreshold(ProtocolHelper.k_factoryDefaultInkThreshold);
		this.inkState = InkState.InkState_Up;
	}

	public final void setInkThreshold(InkThreshold inkThreshold) {
		this.inkThreshold = new InkThreshold(inkThreshold);
	}

	public final InkThreshold getInkThreshold() {
		return new InkThreshold(inkThreshold); // clone
	}

	public final void setInkState(InkState inkState) {
		this.inkState = inkState;
	}

	public final void clear() {
		// Resets only the state; the threshold set earlier is kept.
		inkState = InkState.InkState_Up;
	}

	public final InkState currentState() {
		return inkState;
	}

	public final InkState nextState(int rdy, int pressure) {
		// Each sample advances from the previous state, so samples must be passed in order.
		this.inkState = ProtocolHelper.getNextInkState(inkState, rdy, pressure, inkThreshold);
		return inkState;
	}
}
