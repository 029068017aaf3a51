/*
 * Packet codec whose constructor only sets the inherited resultCode to PacketTypes.PACKET_B.
 */
package imsdk;

public final class PacketB extends PacketCodec
{
    public PacketB()
    {
        this.resultCode = PacketTypes.PACKET_B;
    }
}
