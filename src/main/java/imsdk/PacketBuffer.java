/*
 * Base packet in a growable buffer: a 4-byte header holds a 2-byte command at offset 0 and a
 * 2-byte body length at offset 2, followed by the body. Incoming packets go through load or
 * encode, which fill the buffer and then call the overridable parseBody. Outgoing ones are built
 * with writeHeaderPlaceholder, then appendBytes with a zeroed body to reserve space, then
 * writeIntAt and writeBytes at offsets from headerSize, and finally toBytes.
 */
package imsdk;

public class PacketBuffer
{
    /**
     * capacity tracks buffer.length, while length counts how many leading bytes are valid.
     */
    protected int capacity = 128;
    protected int length = 0;
    protected int command = 0;
    protected int headerSize = 4;
    protected int bodyLength = 0;
    protected byte[] buffer = new byte[this.capacity];

    public final int writeIntAt(long value, int offset)
    {
        SdkUtil.writeInt(this.buffer, offset, value);
        offset += 4;
        return offset;
    }

    public final int load(byte[] data, int size)
    {
        int result = 0;
        // A larger packet replaces the buffer without copying, since all of data is copied in
        // next; size 200 gives capacity 328.
        if (size > this.capacity)
        {
            this.capacity = (size + 128);
            this.buffer = new byte[this.capacity];
        }
        this.length = size;
        System.arraycopy(data, 0, this.buffer, 0, size);
        // command comes from the incoming bytes, but bodyLength comes from size rather than from
        // the length field at offset 2.
        this.command = SdkUtil.readShort(data, 0);
        this.bodyLength = (size - this.headerSize);
        try
        {
            parseBody();
        }
        catch (Exception e)
        {
            // Any exception from a subclass parse is reported as -1009, while the raw bytes stay
            // loaded.
            result = -1009;
        }
        return result;
    }

    public final byte[] toBytes()
    {
        byte[] bytes = new byte[this.length];
        System.arraycopy(this.buffer, 0, bytes, 0, this.length);
        return bytes;
    }

    public final int encode(byte[] body, int size)
    {
        int result = 0;
        if (size + this.headerSize > this.capacity)
        {
            this.capacity = (this.headerSize + size + 128);
            byte[] grown = new byte[this.capacity];
            // Only the header is carried into the grown buffer, because the body is overwritten
            // right after.
            System.arraycopy(this.buffer, 0, grown, 0, this.headerSize);
            this.buffer = grown;
        }
        this.length = (this.headerSize + size);
        System.arraycopy(body, 0, this.buffer, this.headerSize, size);
        this.bodyLength = size;
        SdkUtil.writeShort(this.buffer, 0, this.command);
        SdkUtil.writeShort(this.buffer, 2, this.bodyLength);
        try
        {
            parseBody();
        }
        catch (Exception e)
        {
            result = -1009;
        }
        return result;
    }

    public final byte[] getBody()
    {
        byte[] body = new byte[this.bodyLength];
        System.arraycopy(this.buffer, this.headerSize, body, 0, this.bodyLength);
        return body;
    }

    public final int getBodyLength()
    {
        return this.bodyLength;
    }

    public final void appendBytes(byte[] data, int size)
    {
        if (size > this.capacity - this.headerSize)
        {
            this.capacity = (this.headerSize + size + 64);
            byte[] grown = new byte[this.capacity];
            // Growth keeps the first length bytes, so a header written earlier by
            // writeHeaderPlaceholder survives.
            System.arraycopy(this.buffer, 0, grown, 0, this.length);
            this.buffer = grown;
        }
        this.bodyLength = size;
        System.arraycopy(data, 0, this.buffer, this.length, size);
        this.length += size;
        // The length field is rewritten from the total: a length of 24 with the 4-byte header
        // gives 20.
        SdkUtil.writeShort(this.buffer, 2, this.length - this.headerSize);
    }

    public final int writeBytes(byte[] data, int offset)
    {
        int size = data.length;
        // Writes a 2-byte length and then the bytes, and returns the next offset; an empty array
        // still advances it by 2.
        SdkUtil.writeShort(this.buffer, offset, size);
        offset += 2;
        System.arraycopy(data, 0, this.buffer, offset, size);
        offset += size;
        return offset;
    }

    public void parseBody()
    {
    }

    public final void writeHeaderPlaceholder()
    {
        // Writes at the current length, so the header lands at offset 0 only when nothing has been
        // written yet; the length field stays 0 until appendBytes sets it.
        SdkUtil.writeShort(this.buffer, this.length, this.command);
        this.length += 2;
        SdkUtil.writeShort(this.buffer, this.length, 0);
        this.length += 2;
    }

    public final int getLength()
    {
        return this.length;
    }

    @Override
    public String toString()
    {
        String result = "";
        for (int i = 0; i < this.length; i++)
        {
            // Each byte gives two lowercase hex digits, high nibble first; the mask drops sign
            // bits from the shift, so byte -93 gives "a3".
            result = result + Integer.toHexString(0xF & this.buffer[i] >> 4);
            result = result + Integer.toHexString(0xF & this.buffer[i]);
        }
        return result;
    }
}
