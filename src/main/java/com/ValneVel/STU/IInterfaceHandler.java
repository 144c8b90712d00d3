package com.ValneVel.STU;

/**
 * Receives the reports that an InterfaceHandler reads, on the AWT event thread.
 */
public interface IInterfaceHandler {
	public void onReport(Report report);
}
