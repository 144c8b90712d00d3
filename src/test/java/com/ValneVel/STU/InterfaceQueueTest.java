/*
 * Drives an InterfaceQueue with no handler: non-blocking and deadline reads return null while
 * nothing is queued, a report is queued once inking is on, clear empties the queue, and setting
 * the predicate from another thread releases a blocked predicate wait with null.
 */
package com.ValneVel.STU;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ValneVel.STU.Protocol.InkingMode;
import com.ValneVel.STU.Protocol.Protocol;

import java.nio.file.Path;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterfaceQueueTest {
	@Test
	void waitsOnTheQueueDirectly(@TempDir Path dir) throws Exception {
		UsbInterface usbInterface = DeviceFile.connect(dir, "feature 21 00", "input 01 80 00 00 01 00 01");
		InterfaceQueue queue = usbInterface.interfaceQueue();
		assertNull(queue.try_getReport());

		Date deadline = new Date(System.currentTimeMillis() + 200);
		assertNull(queue.wait_until_getReport(deadline));
		// The timed wait must last until its deadline rather than return early.
		assertTrue(System.currentTimeMillis() >= deadline.getTime());

		new Protocol(usbInterface).setInkingMode(InkingMode.On);
		assertFalse(queue.isEmpty());
		queue.clear();
		assertTrue(queue.isEmpty());

		new Thread(() -> {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
			queue.set_predicate(true);
		}).start();
		assertNull(queue.wait_getReport_predicate());
	}
}
