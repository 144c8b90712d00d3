/*
 * One short example of the library end to end: it finds a tablet, reads what it is, draws a small
 * image on its screen and prints the pen's samples while inking is on. After `mvn -B test`, run it
 * on the sample tablet of the wgssSTU stand-in with
 *   WGSSSTU_DEVICES=stubs/wgssSTU/tablet.txt java -Djava.library.path=target/native -cp target/classes example/Example.java
 */
import com.ValneVel.STU.InterfaceHandler;
import com.ValneVel.STU.STUException;
import com.ValneVel.STU.UsbDevice;
import com.ValneVel.STU.UsbInterface;
import com.ValneVel.STU.Protocol.Capability;
import com.ValneVel.STU.Protocol.EncodingMode;
import com.ValneVel.STU.Protocol.EndImageDataFlag;
import com.ValneVel.STU.Protocol.ImageDataBlock;
import com.ValneVel.STU.Protocol.Information;
import com.ValneVel.STU.Protocol.InkingMode;
import com.ValneVel.STU.Protocol.InkingState;
import com.ValneVel.STU.Protocol.PenData;
import com.ValneVel.STU.Protocol.Protocol;

public class Example {
	public static void main(String[] args) throws Exception {
		UsbDevice[] devices = UsbDevice.getUsbDevices();
		for (UsbDevice device : devices) {
			System.out.printf("Tablet %04x:%04x%n", device.getIdVendor(), device.getIdProduct());
		}
		if (devices.length == 0) {
			System.err.println("No tablet found.");
			System.exit(1);
		}
		UsbInterface usbInterface = new UsbInterface();
		int error = usbInterface.connect(devices[0], true);
		if (error != 0) {
			System.err.println("Could not connect to the tablet: error " + error);
			System.exit(1);
		}

		Protocol protocol = new Protocol(usbInterface);
		Information information = protocol.getInformation();
		Capability capability = protocol.getCapability();
		System.out.println("Model " + information.getModelName() + ", firmware "
				+ information.getFirmwareMajorVersion() + "." + information.getFirmwareMinorVersion());
		System.out.println("Screen " + capability.getScreenWidth() + " x " + capability.getScreenHeight());

		// a small image: 100 bytes of one-bit pixels
		protocol.setClearScreen();
		protocol.setStartImageData(EncodingMode.EncodingMode_1bit);
		protocol.setImageDataBlock(new ImageDataBlock(new byte[100]));
		protocol.setEndImageData(EndImageDataFlag.Commit);

		InkingState inkingState = new InkingState();
		inkingState.setInkThreshold(protocol.getInkThreshold());
		InterfaceHandler interfaceHandler = new InterfaceHandler(usbInterface.interfaceQueue());
		interfaceHandler.addInterfaceHandler(report -> {
			try {
				byte[] data = report.getReport();
				if (data[0] == PenData.reportId) {
					PenData penData = Protocol.decodePenData(data, 1);
					System.out.println("x " + penData.getX() + ", y " + penData.getY() + ", pressure " + penData.getPressure()
							+ ": " + inkingState.nextState(penData.getRdy(), penData.getPressure()));
				}
			} catch (STUException e) {
				System.out.println("Reading stopped: " + e.getMessage());
			}
		});

		protocol.setInkingMode(InkingMode.On);
		Thread.sleep(500);
		protocol.setInkingMode(InkingMode.Off);
		usbInterface.disconnect();
	}
}
