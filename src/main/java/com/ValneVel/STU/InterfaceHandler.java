/*
 * Moves reports from an InterfaceQueue to registered IInterfaceHandler objects on the AWT event
 * thread. The constructor starts a daemon reader thread that blocks in wait_getReport, passing
 * this object as the Predicate, and posts each report as an InterfaceDispatch through
 * EventQueue.invokeLater. An STUException ends the loop and is posted once as a Report holding the
 * exception. stop() clears the handlers, sets the flag that predicate() returns, then calls
 * notifyAll_getReport on the queue.
 */
package com.ValneVel.STU;

import java.awt.EventQueue;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class InterfaceHandler implements Runnable, Predicate {
	// handlers
	private final List<IInterfaceHandler> handlers = new CopyOnWriteArrayList<IInterfaceHandler>();

	// listener threads
	private final InterfaceQueue interfaceQueue;
	/**
	 * Only stop() sets this; the queue's wait sees it through predicate().
	 */
	private boolean quitFlag = false;
	private Thread readerThread;

	public final boolean predicate() {
		return quitFlag;
	}

	public final void run() {
		try {
			byte[] report;
			// The loop ends when wait_getReport returns null; a report that arrives while no
			// handler is registered is dropped, not kept.
			while ((report = interfaceQueue.wait_getReport(this)) != null) {
				if (!handlers.isEmpty()) {
                    EventQueue.invokeLater(new InterfaceDispatch(handlers, report));
				}
			}
		} catch (STUException e) {
			if (!handlers.isEmpty()) {
                EventQueue.invokeLater(new InterfaceDispatch(handlers, e));
			}
		}

		readerThread = null;
	}

	// construction
	public InterfaceHandler(InterfaceQueue interfaceQueue) {
		this.interfaceQueue = interfaceQueue;

		readerThread = new Thread(this, "InterfaceHandler.readerThread");
		readerThread.setDaemon(true);
		readerThread.start();
	}

	// destruction
	protected void stop() throws Throwable {
		try {
			// Clearing first means a report the reader takes before it stops finds the list empty
			// and is not posted.
			handlers.clear();

			quitFlag = true;
			interfaceQueue.notifyAll_getReport();
		} finally {
			super.finalize();
		}
	}

	// handlers
	public final void addInterfaceHandler(IInterfaceHandler interfaceHandler) {
		handlers.add(interfaceHandler);
	}

	public final void removeInterfaceHandler(IInterfaceHandler interfaceHandler) {
		handlers.remove(interfaceHandler);
	}

	// inner classes
	private final static class InterfaceDispatch implements Runnable {
		private final Report report;
		private final IInterfaceHandler[] handlers;

		InterfaceDispatch(List<IInterfaceHandler> handlers, byte[] report) {
			// Snapshot taken at posting time; a handler added after this point misses this report.
			this.handlers = handlers.toArray(new IInterfaceHandler[] {});
			this.report = new Report(report);
		}

		InterfaceDispatch(List<IInterfaceHandler> handlers, STUException e) {
			this.handlers = handlers.toArray(new IInterfaceHandler[] {});
			this.report = new Report(e);
		}

		public final void run() {
			// dispatch to handler objects
			if (handlers != null) {
				for (IInterfaceHandler interfaceHandler : handlers) {
					try {
						// A throwing handler's exception is reported as the event thread reports an
						// uncaught one, and the remaining handlers still get the report.
						interfaceHandler.onReport(report);
					} catch (Exception e) {
						Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
					}
				}
			}
		}
	}
}
