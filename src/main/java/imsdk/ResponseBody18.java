/*
 * Holds the whole body of a command 18 packet as raw bytes, copied out by getBody during parsing.
 */
package imsdk;

public final class ResponseBody18 extends PacketBuffer
{
    public byte[] body;

    public ResponseBody18()
    {
        this.body = new byte[0];
        this.command = 18;
    }

    @Override
    public final void parseBody()
    {
        this.body = getBody();
    }
}
