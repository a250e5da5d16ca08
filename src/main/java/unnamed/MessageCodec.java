/*
 * Converts SyncEntity objects to bytes and back, and decoding may throw.
 */
package unnamed;

public interface MessageCodec {

	SyncEntity decode(byte[] data) throws Exception;

	byte[] encode(SyncEntity data);
}
