/*
 * Builds command 7 request packets that carry one length-prefixed byte array.
 */
package imsdk;

public final class EncryptedRequest extends PacketBuffer
{
    public EncryptedRequest()
    {
        this.command = 7;
    }

    public final byte[] buildRequest(byte[] data)
    {
        byte[] result;
        if (data == null)
        {
            result = new byte[0];
        }
        else
        {
            // The body reserves 2 bytes for the length prefix that writeBytes adds, so 10 data
            // bytes give a 12-byte body and a 16-byte packet.
            byte[] body = new byte[data.length + 2];
            writeHeaderPlaceholder();
            appendBytes(body, body.length);
            writeBytes(data, this.headerSize);
            result = toBytes();
        }
        return result;
    }
}
