/*
 * Builds command 2 request packets made of two 4-byte values followed by six length-prefixed byte
 * arrays.
 */
package imsdk;

public final class SignedRequest extends PacketBuffer
{

    public SignedRequest()
    {
        this.command = 2;
    }

    public final byte[] buildSignedRequest(long firstValue, long secondValue, byte[] firstField, byte[] secondField, byte[] thirdField, byte[] fourthField, byte[] fifthField, byte[] sixthField)
    {
        byte[] result;
        // If any field is null, nothing is built and an empty array is returned.
        if ((firstField == null) || (secondField == null) || (thirdField == null) || (fourthField == null) || (fifthField == null) || (sixthField == null))
        {
            result = new byte[0];
        }
        else
        {
            // two 4-byte values, then six fields each prefixed with a 2-byte length
            int size = 2 + firstField.length;
            size = size + 2 + secondField.length;
            size = size + 2 + thirdField.length;
            size = size + 2 + fourthField.length;
            size = size + 2 + fifthField.length;
            size = size + 2 + sixthField.length;
            // Adds 8 bytes for the two values; with all six fields empty, size is 12, the body is
            // 20 bytes and the packet is 24.
            byte[] body = new byte[8 + size];
            int offset = this.headerSize;
            writeHeaderPlaceholder();
            appendBytes(body, body.length);
            // The values go right after the header at offsets 4 and 8, and each writeBytes returns
            // the offset for the next field.
            offset = writeIntAt((int) firstValue, offset);
            offset = writeIntAt((int) secondValue, offset);
            offset = writeBytes(firstField, offset);
            offset = writeBytes(secondField, offset);
            offset = writeBytes(thirdField, offset);
            offset = writeBytes(fourthField, offset);
            offset = writeBytes(fifthField, offset);
            writeBytes(sixthField, offset);
            result = toBytes();
        }
        return result;
    }
}
