/*
 * Immutable pen sample of five ints: rdy, sw, pressure, x and y, with report id 1 and size 6 for
 * this message.
 */
package com.ValneVel.STU.Protocol;

public class PenData {
	private final int rdy;
	private final int sw;
	private final int pressure;
	private final int x;
	private final int y;

	// construction
	public PenData(int rdy, int sw, int pressure, int x, int y) {
		this.rdy = rdy;
		this.sw = sw;
		this.pressure = pressure;
		this.x = x;
		this.y = y;
	}

	public PenData(PenData penData) {
		// Copies through the getters, so the copy holds the same five values; a null argument
		// throws here.
		this(penData.getRdy(), penData.getSw(), penData.getPressure(), penData.getX(), penData.getY());
	}

	// accessor methods
	public final int getRdy() {
		return rdy;
	}

	public final int getSw() {
		return sw;
	}

	public final int getPressure() {
		return pressure;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	// constants
	public static final short reportId = (short) 0x01;
	/**
	 * The class is not final, but its getters are, so subclasses cannot change what they return.
	 */
	public static final int reportSize = 6;
}
