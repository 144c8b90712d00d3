/*
 * Extends the encrypted two-sample report with one option value per sample, and pairs each sample
 * with its matching option on request.
 */
package com.ValneVel.STU.Protocol;

public final class PenDataEncryptedOption extends PenDataEncrypted
{

	private final int option1;
	private final int option2;

	public final int getOption1() { return option1; }
	public final int getOption2() { return option2; }

	/**
	 * Builds a new PenDataOption on every call instead of caching it; the same holds for the
	 * second sample below.
	 */
	public final PenDataOption getPenDataOption1()
	{
		return new PenDataOption(getPenData1(), getOption1());
	}
	public final PenDataOption getPenDataOption2()
	{
		return new PenDataOption(getPenData2(), getOption2());
	}

	public PenDataEncryptedOption(PenDataEncrypted penDataEncrypted, int option1, int option2)
	{
		super(penDataEncrypted);
		this.option1 = option1;
		this.option2 = option2;
	}

	public static final short reportId = (short)0x31;

	/**
	 * Four bytes more than the base encrypted report, giving 16 + 4 = 20.
	 */
	public static final int reportSize = PenDataEncrypted.reportSize + 4;

}
