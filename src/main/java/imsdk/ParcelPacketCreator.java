/*
 * Android Parcelable creator: createFromParcel passes the parcel and a byte of 0 to a ParcelPacket
 * constructor, and newArray allocates a ParcelPacket array of the given size.
 */
package imsdk;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelPacketCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel source)
    {
        return new ParcelPacket(source, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new ParcelPacket[size];
    }
}
