/*
 * Builds and parses the fixed-layout byte buffers for every command of the STU tablet protocol and
 * passes them to the held Interface. Each getter fills a buffer whose first byte is the command
 * code, hands it to Interface.get, and unpacks the returned bytes into a value object or raw
 * number. Each setter packs its arguments after the same command code and hands the buffer to
 * Interface.set. Multi-byte fields are big-endian in some commands and little-endian in others, so
 * each method's byte order must be kept exactly. The static initialize and decode methods build
 * encryption command objects and parse pen and status records from buffers, without touching the
 * interface.
 */
package com.ValneVel.STU.Protocol;

import com.ValneVel.STU.Interface;
import com.ValneVel.STU.STUException;
import com.ValneVel.STU.TimeoutException;

/**
 * Commands of the Wacom STU device protocol.
 * 
 */
public final class Protocol 
{
    /**
     * Every instance command goes through this one interface; it can be swapped by setInterface,
     * so any command issued afterwards uses the new one.
     */
    private Interface intf;

	/**
	 * Convenience method for retrieving the least significant byte.
	 */
	private static final byte B0(int n) { return (byte)(n & 0xFF); }

	/**
	 * Convenience method for retrieving the second least significant byte.
	 */
	private static final byte B1(int n) { return (byte)((n >> 8) & 0xFF); }

	/**
	 * Convenience method for retrieving the second most significant byte.
	 */
	private static final byte B2(int n) { return (byte)((n >> 16) & 0xFF); }

	/**
	 * Convenience method for retrieving the most significant byte.
	 */
	private static final byte B3(int n) { return (byte)((n >> 24) & 0xFF); }

	/**
	 * Unsigned byte to integer conversion.
	 */
	private static final int I(byte l) { return l & 0xFF; }

	/**
	 * Unsigned bytes to integer conversion.
	 */
	private static final int I(byte h, byte l) { return (I(h) << 8) | I(l); }

	/**
	 * Unsigned bytes to integer conversion.
	 */
	private static final int I(byte hh, byte hl, byte lh, byte ll) { return (I(hh) << 24) | (I(hl) << 16) | (I(lh) << 8) | I(ll); }

    /**
	 * unsigned bytes to short conversion.
	 */
	private static final short S(byte h, byte l) { return (short)(I(h, l)  & 0xFFFF); }

	/**
	 * Constructor
	 */
    public Protocol(Interface intf) {
        this.intf = intf;
    }

    public Interface getInterface() {
        return this.intf;
    }

    /**
     * Only replaces the reference; the protocol object holds no other state, so nothing else has
     * to be reset when the interface changes.
     */
    public void setInterface(Interface intf) {
        this.intf = intf;
    }

	/**
	 * Get the current status of the device
	 *
	 * @return Status
	 */
	public final Status getStatus() throws STUException
	{
		// Five-byte buffer: the command code followed by four bytes that the device fills in.
		byte[] cmd = new byte[] { (byte)0x03, (byte)0, (byte)0, (byte)0, (byte)0 };
		intf.get(cmd);

		// The first two reply bytes are passed through as raw bytes, while bytes 3 and 4 form a
		// big-endian 16-bit signed value; for example 0xFF, 0xFE gives -2.
		Status data = new Status(cmd[1], cmd[2], S(cmd[3], cmd[4]));

		return data;
	}

	/**
	 * Sets the reset
	 *
	 * @param resetFlag {{@link ResetFlag}}
	 */
	public final void setReset(ResetFlag resetFlag) throws STUException
	{
		// The second byte is a placeholder that the next line overwrites with the flag's byte
		// value.
		byte[] cmd = new byte[] { (byte)0x04, (byte)0 };
		cmd[1] = resetFlag.getValue();
		intf.set(cmd);
	}

	/**
	 * Gets the data for HID reports
	 *
	 * @return HidInformation
	 */
	public final HidInformation getHidInformation() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x06, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// Three big-endian 16-bit fields follow the command byte; for example bytes 0x01, 0x00
		// become 256.
		HidInformation data = new HidInformation(S(cmd[1], cmd[2]), S(cmd[3], cmd[4]), S(cmd[5], cmd[6]));

