/*
 * Immutable record of the limits a tablet reports: the pen's x, y and pressure ranges, the screen
 * size in pixels, the maximum report rate, the resolution and one encoding flag byte.
 * Protocol.getCapability returns one; every field is final and set once by the constructor, so an
 * instance can be shared freely.
 */
package com.ValneVel.STU.Protocol;

public final class Capability {
	/**
	 * Pen range, kept apart from the pixel size: the identity test reads a 9600 maximum x for an
	 * 800 pixel wide screen.
	 */
	private final int tabletMaxX;
	private final int tabletMaxY;
	private final int tabletMaxPressure;
	private final int screenWidth;
	private final int screenHeight;
	private final int maxReportRate;
	private final int resolution;
	/**
	 * Kept as a raw byte; nothing here interprets its bits.
	 */
	private final byte encodingFlag;

	// construction
	public Capability(int tabletMaxX, int tabletMaxY, int tabletMaxPressure, int screenWidth,
			int screenHeight, int maxReportRate, int resolution, byte encodingFlag) {
		this.tabletMaxX = tabletMaxX;
		this.tabletMaxY = tabletMaxY;
		this.tabletMaxPressure = tabletMaxPressure;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.maxReportRate = maxReportRate;
		this.resolution = resolution;
		this.encodingFlag = encodingFlag;
	}

	// accessor methods
	public final int getTabletMaxX() {
		return tabletMaxX;
	}

	public final int getTabletMaxY() {
		return tabletMaxY;
	}

	public final int getTabletMaxPressure() {
		return tabletMaxPressure;
	}

	public final int getScreenWidth() {
		return screenWidth;
	}

	public final int getScreenHeight() {
		return screenHeight;
	}

	public final int getMaxReportRate() {
		return maxReportRate;
	}

	public final int getResolution() {
		return resolution;
	}

	public final byte getEncodingFlag() {
		return encodingFlag;
	}
}
