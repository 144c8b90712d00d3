package com.ValneVel.STU;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ValneVel.STU.Protocol.InkingMode;
import com.ValneVel.STU.Protocol.Protocol;

import java.awt.EventQueue;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterfaceHandlerTest {
	@Test
	void handsEachReportToTheHandlersOnTheEventThread(@TempDir Path dir) throws Exception {
		UsbInterface usbInterface = DeviceFile.connect(dir, "feature 21 00", "input 01 80 00 00 01 00 01",
				"input 01 81 2c 00 02 00 02", "input 01 00 00 00 03 00 03");
		BlockingQueue<Object> received = new LinkedBlockingQueue<Object>();
		InterfaceHandler interfaceHandler = new InterfaceHandler(usbInterface.interfaceQueue());
		interfaceHandler.addInterfaceHandler(report -> {
			try {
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
		assertInstanceOf(DeviceRemovedException.class, received.poll(5, SECONDS));
		assertNull(received.poll(300, MILLISECONDS));
	}
}
