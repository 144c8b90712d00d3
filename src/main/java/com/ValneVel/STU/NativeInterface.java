/*
 * Implements every Interface method as a native call. The static block loads the wgssSTU library
 * when the class is initialised, before any of these natives can run; UsbInterface builds on this
 * class.
 */
package com.ValneVel.STU;

import com.ValneVel.NativeObject;

public abstract class NativeInterface extends NativeObject implements Interface {
	static {
		System.loadLibrary("wgssSTU");
	}

	// native implementations
	public native void disconnect(); // 'destructor'

	public native boolean isConnected();

	public native byte[] get(byte[] report) throws STUException;

	public native void set(byte[] report) throws STUException;

	public native boolean supportsWrite();

	public native void write(byte[] report) throws STUException;

	public native InterfaceQueue interfaceQueue();

	public native void queueNotifyAll();

	public native int[] getReportCountLengths();
	
	public native short getProductId();
}
