/*
 * Callbacks for a tablet's events: one takes an STUException, one takes raw report bytes, and
 * eight take decoded objects, namely the pen data variants, a DevicePublicKey and an
 * EncryptionStatus. Those eight match IReportHandler's callbacks by name and argument type, while
 * onDecrypt exists only there. The first two have no counterpart in IReportHandler.
 */
package com.ValneVel.STU;

import com.ValneVel.STU.Protocol.DevicePublicKey;
import com.ValneVel.STU.Protocol.EncryptionStatus;
import com.ValneVel.STU.Protocol.PenData;
import com.ValneVel.STU.Protocol.PenDataEncrypted;
import com.ValneVel.STU.Protocol.PenDataEncryptedOption;
import com.ValneVel.STU.Protocol.PenDataOption;
import com.ValneVel.STU.Protocol.PenDataTimeCountSequence;
import com.ValneVel.STU.Protocol.PenDataTimeCountSequenceEncrypted;

public interface ITabletHandler {
	public void onGetReportException(STUException e);

	public void onUnhandledReportData(byte[] data);

	/** Basic pen data (no options) */
	public void onPenData(PenData penData);

	public void onPenDataOption(PenDataOption penDataOption);

	public void onPenDataEncrypted(PenDataEncrypted penDataEncrypted);

	public void onPenDataEncryptedOption(PenDataEncryptedOption penDataEncryptedOption);

	public void onPenDataTimeCountSequence(PenDataTimeCountSequence penDataTimeCountSequence);

	public void onPenDataTimeCountSequenceEncrypted(PenDataTimeCountSequenceEncrypted penDataTimeCountSequenceEncrypted);

	public void onDevicePublicKey(DevicePublicKey devicePublicKey);

	public void onEncryptionStatus(EncryptionStatus encryptionStatus);
}
