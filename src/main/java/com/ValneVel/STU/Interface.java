/*
 * Report-level device access: get takes and returns report bytes, set and write send bytes, and
 * interfaceQueue exposes the queue that InterfaceHandler reads incoming reports from.
 */
package com.ValneVel.STU;

public interface Interface {
	public void disconnect();

	public boolean isConnected();

	public byte[] get(byte[] report) throws STUException;

	public void set(byte[] report) throws STUException;

	public boolean supportsWrite();

	public void write(byte[] report) throws STUException;

	public InterfaceQueue interfaceQueue();

	public void queueNotifyAll();

	public int[] getReportCountLengths();

	public short getProductId();
}
