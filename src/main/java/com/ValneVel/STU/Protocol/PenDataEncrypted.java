/*
 * Keeps a session id and two pen samples, fixed at construction, along with the report id and
 * sizes for this encrypted report type.
 */
package com.ValneVel.STU.Protocol;

public class PenDataEncrypted
{

	private final int sessionId;
	private final PenData penData1;
	private final PenData penData2;

	public final int getSessionId() { return sessionId; }
	public final PenData getPenData1() { return penData1; }
	public final PenData getPenData2() { return penData2; }

	public PenDataEncrypted(int sessionId, PenData penData1, PenData penData2)
	{
		this.sessionId = sessionId;
		this.penData1 = penData1;
		this.penData2 = penData2;
	}
	/**
	 * Copies only the three field references, so the PenData objects are shared with the source
	 * instance rather than duplicated.
	 */
	public PenDataEncrypted(PenDataEncrypted clone)
	{
		this(clone.getSessionId(), clone.getPenData1(), clone.getPenData2());
	}

	public static final short reportId = (short)0x10;

	/** Report size. */
	public static final int reportSize = 16;

	/** Encrypted data size. */
	public static final int encryptedSize = 16;

}
