package com.ValneVel;

/**
 * Base of the classes whose state lives in the native library: the constructor has create() make
 * that state, and free() releases it when the object is finalized.
 */
public abstract class NativeObject {
	// the native state's handle; set by create() and read by every native call
	private long handle;

	// construction
	protected NativeObject() {
		create();
	}

	protected abstract void create();

	protected abstract void free();

	// destruction
	protected void finalize() throws Throwable {
		try {
			free();
		} finally {
			super.finalize();
		}
	}
}
