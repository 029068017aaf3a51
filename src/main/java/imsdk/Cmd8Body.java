/*
 * Holds the whole body of a command 8 packet as raw bytes, copied out by getBody during parsing.
 */
package imsdk;

public final class Cmd8Body extends PacketBuffer
{
    public byte[] data;

    public Cmd8Body()
    {
        this.data = new byte[0];
        this.command = 8;
    }

    @Override
    public final void parseBody()
    {
        this.data = getBody();
    }
}
