/*
 * Pen sample extended with a time count and a sequence number, built from a plain sample plus both
 * values or copied from another instance.
 */
package com.ValneVel.STU.Protocol;

public class PenDataTimeCountSequence extends PenData
{

	private final int timeCount;
	private final int sequence; 

	public final int getTimeCount() { return timeCount; }
	public final int getSequence() { return sequence; }

	public PenDataTimeCountSequence(PenData penData, int timeCount, int sequence)
	{
		super(penData);

		this.timeCount = timeCount;
		this.sequence = sequence;
	}

	/**
	 * Passing the instance to super copies its PenData part; the two extra values are then read
	 * through its getters.
	 */
	public PenDataTimeCountSequence(PenDataTimeCountSequence penData)
	{
		super(penData);

		this.timeCount = penData.getTimeCount();
		this.sequence = penData.getSequence();
	}

	public static final short reportId = (short)0x34;

	public static final int reportSize = 10;

}
