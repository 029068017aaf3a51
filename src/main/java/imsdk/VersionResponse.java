/*
 * Parses command 6 responses, whose body starts with a 2-byte major number at offset 4 followed by
 * a 2-byte minor number at offset 6.
 */
package imsdk;

public final class VersionResponse extends PacketBuffer
{
    public int major;
    public int minor;

    public VersionResponse()
    {
        this.major = 0;
        this.minor = 0;
        this.command = 6;
    }

    @Override
    public final void parseBody()
    {
        int offset = this.headerSize;
        this.major = SdkUtil.readShort(this.buffer, offset);
        this.minor = SdkUtil.readShort(this.buffer, offset + 2);
    }
}
