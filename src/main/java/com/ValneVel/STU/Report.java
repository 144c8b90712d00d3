/*
 * Holds either a copy of report bytes or an STUException; getReport rethrows the exception or
 * returns a fresh copy of the bytes.
 */
package com.ValneVel.STU;

public final class Report {
	private final byte[] report;
	private final STUException e;

	public Report(byte[] report) {
		this.report = report.clone();
		this.e = null;
	}

	public Report(STUException e) {
		this.report = null;
		this.e = e;
	}

	public final byte[] getReport() throws STUException {
		if (e != null) {
			throw e;
		}
		return report.clone();
	}
}
