/*
 * Holds the whole body of a command 11 packet as raw bytes, copied out by getBody during parsing.
 */
package imsdk;

public final class Cmd11Body extends PacketBuffer
{
    public byte[] data;

    public Cmd11Body()
    {
        this.data = new byte[0];
        this.command = 11;
    }

    @Override
    public final void parseBody()
    {
        this.data = getBody();
    }
}
