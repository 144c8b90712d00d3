/*
 * Queue of incoming report byte arrays where every operation is native. The constructor is
 * private, so other Java classes cannot create one and get it instead from
 * Interface.interfaceQueue(). InterfaceHandler waits on it with wait_getReport.
 */
package com.ValneVel.STU;

import com.ValneVel.NativeObject;

import java.util.Date;

public final class InterfaceQueue extends NativeObject {
	// construction
	private InterfaceQueue() {
		super();
	}

	// native implementations
	protected native void create();

	protected native void free();

	public native void clear();

	public native boolean isEmpty();

	public native void notify_getReport();

	public native void notifyAll_getReport();

	public native byte[] try_getReport() throws STUException;

	public native byte[] wait_getReport(Predicate predicate) throws STUException;

	public native byte[] wait_until_getReport(Date abs_time) throws STUException;

	public native boolean get_predicate();

	public native void set_predicate(boolean p);

	public native byte[] wait_getReport_predicate() throws STUException;
}
