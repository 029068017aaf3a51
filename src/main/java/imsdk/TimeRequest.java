/*
 * Builds command 5 packets whose 4-byte body holds a time value, 8 bytes in all, with a body
 * length of 4 in the header.
 */
package imsdk;

public final class TimeRequest extends PacketBuffer
{
    public int counter;

    public TimeRequest()
    {
        this.counter = 0;
        this.command = 5;
    }

    public final byte[] encodeTime(long time)
    {
        writeHeaderPlaceholder();
        appendBytes(new byte[4], 4);
        writeIntAt(time, this.headerSize);
        return toBytes();
    }
}
