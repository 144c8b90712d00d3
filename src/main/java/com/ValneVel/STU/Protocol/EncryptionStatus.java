/*
 * Immutable record of ten values from an encryption status message: three type bytes, the three
 * RSA status code bytes, lastResultCode and the rng, sha1 and aes flags. It also carries the
 * report id and size constants for this message.
 */
package com.ValneVel.STU.Protocol;

public final class EncryptionStatus {
	// attributes
	private final byte symmetricKeyType;
	private final byte asymmetricPaddingType;
	private final byte asymmetricKeyType;
	private final byte statusCodeRSAe;
	private final byte statusCodeRSAn;
	private final byte statusCodeRSAc;
	private final byte lastResultCode;
	private final boolean rng;
	private final boolean sha1;
	private final boolean aes;

	// construction
	public EncryptionStatus(byte symmetricKeyType, byte asymmetricPaddingType, byte asymmetricKeyType,
			byte statusCodeRSAe, byte statusCodeRSAn, byte statusCodeRSAc, byte lastResultCode, boolean rng,
			boolean sha1, boolean aes) {
		// Seven of the ten parameters are bytes in a fixed order, so swapped byte arguments
		// compile without complaint; callers must follow the declared order exactly.
		this.symmetricKeyType = symmetricKeyType;
		this.asymmetricPaddingType = asymmetricPaddingType;
		this.asymmetricKeyType = asymmetricKeyType;
		this.statusCodeRSAe = statusCodeRSAe;
		this.statusCodeRSAn = statusCodeRSAn;
		this.statusCodeRSAc = statusCodeRSAc;
		this.lastResultCode = lastResultCode;
		this.rng = rng;
		this.sha1 = sha1;
		this.aes = aes;
	}

	// accessor methods
	public final byte getSymmetricKeyType() {
		return symmetricKeyType;
	}

	public final byte getAsymmetricPaddingType() {
		return asymmetricPaddingType;
	}

	public final byte getAsymmetricKeyType() {
		return asymmetricKeyType;
	}

	public final byte getStatusCodeRSAe() {
		return statusCodeRSAe;
	}

	public final byte getStatusCodeRSAn() {
		return statusCodeRSAn;
	}

	public final byte getStatusCodeRSAc() {
		return statusCodeRSAc;
	}

	public final byte getLastResultCode() {
		return lastResultCode;
	}

	public final boolean getRng() {
		return rng;
	}

	public final boolean getSha1() {
		return sha1;
	}

	public final boolean getAes() {
		return aes;
	}

	// constants
	public static final short reportId = 80;
	/**
	 * Paired with reportId 80 just above; both are plain constants and this class never reads
	 * them.
	 */
	public static final int reportSize = 16;
}
