/*
 * Tags a time-count and sequence sample with a session id, either wrapping an existing sample or
 * copying another encrypted instance.
 */
package com.ValneVel.STU.Protocol;

public final class PenDataTimeCountSequenceEncrypted extends PenDataTimeCountSequence
{

	private final int sessionId;

	public final int getSessionId() { return sessionId; }

	public PenDataTimeCountSequenceEncrypted(PenDataTimeCountSequence penDataTimeCountSequence, int sessionId)
	{
		super(penDataTimeCountSequence);
		this.sessionId = sessionId;
	}

	public PenDataTimeCountSequenceEncrypted(PenDataTimeCountSequenceEncrypted penDataEncrypted)
	{
		super(penDataEncrypted);
		this.sessionId = penDataEncrypted.getSessionId();
	}

	/**
	 * These static constants hide the parent's reportId and reportSize, so the value read depends
	 * on the class name used.
	 */
	public static final short reportId = (short)0x33;

	/** Size of report */
	public static final int reportSize = 16;

	/** Encrypted data size. */
	public static final int encryptedSize = 16;

}
