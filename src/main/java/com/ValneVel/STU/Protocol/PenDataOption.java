/*
 * Adds one option value to a pen sample, passing the sample to the PenData constructor before
 * setting the option.
 */
package com.ValneVel.STU.Protocol;

public final class PenDataOption extends PenData
{

	private final int option;

	public final int getOption() { return option; }

	public PenDataOption(PenData penData, int option)
	{
		super(penData);
		this.option = option;
	}
	public PenDataOption(PenDataOption clone)
	{
		super(clone);
		this.option = clone.getOption();
	}

	public static final short reportId = (short)0x30;

	public static final int reportSize = 8;

}
