/*
 * Parses command 14 responses into index, name, total and data when load or encode calls
 * parseBody.
 */
package imsdk;

public final class ServerInfoResponse extends PacketBuffer
{
    public int index;
    public byte[] name;
    public int total;
    public byte[] data;

    public ServerInfoResponse()
    {
        this.name = new byte[0];
        this.data = new byte[0];
        this.command = 14;
    }

    @Override
    public final void parseBody()
    {
        // Layout: a 2-byte index, name as a 2-byte length plus bytes, a 2-byte total, then data as
        // a 2-byte length plus bytes. A 5-byte name puts total at 4+2+2+5 = 13 and the data bytes
        // at 17.
        int indexOffset = this.headerSize;
        this.index = SdkUtil.readShort(this.buffer, indexOffset);
        int nameLengthOffset = indexOffset + 2;
        int nameLength = SdkUtil.readShort(this.buffer, nameLengthOffset);
        int nameOffset = nameLengthOffset + 2;
        this.name = new byte[nameLength];
        System.arraycopy(this.buffer, nameOffset, this.name, 0, nameLength);
        int totalOffset = nameOffset + nameLength;
        this.total = SdkUtil.readShort(this.buffer, totalOffset);
        int dataLengthOffset = totalOffset + 2;
        int dataLength = SdkUtil.readShort(this.buffer, dataLengthOffset);
        this.data = new byte[dataLength];
        System.arraycopy(this.buffer, dataLengthOffset + 2, this.data, 0, dataLength);
    }
}
