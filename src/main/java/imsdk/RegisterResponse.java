/*
 * Parses command 4 responses into host, proof, timeout, port and retries when load or encode calls
 * parseBody.
 */
package imsdk;

public final class RegisterResponse extends PacketBuffer
{
    public byte[] host;
    public byte[] proof;
    public int timeout;
    public int port;
    public int retries;

    public RegisterResponse()
    {
        this.host = new byte[0];
        this.proof = new byte[0];
        this.command = 4;
    }

    @Override
    public final void parseBody()
    {
        // Layout after the header: host and proof each as a 2-byte length plus bytes, then a
        // 4-byte timeout, a 2-byte port and a 2-byte retries. With a 9-byte host and a 32-byte
        // proof, timeout is read at 4+2+9+2+32 = 49.
        int hostLengthOffset = this.headerSize;
        int hostLength = SdkUtil.readShort(this.buffer, hostLengthOffset);
        int hostOffset = hostLengthOffset + 2;
        this.host = new byte[hostLength];
        System.arraycopy(this.buffer, hostOffset, this.host, 0, hostLength);
        int proofLengthOffset = hostOffset + hostLength;
        int proofLength = SdkUtil.readShort(this.buffer, proofLengthOffset);
        int proofOffset = proofLengthOffset + 2;
        this.proof = new byte[proofLength];
        System.arraycopy(this.buffer, proofOffset, this.proof, 0, proofLength);
        int timeoutOffset = proofOffset + proofLength;
        this.timeout = SdkUtil.readInt(this.buffer, timeoutOffset);
        int portOffset = timeoutOffset + 4;
        this.port = SdkUtil.readShort(this.buffer, portOffset);
        this.retries = SdkUtil.readShort(this.buffer, portOffset + 2);
    }
}
