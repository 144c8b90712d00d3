/*
 * Checks InterfaceHandler against a file-backed tablet: reports reach each added handler on the
 * AWT event thread in file order, disconnect ends delivery with one DeviceRemovedException, and
 * adding or removing handlers from another thread never gives a handler the same report twice in a
 * row.
 */
package com.ValneVel.STU;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ValneVel.STU.Protocol.InkingMode;
import com.ValneVel.STU.Protocol.Protocol;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterfaceHandlerTest {
	@Test
	void handsEachReportToTheHandlersOnTheEventThread(@TempDir Path dir) throws Exception {
		// Each input line is report 01 whose x and y words are 1, 2 and 3, so the loop below tells
		// the reports apart by x.
		UsbInterface usbInterface = DeviceFile.connect(dir, "feature 21 00", "input 01 80 00 00 01 00 01",
				"input 01 81 2c 00 02 00 02", "input 01 00 00 00 03 00 03");
		BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
		InterfaceHandler interfaceHandler = new InterfaceHandler(usbInterface.interfaceQueue());
		interfaceHandler.addInterfaceHandler(report -> {
			try {
				// A report delivered off the event thread is stored as a string, which then fails
				// the byte[] cast below.
				received.add(EventQueue.isDispatchThread() ? report.getReport() : "not on the event thread");
			} catch (STUException e) {
				received.add(e);
			}
		});

		new Protocol(usbInterface).setInkingMode(InkingMode.On);
		for (int x = 1; x <= 3; ++x) {
			assertEquals(x, Protocol.decodePenData((byte[]) received.poll(5, SECONDS), 1).getX());
		}

		usbInterface.disconnect();
		// After disconnect getReport throws DeviceRemovedException, caught as STUException; the
		// 300 ms wait then shows nothing follows it.
		assertInstanceOf(DeviceRemovedException.class, received.poll(5, SECONDS));
		assertNull(received.poll(300, MILLISECONDS));
	}

	@Test
	void handsEachReportOnceToEachHandlerWhileOthersAreAddedAndRemoved(@TempDir Path dir) throws Exception {
		String[] lines = new String[3001];
		lines[0] = "feature 21 00";
		Arrays.fill(lines, 1, lines.length, "input 01 80 00 00 01 00 01");
		UsbInterface usbInterface = DeviceFile.connect(dir, lines);
		InterfaceHandler interfaceHandler = new InterfaceHandler(usbInterface.interfaceQueue());
		AtomicInteger twice = new AtomicInteger();
		List<IInterfaceHandler> others = new ArrayList<IInterfaceHandler>();
		for (int i = 0; i < 300; ++i) {
			Report[] last = new Report[1];
			others.add(report -> {
				// Identity compare counts one Report object reaching this handler twice in a row;
				// missing reports while removed is allowed.
				if (last[0] == report) {
					twice.incrementAndGet();
				}
				last[0] = report;
			});
			interfaceHandler.addInterfaceHandler(others.get(i));
		}
		// remaining hits zero once the never-removed counting handler has seen all 3000 reports;
		// changing opens when churning starts.
		CountDownLatch remaining = new CountDownLatch(lines.length - 1), changing = new CountDownLatch(1);
		interfaceHandler.addInterfaceHandler(report -> remaining.countDown());
		Thread changer = new Thread(() -> {
			for (int i = 0; remaining.getCount() > 0; i = (i + 1) % others.size()) {
				changing.countDown();
				interfaceHandler.removeInterfaceHandler(others.get(i));
				interfaceHandler.addInterfaceHandler(others.get(i));
			}
		});
		// Daemon, so a changer still looping after a failed await cannot keep the JVM running.
		changer.setDaemon(true);
		changer.start();
		changing.await();

		new Protocol(usbInterface).setInkingMode(InkingMode.On);
		assertTrue(remaining.await(10, SECONDS));
		assertEquals(0, twice.get());
	}
}
