/*
 * Packet codec whose constructor only sets the inherited resultCode to PacketTypes.PACKET_C.
 */
package imsdk;

public final class PacketC extends PacketCodec
{
    public PacketC()
    {
        this.resultCode = PacketTypes.PACKET_C;
    }
}
