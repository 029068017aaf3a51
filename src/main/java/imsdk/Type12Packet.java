/*
 * Packet codec whose constructor only sets the inherited resultCode to 12.
 */
package imsdk;

public final class Type12Packet extends PacketCodec
{
    public Type12Packet()
    {
        this.resultCode = 12;
    }
}
