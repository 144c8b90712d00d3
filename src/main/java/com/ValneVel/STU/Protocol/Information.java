/*
 * Read-only device details: a model name, major and minor firmware numbers, a secureIc byte and a
 * secureIc version array.
 */
package com.ValneVel.STU.Protocol;

public final class Information {
	private final String modelName;
	private final int firmwareMajorVersion;
	private final int firmwareMinorVersion;
	private final byte secureIc;
	private final int[] secureIcVersion;

	public Information(String modelName, int firmwareMajorVersion, int firmwareMinorVersion, byte secureIc,
                           int[] secureIcVersion) {
		this.modelName = modelName;
		this.firmwareMajorVersion = firmwareMajorVersion;
		this.firmwareMinorVersion = firmwareMinorVersion;
		this.secureIc = secureIc;
		// Cloned so later changes to the caller's array don't reach this object; a null array
		// throws NullPointerException here, while a null model name is stored as given.
		this.secureIcVersion = secureIcVersion.clone();
	}

	// accessor methods
	public final String getModelName() {
		return modelName;
	}

	public final int getFirmwareMajorVersion() {
		return firmwareMajorVersion;
	}

	public final int getFirmwareMinorVersion() {
		return firmwareMinorVersion;
	}

	public final byte getSecureIc() {
		return secureIc;
	}

	public final int[] getSecureIcVersion() {
		return secureIcVersion;
	}
}
