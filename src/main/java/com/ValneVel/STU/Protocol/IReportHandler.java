/*
 * Callbacks for decoded device messages, one per message type, plus onDecrypt. Its eight message
 * callbacks are shared with ITabletHandler.
 */
package com.ValneVel.STU.Protocol;

public interface IReportHandler {
	public void onPenData(PenData penData);

	public void onPenDataOption(PenDataOption penDataOption);

	public void onPenDataEncrypted(PenDataEncrypted penDataEncrypted);

	public void onPenDataEncryptedOption(PenDataEncryptedOption penDataEncryptedOption);

	public void onPenDataTimeCountSequence(PenDataTimeCountSequence penDataTimeCountSequence);

	public void onPenDataTimeCountSequenceEncrypted(PenDataTimeCountSequenceEncrypted penDataTimeCountSequenceEncrypted);

	public void onDevicePublicKey(DevicePublicKey devicePublicKey);

	public void onEncryptionStatus(EncryptionStatus encryptionStatus);

	/**
	 * The only callback here that returns a value: it takes a byte array and gives one back.
	 */
	public byte[] onDecrypt(byte[] data);
}