		return data;
	}

	/**
	 * Gets the default operational mode
	 *
	 * @return byte representation of DefaultMode.
	 */
	public final byte getDefaultMode() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x0C, (byte)0 , (byte)0 };
		cmd = intf.get(cmd);

		// The mode comes back as the raw byte; callers must map it to a DefaultMode themselves.
		return cmd[1];
	}

	/**
	 * Sets the default operational mode
	 *
	 * @param defaultMode @link{DefaultMode}.
	 */
	public final void setDefaultMode(DefaultMode defaultMode) throws STUException
	{
		// The same command code and length are used as for reading; the third byte is always sent
		// as zero.
		byte[] cmd = new byte[] { (byte)0x0C, (byte)0 , (byte)0 };
		cmd[1] = defaultMode.getValue();
		intf.set(cmd);
	}

    /**
     * Returns basic information about the device
     *
     * @return Information
     */
    public final Information getInformation() throws STUException
    {
        byte[] cmd = new byte[] { (byte)0x08, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };
        cmd = intf.get(cmd);

        StringBuilder modelName = new StringBuilder();
        // The model name takes at most nine bytes (indices 1 to 9) and stops at the first zero
        // byte, so a name that fills all nine bytes has no terminator and still yields nine
        // characters.
        for (int i=0; i < 9; ++i)
        {
            if (cmd[1+i] == 0)
                break;
            // Each byte is widened without sign and cast to char, so bytes above 0x7F become
            // Latin-1 characters and not negative values.
            modelName.append((char)I(cmd[1+i]));
        }

        // Bytes 10 and 11 are read as unsigned numbers, byte 12 stays a raw signed byte, and bytes
        // 13 to 16 become a four-element array of unsigned values.
        Information data = new Information(modelName.toString(), I(cmd[10]), I(cmd[11]), cmd[12],
				new int[] { I(cmd[13]), I(cmd[14]), I(cmd[15]), I(cmd[16]) });

        return data;
    }

    /**
     * Returns basic capability information about the device
     *
     * @return Capability
     */
    public final Capability getCapability() throws STUException
    {
        byte[] cmd = new byte[] { (byte)0x09, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };
        cmd = intf.get(cmd);

        // Most fields are big-endian pairs, so bytes 0x01, 0x90 give 400; the exception is byte
        // 11, which stands alone as an unsigned value, and byte 14 is passed on as a raw byte.
        Capability data = new Capability(I(cmd[1], cmd[2]), I(cmd[3], cmd[4]), I(cmd[5], cmd[6]), I(cmd[7], cmd[8]),
                I(cmd[9], cmd[10]), I(cmd[11]), I(cmd[12], cmd[13]),
                cmd[14]);

        return data;
    }

	/**
	 * Returns the Unique identifier for the device
	 *
	 * @return the Uid.
	 */
	public final int getUid() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x0A, (byte)0, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// The four reply bytes are joined big-endian into a 32-bit int, so values with the top bit
		// set come back negative.
		int data = I(cmd[1], cmd[2], cmd[3], cmd[4]);

		return data;
	}

	/**
	 * Sets the Uid
	 *
	 * @param uid Unique identifier for the device
	 */
	public final void setUid(int uid) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x0A, (byte)0, (byte)0, (byte)0, (byte)0 };
		// Written most significant byte first, the mirror of how getUid reads it; for example
		// 0x12345678 is sent as 0x12, 0x34, 0x56, 0x78.
		cmd[1] = B3(uid);
		cmd[2] = B2(uid);
		cmd[3] = B1(uid);
		cmd[4] = B0(uid);
		intf.set(cmd);
	}

	/**
	 * Returns more information for the Uid
	 *
	 * @return More information for the Uid.
	 */
	public final String getUid2() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x0B, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		StringBuilder uid2 = new StringBuilder();
		// At most ten characters are read, and reading stops at the first zero byte, as in
		// getInformation.
		for (int i=0; i < 10; ++i)
		{
			if (cmd[1+i] == 0)
				break;
			uid2.append((char)I(cmd[1+i]));
		}

		return uid2.toString();
	}

	/**
	 * Returns the host's public key
	 *
	 * @return The host's public key
	 */
	public final PublicKey getHostPublicKey() throws STUException
	{
		// 0x13 has public key in data[1:16]
		byte[] cmd = new byte[] { (byte)0x13, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// The key object is built from the reply starting at index 1, after the command byte.
		PublicKey data = new PublicKey(cmd, 1);

		return data;
	}
	
	/**
	 * Sets the host's public key
	 *
	 * @param publicKey The host's public key
	 */
	public final void setHostPublicKey(PublicKey publicKey) throws STUException
	{
		// 0x13 has public key in data[1:16]
		byte[] hostPublicKey = publicKey.getValue();
		// The key array must hold at least 16 bytes; a shorter one throws
		// ArrayIndexOutOfBoundsException before anything is sent, and bytes after index 15 are
		// ignored.
		byte[] cmd = new byte[] { (byte)0x13, hostPublicKey[0], hostPublicKey[1], hostPublicKey[2], hostPublicKey[3], hostPublicKey[4], hostPublicKey[5], hostPublicKey[6], hostPublicKey[7], hostPublicKey[8], hostPublicKey[9], hostPublicKey[10], hostPublicKey[11], hostPublicKey[12], hostPublicKey[13], hostPublicKey[14], hostPublicKey[15] };
		intf.set(cmd);
	}

	/**
	 * Returns the device's public key
	 *
	 * @return The device's public key
	 */
	public final DevicePublicKey getDevicePublicKey() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x14, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// Parses the reply from index 1, the same way decodeDevicePublicKey does for buffers
		// received elsewhere.
		DevicePublicKey data = new DevicePublicKey(cmd, 1);

		return data;
	}

	/**
	 * Starts a capture with the given session id
	 *
	 * @param sessionId The session id of the capture
	 */
	public final void setStartCapture(int sessionId) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x15, (byte)0, (byte)0, (byte)0, (byte)0 };
		// The session id is sent big-endian, just like setUid.
		cmd[1] = B3(sessionId);
		cmd[2] = B2(sessionId);
		cmd[3] = B1(sessionId);
		cmd[4] = B0(sessionId);
		intf.set(cmd);

        try {
            // The pause is taken after the set has returned, so every caller waits 20 ms before
            // its next command.
            Thread.sleep(20);   // Small pause after the command
        } catch (InterruptedException ex) {
            // An interrupt during the pause is turned into a TimeoutException, so callers only
            // have to handle STUException types.
            throw new TimeoutException("interrupted", ex);
        }
	}

	/**
	 * Ends the current capture
	 */
	public final void setEndCapture() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x16, (byte)0 };
		// Ending a capture sends only the command code and a zero byte, then uses the same 20 ms
		// pause as setStartCapture.
		intf.set(cmd);

        try {
            Thread.sleep(20);   // Small pause after the command
        } catch (InterruptedException ex) {
            throw new TimeoutException("interrupted", ex);
        }
	}

	/**
	 * Get Diffie-Hellman prime
	 *
	 * @return Diffie-Hellman prime
	 */
	public final DHprime getDHprime() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x1A, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// The prime object is built from the reply starting at index 1.
		DHprime data = new DHprime(cmd, 1);

		return data;
	}

	/**
	 * Sets the Diffie-Hellman prime
	 *
	 * @param dhPrime Diffie-Hellman prime.
	 */
	public final void setDHprime(DHprime dhPrime) throws STUException
	{
		byte[] prime = dhPrime.getValue();
		// The prime array must hold at least 16 bytes; only indices 0 to 15 are sent.
		byte[] cmd = new byte[] { (byte)0x1A, prime[0], prime[1], prime[2], prime[3], prime[4], prime[5], prime[6], prime[7], prime[8], prime[9], prime[10], prime[11], prime[12], prime[13], prime[14], prime[15] };
		intf.set(cmd);
	}

	/**
	 * Returns the DH Base
	 *
	 * @return DH Base.
	 */
	public final DHbase getDHbase() throws STUException
	{
		// Three bytes: the command code and two bytes for the 16-bit base.
		byte[] cmd = new byte[] { (byte)0x1B, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		DHbase data = new DHbase(cmd, 1);

		return data;
	}

	/**
	 * Sets the DH Base
	 *
	 * @param dhBase Diffie-Hellman 16bit base
	 */
	public final void setDHbase(DHbase dhBase) throws STUException
	{
		byte[] base = dhBase.getValue();
		// The base array must hold at least two bytes; they are sent in array order, without any
		// reordering.
		byte[] cmd = new byte[] { (byte)0x1B, base[0], base[1] };
		intf.set(cmd);
	}

	/**
	 * Clears the full screen
	 */
	public final void setClearScreen() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x20, (byte)0 };
		intf.set(cmd);
	}

	/**
	 * Clears the included area
	 */
	public final void setClearScreenArea(Rectangle area) throws STUException
	{
		// Coordinates are sent little-endian, low byte first; for example an x of 300 is sent as
		// 0x2C, 0x01. Byte 1 is zero and byte 2 is one, ahead of the four corners.
		byte[] cmd = new byte[] { (byte)0x23, (byte)0, (byte)1,
									B0(area.getUpperLeftXpixel()), B1(area.getUpperLeftXpixel()),
									B0(area.getUpperLeftYpixel()), B1(area.getUpperLeftYpixel()),
									B0(area.getLowerRightXpixel()), B1(area.getLowerRightXpixel()),
									B0(area.getLowerRightYpixel()), B1(area.getLowerRightYpixel()) };
		intf.set(cmd);
	}

	/**
	 * Gets the inking mode
	 *
	 * @return byte representation of InkingMode
	 */
	public final byte getInkingMode() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x21, (byte)0 };
		cmd = intf.get(cmd);

		// The raw mode byte is returned without mapping it to an InkingMode.
		return cmd[1];
	}

	/**
	 * Sets the inking mode
	 *
	 * @param inkingMode {{@link InkingMode}}
	 */
	public final void setInkingMode(InkingMode inkingMode) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x21, (byte)0 };
		cmd[1] = inkingMode.getValue();
		intf.set(cmd);
	}

	/**
	 * Gets the ink on/off threshold
	 * 
	 * @return Ink On/Off Threshold
	 */
	public final InkThreshold getInkThreshold() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x22, (byte)0, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// Both thresholds are little-endian pairs, with the high byte second; for example 0x2C,
		// 0x01 gives 300. This is the opposite order from getStatus.
		InkThreshold data = new InkThreshold(I(cmd[2], cmd[1]), I(cmd[4], cmd[3]));

		return data;
	}

	/**
	 * Sets the ink on/off threshold
	 *
	 * @param inkThreshold Ink On/Off Threshold
	 */
	public final void setInkThreshold(InkThreshold inkThreshold) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x22, (byte)0, (byte)0, (byte)0, (byte)0 };
		// Written low byte first so that the device reads the value back the same way
		// getInkThreshold does.
		cmd[1] = B0(inkThreshold.getOnPressureMark());
		cmd[2] = B1(inkThreshold.getOnPressureMark());
		cmd[3] = B0(inkThreshold.getOffPressureMark());
		cmd[4] = B1(inkThreshold.getOffPressureMark());
		intf.set(cmd);
	}

	/**
	 * Begin the process of sending the image data
	 *
	 * @param encodingMode {{@link EncodingMode}}
	 */
	public final void setStartImageData (EncodingMode encodingMode) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x25, (byte)0 };
		cmd[1] = encodingMode.getValue();
		intf.set(cmd);
	}

	/**
	 * Begin the process of sending the image data
	 *
	 * @deprecated Use @see setStartImageData(EncodingMode) instead
	 *
	 * @param encodingMode Raw value of the encoding mode
	 */
	@Deprecated
	public final void setStartImageData (int encodingMode) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x25, (byte)0 };
		// Only the low eight bits of the int are sent, so 0x101 is sent as 1.
		cmd[1] = B0(encodingMode);
		intf.set(cmd);
	}

	/**
	 * Begin the process of sending the image data for the given subset of the display area
	 *
	 * @param encodingMode {{@link EncodingMode}}
	 * @param area	{{@link Rectangle#getUpperLeftXpixel()}} {{@link Rectangle#getUpperLeftYpixel()}}
	 *				{{@link Rectangle#getLowerRightXpixel()}} {{@link Rectangle#getLowerRightYpixel()}}
	 */
	public final void setStartImageDataArea(EncodingMode encodingMode, Rectangle area) throws STUException
	{
		// The layout is the same as setClearScreenArea, but byte 1 starts as zero and is then
		// overwritten with the encoding mode.
		byte[] cmd = new byte[] { (byte)0x24, (byte)0, (byte)1,
									B0(area.getUpperLeftXpixel()), B1(area.getUpperLeftXpixel()),
									B0(area.getUpperLeftYpixel()), B1(area.getUpperLeftYpixel()),
									B0(area.getLowerRightXpixel()), B1(area.getLowerRightXpixel()),
									B0(area.getLowerRightYpixel()), B1(area.getLowerRightYpixel()) };
		cmd[1] = encodingMode.getValue();
		intf.set(cmd);
	}

	/**
	 * Send the image data
	 *
	 * Blocks longer than 253 bytes are sent in a 2560 byte report, others in a 256 byte report
	 *
	 * @param imageDataBlock The image data block to send
	 */
	public final void setImageDataBlock(ImageDataBlock imageDataBlock) throws STUException
	{
		// Three header bytes plus at most 253 data bytes fit in 256, so any longer block switches
		// to the 2560-byte buffer, which leaves room for at most 2557 data bytes; longer data
		// makes the copy loop throw.
		byte [] cmd = new byte[imageDataBlock.getData().length > ImageDataBlock.maxLengthHID ? 2560 : 256];
		byte [] data = imageDataBlock.getData();

		cmd[0] = (byte)0x26;
		// The data length goes little-endian into bytes 1 and 2; for example 300 bytes gives 0x2C,
		// 0x01. The data starts at byte 3, and unused trailing bytes stay zero.
		cmd[1] = B0(data.length);
		cmd[2] = B1(data.length);
		for (int i=0; i < data.length; ++i)
			cmd[i + 3] = data[i];

		intf.set(cmd);
	}

	/**
	 * Signal that all the image data has been sent
	 *
	 * @param endImageDataFlag {{@link EndImageDataFlag}}
	 */
	public final void setEndImageData(EndImageDataFlag endImageDataFlag) throws STUException
	{
		// The flag byte is the only parameter; the deprecated overload below always passes Commit.
		byte [] cmd = new byte[] { (byte)0x27, endImageDataFlag.getValue() };
		intf.set(cmd);
	}
	
	/**
	 * @deprecated Use @see setEndImageData(EndImageDataFlag) instead
	 */
	@Deprecated
	public final void setEndImageData() throws STUException
	{
		setEndImageData(EndImageDataFlag.Commit);
	}

	/**
	 * Returns the current settings for Handwriting Thickness and Color
	 * 
	 * @return Thickness and Color of the handwriting
	 */
	public final HandwritingThicknessColor getHandwritingThicknessColor() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x28, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// The pen color is a little-endian 16-bit value in bytes 1 and 2, and the thickness is the
		// unsigned byte 3.
		HandwritingThicknessColor data = new HandwritingThicknessColor(I(cmd[2], cmd[1]), I(cmd[3]));

		return data;
	}

	/**
	 * Sets the thickness and color of the handwriting
	 *
	 * @param handwritingThicknessColor Thickness and Color of the handwriting
	 */
	public final void setHandwritingThicknessColor(HandwritingThicknessColor handwritingThicknessColor) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x28, (byte)0, (byte)0, (byte)0 };
		// Color is written low byte first and thickness after it, which matches the order read in
		// getHandwritingThicknessColor, even though the object's constructor takes the color
		// first.
		cmd[1] = B0(handwritingThicknessColor.getPenColor());
		cmd[2] = B1(handwritingThicknessColor.getPenColor());
		cmd[3] = B0(handwritingThicknessColor.getPenThickness());
		intf.set(cmd);
	}

	public final HandwritingThicknessColor24 getHandwritingThicknessColor24() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2D, (byte)0, (byte)0, (byte)0, (byte)0 };

		cmd = intf.get(cmd);

		// The three color bytes are little-endian, and the top byte of the result is forced to
		// zero; for example 0x56, 0x34, 0x12 gives 0x123456.
		HandwritingThicknessColor24 data = new HandwritingThicknessColor24( I((byte) 0, cmd[3], cmd[2], cmd[1]), I(cmd[4]) );

		return data;
	}

	public final void setHandwritingThicknessColor24(HandwritingThicknessColor24 handwritingThicknessColor24) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2D, (byte)0, (byte)0, (byte)0, (byte)0 };

		// Only the low 24 bits of the color are sent; for example 0x123456 goes out as 0x56, 0x34,
		// 0x12, and the thickness is cut to one byte.
		cmd[1] = B0(handwritingThicknessColor24.getPenColor());
		cmd[2] = B1(handwritingThicknessColor24.getPenColor());
		cmd[3] = B2(handwritingThicknessColor24.getPenColor());
		cmd[4] = B0(handwritingThicknessColor24.getPenThickness());

		intf.set(cmd);
	}

    public final int getBackgroundColor() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x29, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// Little-endian 16-bit color, with the high byte second.
		return I(cmd[2], cmd[1]);
	}

	public final void setBackgroundColor(int color) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x29, (byte)0, (byte)0 };
		// Bits above the low 16 are dropped.
		cmd[1] = B0(color);
		cmd[2] = B1(color);
		intf.set(cmd);
	}

	public final int getBackgroundColor24() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2E, (byte)0, (byte)0, (byte)0 };

		cmd = intf.get(cmd);

		// A little-endian 24-bit color with the top byte zero, as in
		// getHandwritingThicknessColor24.
		return I((byte) 0, cmd[3], cmd[2], cmd[1]);
	}

	public final void setBackgroundColor24(int color) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2E, (byte)0, (byte)0, (byte)0 };

		// Only the low three bytes of the color are sent.
		cmd[1] = B0(color);
		cmd[2] = B1(color);
		cmd[3] = B2(color);

		intf.set(cmd);
	}

	public final int getScreenContrast() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2C, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// Little-endian 16-bit contrast value.
		return I(cmd[2], cmd[1]);
	}

	public final void setScreenContrast(int contrast) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2C, (byte)0, (byte)0 };
		// The contrast is cut to 16 bits and sent low byte first.
		cmd[1] = B0(contrast);
		cmd[2] = B1(contrast);
		intf.set(cmd);
	}

	public final Rectangle getHandwritingDisplayArea() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2A, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// The four corners are little-endian pairs in the order upper-left x, upper-left y,
		// lower-right x, lower-right y, which is the same order setHandwritingDisplayArea writes
		// them.
		Rectangle data = new Rectangle(I(cmd[2], cmd[1]), I(cmd[4], cmd[3]),
										I(cmd[6], cmd[5]), I(cmd[8], cmd[7]));

		return data;
	}

	public final void setHandwritingDisplayArea(Rectangle rectangle) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2A, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };

		// Each coordinate is cut to 16 bits and written low byte first.
		cmd[1] = B0(rectangle.getUpperLeftXpixel());
		cmd[2] = B1(rectangle.getUpperLeftXpixel());
		cmd[3] = B0(rectangle.getUpperLeftYpixel());
		cmd[4] = B1(rectangle.getUpperLeftYpixel());
		cmd[5] = B0(rectangle.getLowerRightXpixel());
		cmd[6] = B1(rectangle.getLowerRightXpixel());
		cmd[7] = B0(rectangle.getLowerRightYpixel());
		cmd[8] = B1(rectangle.getLowerRightYpixel());

		intf.set(cmd);
	}

	public final int getBacklightBrightness() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2B, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// Little-endian 16-bit brightness.
		return I(cmd[2], cmd[1]);
	}

	public final void setBacklightBrightness(int brightness) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x2B, (byte)0, (byte)0 };
		// The brightness is cut to 16 bits and sent low byte first.
		cmd[1] = B0(brightness);
		cmd[2] = B1(brightness);
		intf.set(cmd);
	}

	public final byte getPenDataOptionMode() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x32, (byte)0 };
		cmd = intf.get(cmd);

		// The raw option byte is returned without mapping it to a PenDataOptionMode.
		return cmd[1];
	}

	public final void setPenDataOptionMode(PenDataOptionMode penDataOptionMode) throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x32, (byte)0 };
		cmd[1] = penDataOptionMode.getValue();
		intf.set(cmd);
	}

	/**
	 * Returns the current status
	 *
	 * @hide
	 * @return EncryptionStatus
	 */
	public final EncryptionStatus getEncryptionStatus() throws STUException
	{
		// Eighteen bytes: the command code and 17 status bytes.
		byte[] cmd = new byte[] { (byte)0x50, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0 };
		cmd = intf.get(cmd);

		// Byte 2 is split into its top two bits and its low six bits; for example 0xC5 gives 3 and
		// 5. Byte 3 is not read, bytes 4 to 7 pass through as raw bytes, and the low three bits of
		// byte 8 become three booleans, highest bit first.
		EncryptionStatus data = new EncryptionStatus(cmd[1], (byte)((cmd[2] >> 6) & 3), (byte)(cmd[2] & 63), cmd[4], cmd[5], cmd[6], cmd[7],
				((cmd[8] & 4) != 0), ((cmd[8] & 2) != 0), ((cmd[8] & 1) != 0));

		return data;
	}

	/**
	 * Requests the specified command be performed
	 *
	 * @hide
	 * @return EncryptionCommand
	 */
	public final EncryptionCommand getEncryptionCommand(EncryptionCommandNumber encryptionCommandNumber) throws STUException
	{
		// A 68-byte buffer: the code, the command number, two bytes that the device fills in, and
		// 64 data bytes.
		byte[] cmd = new byte[68];
		cmd[0] = (byte)0x40;
		cmd[1] = encryptionCommandNumber.getValue();
		cmd = intf.get(cmd);

		// The reply's parameter and length-or-index bytes come from indices 2 and 3, and the 64
		// data bytes start at index 4.
		EncryptionCommand data = new EncryptionCommand(encryptionCommandNumber, cmd[2], cmd[3], cmd, 4, EncryptionCommand.maxDataLength);

		return data;
	}

	/**
	 * Requests the specified command be performed
	 *
	 * @hide
	 * @param encryptionCommand An encryption command
	 */
	public final void setEncryptionCommand(EncryptionCommand encryptionCommand) throws STUException
	{
		byte[] cmd = new byte[68];
		cmd[0] = (byte)0x40;
		cmd[1] = encryptionCommand.getEncryptionCommandNumber();
		cmd[2] = encryptionCommand.getParameter();
		cmd[3] = encryptionCommand.getLengthOrIndex();
		// getData must return at least 64 bytes; exactly 64 are copied into bytes 4 to 67, and a
		// shorter array makes arraycopy throw.
		System.arraycopy(encryptionCommand.getData(), 0, cmd, 4, EncryptionCommand.maxDataLength);
		intf.set(cmd);
	}

	/**
	 * Initializes a new instance of the EncryptionCommand class for the SetEncryptionType command
	 *
	 * @hide
	 * @param symmetricKeyType {{@link SymmetricKeyType}}
	 * @param asymmetricPaddingType	{{@link AsymmetricPaddingType}}
	 * @param asymmetricKeyType {{@link AsymmetricKeyType}}
	 * @return EncryptionCommand An Instance of an EncryptionCommand
	 */
    public static final EncryptionCommand initializeSetEncryptionType(SymmetricKeyType symmetricKeyType, AsymmetricPaddingType asymmetricPaddingType, AsymmetricKeyType asymmetricKeyType)
    {
		// padding type in the upper two bits, key type in the lower two bits
		byte lengthOrIndex = (byte)(((asymmetricPaddingType.getValue() & 3) << 6) | (asymmetricKeyType.getValue() & 3));

        return new EncryptionCommand(EncryptionCommandNumber.SetEncryptionType, symmetricKeyType.getValue(), lengthOrIndex, null);
    }

	/**
	 * Initializes a new instance of the EncryptionCommand class for the SetParameterBlock command
	 *
	 * @hide
	 * @param encryptionCommandParameterBlockIndex An indexed parameter block of data
	 * @param data 	The data of the indexed parameter
	 * @return An instance of EncryptionCommand
	 */
	public static final EncryptionCommand initializeSetParameterBlock(EncryptionCommandParameterBlockIndex encryptionCommandParameterBlockIndex, byte[] data)
	{
		// The length byte is only the low eight bits of data.length, so a 300-byte array records
		// 44.
		return new EncryptionCommand(EncryptionCommandNumber.SetParameterBlock, encryptionCommandParameterBlockIndex.getValue(), (byte)(data.length & 0xFF), data);
	}

	/**
	 * Initializes a new instance of the EncryptionCommand class for the GenerateSymmetricKey command
	 *
	 * @hide
	 * @return An instance of EncryptionCommand
	 */
	public static final EncryptionCommand initializeGenerateSymmetricKey()
	{
		return new EncryptionCommand(EncryptionCommandNumber.GenerateSymmetricKey, (byte)0, (byte)0, null);
	}
	
	/**
	 * Initializes a new instance of the EncryptionCommand class for the GetParameterBlock command
	 *
	 * @hide
	 * @param encryptionCommandParameterBlockIndex 	{{@link EncryptionCommandParameterBlockIndex}}
	 * @param offset 	The index of the starting location of the parameter data (0 to 255)
	 * @return An instance of EncryptionCommand
	 */
	public static final EncryptionCommand initializeGetParameterBlock(EncryptionCommandParameterBlockIndex encryptionCommandParameterBlockIndex, int offset)
	{
		// The offset travels in a single byte, so values outside 0 to 255 are rejected here rather
		// than wrapping; 256 would otherwise become 0.
		if (offset < 0 || offset > 255)
			throw new IllegalArgumentException("offset out of range");
		return new EncryptionCommand(EncryptionCommandNumber.GetParameterBlock, encryptionCommandParameterBlockIndex.getValue(), (byte)(offset & 0xFF), null);
	}

	//
	// Decode Functions
	//

	/**
	 * Helper method to decode 6 bytes of raw pen data
	 *
	 * @param data The buffer containing the raw pen data
	 * @param offset The offset within the buffer of the first byte of pen data
	 *
	 * @return A decoded PenData struct
	 */
	public static final PenData decodePenData(byte[] data, int offset)
	{
		// The first byte gives a 1-bit field from bit 7 and a 3-bit field from bits 4 to 6, and
		// its low nibble is the top of a 12-bit value completed by the second byte; then come two
		// big-endian 16-bit fields. For example 0x9A, 0x34 gives 1, 1 and 0xA34, which is 2612.
		PenData penData = new PenData(
			((data[offset+0] >> 7) & 1), ((data[offset+0] >> 4) & 7), ((data[offset+0] & 15) << 8) | I(data[offset+1]),
			I(data[offset+2], data[offset+3]), I(data[offset+4], data[offset+5])
			);

		return penData;
	}

	/**
	 * Helper method to decode 8 bytes of raw pen data with optional data
	 *
	 * This extends the decodePenData() method with support for optional data
	 *
	 * @param data The buffer containing the raw pen data
	 * @param offset The offset within the buffer of the first byte of pen data
	 *
	 * @return A decoded PenDataOption struct
	 */
	public static final PenDataOption decodePenDataOption(byte[] data, int offset)
	{
		// The eight-byte record is the six-byte pen record followed by one big-endian 16-bit
		// option value.
		PenDataOption penData = new PenDataOption(
			decodePenData(data, offset),
			I(data[offset+6], data[offset+7])
			);

		return penData;
	}

	/**
	 * Helper method to decode a device public key
	 *
	 * @param data The buffer containing the device public key data
	 * @param offset The offset within the buffer of the first byte of the device public key
	 *
	 * @return A decoded DevicePublicKey struct
	 */
	public static final DevicePublicKey decodeDevicePublicKey(byte[] data, int offset)
	{
		DevicePublicKey publicKey = new DevicePublicKey(data, offset);
		return publicKey;
	}

	/**
	 * Helper method to decode 16 bytes Pen Data Encrypted
	 *
	 * @param data The buffer containing the raw pen data
	 * @param offset The offset within the buffer of the first byte of pen data
	 *
	 * @return A decoded PenDataEncrypted
	 */
	public static final PenDataEncrypted decodePenDataEncrypted(byte[] data, int offset)
	{
		// The 16-byte record is a big-endian 32-bit session id followed by two six-byte pen
		// records, at offset+4 and offset+10.
		int sessionId = I(data[offset+0], data[offset+1], data[offset+2], data[offset+3]);

		PenData penData1 = decodePenData(data, offset+4);
		PenData penData2 = decodePenData(data, offset+10);

		PenDataEncrypted penData = new PenDataEncrypted(sessionId, penData1, penData2);

		return penData;
	}

	/**
	 * Helper method to decode Pen Data Encrypted with Option Data
	 *
	 * @param data The buffer containing the raw pen data
	 * @param offset The offset within the buffer of the first byte of pen data
	 * @return A PenDataEncryptedOption decoded struct
	 */
	public static final PenDataEncryptedOption decodePenDataEncryptedOption(byte[] data, int offset)
	{
		// The two option values follow the 16-byte encrypted record, as big-endian pairs at
		// offset+16 and offset+18, so the buffer needs 20 bytes from offset.
		int option1 = I(data[offset+16], data[offset+17]);
		int option2 = I(data[offset+18], data[offset+19]);

		PenDataEncryptedOption penData = new PenDataEncryptedOption(decodePenDataEncrypted(data, offset), option1, option2);

		return penData;
	}

	/**
	 * Helper method to decode Pen Data with Time and Count and Sequence
	 *
	 * @param data The buffer containing the raw pen data
	 * @param offset The offset within the buffer of the first byte of pen data
	 *
	 * @return A decoded PenDataTimeCountSequence struct
	 */
	public static final PenDataTimeCountSequence decodePenDataTimeCountSequence(byte[] data, int offset)
	{
		// The six-byte pen record is followed by two big-endian 16-bit values, at offset+6 and
		// offset+8.
		PenDataTimeCountSequence penData = new PenDataTimeCountSequence(
			decodePenData(data, offset),
			I(data[offset+6], data[offset+7]), I(data[offset+8], data[offset+9])
			);

		return penData;
	}

	/**
	 * Helper method to decode Pen Data with Time and Count and Sequence and Encrypted
	 *
	 * @param data The buffer containing the raw pen data
	 * @param offset The offset within the buffer of the first byte of pen data
	 *
	 * @return A PenDataTimeCountSequenceEncrypted decoded struct
	 */
	public static final PenDataTimeCountSequenceEncrypted decodePenDataTimeCountSequenceEncrypted(byte[] data, int offset)
	{
		// A big-endian 32-bit value is read at offset+12 to offset+15, after the ten bytes decoded
		// by decodePenDataTimeCountSequence; the bytes at offset+10 and offset+11 are not read
		// here.
		PenDataTimeCountSequenceEncrypted penData = new PenDataTimeCountSequenceEncrypted(
			decodePenDataTimeCountSequence(data, offset),
			I(data[offset+12], data[offset+13], data[offset+14], data[offset+15])
			);

		return penData;
	}

	/**
	 * Helper method to decode status data for encryption, and decode individual command state
	 *
	 * @param data The buffer containing the status data
	 * @param offset The offset within the buffer of the first byte of status data
	 *
	 * @return A decoded EncryptionStatus struct
	 */
	public static final EncryptionStatus decodeEncryptionStatus(byte[] data, int offset)
	{
		// The same layout as getEncryptionStatus, shifted down by one byte because the buffer here
		// has no leading command byte: offset+1 is split into two and six bits, offset+2 is not
		// read, and offset+7 gives the three flags.
		EncryptionStatus encryptionStatus = new EncryptionStatus(data[offset+0], (byte)((data[offset+1] >> 6) & 3), (byte)(data[offset+1] & 63), data[offset+3], data[offset+4], data[offset+5], data[offset+6],
				((data[offset+7] & 4) != 0), ((data[offset+7] & 2) != 0), ((data[offset+7] & 1) != 0));

		return encryptionStatus;
	}

	/**
	 * Get the Report Size Collection
	 *
	 * @return The size of each report
	 */
	public int[] getReportSizeCollection() throws STUException
	{
		// A 512-byte request in which only the first byte is set; the reply is read as 255
		// big-endian 16-bit sizes.
		byte[] cmd = new byte[512];
		cmd[0] = (byte)0xFF;
		cmd = intf.get(cmd);

		int[] data = new int[256];
		// Slot 0 has no size pair of its own, because reply bytes 0 and 1 start with the command
		// byte, so it is set to zero.
		data[0] = 0;
		// Entry i comes from bytes 2i and 2i+1; for example entry 3 reads cmd[6] and cmd[7], and
		// entry 255 reads the last two bytes, 510 and 511.
		for (int i=1; i <= 255; ++i)
			data[i] = I(cmd[0+(i*2)], cmd[1+(i*2)]);

		return data;
	}

	/**
	 * Returns the report rate
	 *
	 * @return The report rate
	 */
	public final int getReportRate() throws STUException
	{
		byte[] cmd = new byte[] { (byte)0x0D, (byte)0 };
		cmd = intf.get(cmd);

		// The rate is one byte read without sign, so 0 to 255.
		return I(cmd[1]);
	}

	/**
	 * Sets the report rate
	 *
	 * @param reportRate The report rate
	 */
	public final void setReportRate(int reportRate) throws STUException
	{
		// Only the low byte is sent, so a rate of 300 is sent as 44.
		byte[] cmd = new byte[] { (byte)0x0D, B0(reportRate) };
		intf.set(cmd);
	}
}
