/*
 * Parses command 1 login responses from the inherited buffer once load or encode calls parseBody;
 * timestamp stays -1 until a body is parsed.
 */
package imsdk;

public final class LoginResponse extends PacketBuffer
{
    public int timestamp;
    public int version;
    public byte[] nonce;
    public byte[] signature;
    public int sessionId;
    public byte[] payload;

    public LoginResponse()
    {
        this.timestamp = -1;
        this.version = 0;
        this.nonce = new byte[0];
        this.signature = new byte[0];
        this.payload = new byte[0];
        this.command = 1;
    }

    @Override
    public final void parseBody()
    {
        // Layout after the header: a 4-byte timestamp, a 4-byte version, nonce and signature each
        // as a 2-byte length plus bytes, a 2-byte sessionId, then payload as a 2-byte length plus
        // bytes. With a 16-byte nonce, the signature length is read at 4+4+4+2+16 = 30.
        int timestampOffset = this.headerSize;
        this.timestamp = SdkUtil.readInt(this.buffer, timestampOffset);
        int versionOffset = timestampOffset + 4;
        this.version = SdkUtil.readInt(this.buffer, versionOffset);
        int nonceLengthOffset = versionOffset + 4;
        int nonceLength = SdkUtil.readShort(this.buffer, nonceLengthOffset);
        int nonceOffset = nonceLengthOffset + 2;
        this.nonce = new byte[nonceLength];
        System.arraycopy(this.buffer, nonceOffset, this.nonce, 0, nonceLength);
        int signatureLengthOffset = nonceOffset + nonceLength;
        int signatureLength = SdkUtil.readShort(this.buffer, signatureLengthOffset);
        int signatureOffset = signatureLengthOffset + 2;
        this.signature = new byte[signatureLength];
        System.arraycopy(this.buffer, signatureOffset, this.signature, 0, signatureLength);
        int sessionIdOffset = signatureOffset + signatureLength;
        this.sessionId = SdkUtil.readShort(this.buffer, sessionIdOffset);
        int payloadLengthOffset = sessionIdOffset + 2;
        int payloadLength = SdkUtil.readShort(this.buffer, payloadLengthOffset);
        this.payload = new byte[payloadLength];
        System.arraycopy(this.buffer, payloadLengthOffset + 2, this.payload, 0, payloadLength);
    }
}
