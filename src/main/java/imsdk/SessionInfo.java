/*
 * Holds a session's code plus token, secret and extra strings, and lets them cross process
 * boundaries as an Android Parcelable or be copied with clone. The no-argument constructor fills
 * token and secret from values decoded by StringCodec. writeToParcel and the Parcel constructor
 * must keep the same field order, the int first and then the three strings.
 */
package imsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionInfo implements Parcelable, Cloneable
{
    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<SessionInfo> CREATOR = new SessionInfoCreator();
    private int code;
    private String token;
    private String secret;
    private String extra;

    public SessionInfo()
    {
        this.code = 0;
        this.token = StringCodec.decode(EncodedStrings.DEFAULT_TOKEN);
        this.secret = StringCodec.decode(EncodedStrings.DEFAULT_SECRET);
        this.extra = "";
    }

    public SessionInfo(int code, String token, String secret, String extra)
    {
        this.code = code;
        this.token = token;
        this.secret = secret;
        this.extra = extra;
    }

    private SessionInfo(Parcel in)
    {
        this.code = in.readInt();
        this.token = in.readString();
        this.secret = in.readString();
        this.extra = in.readString();
    }

    /**
     * The byte argument is ignored; this overload only delegates to the private Parcel constructor
     * so that code elsewhere in the package can build from a parcel.
     */
    SessionInfo(Parcel in, byte header)
    {
        this(in);
    }

    public final int getCode()
    {
        return this.code;
    }

    public final void setCode(int code)
    {
        this.code = code;
    }

    public final void setToken(String token)
    {
        this.token = token;
    }

    public final String getToken()
    {
        return this.token;
    }

    public final void setSecret(String secret)
    {
        this.secret = secret;
    }

    public final String getSecret()
    {
        return this.secret;
    }

    public final void setExtra(String extra)
    {
        this.extra = extra;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone makes a shallow copy that shares the same immutable String instances;
        // implementing Cloneable keeps it from throwing.
        return super.clone();
    }

    public final String getExtra()
    {
        return this.extra;
    }

    @Override
    public int describeContents()
    {
        // 0 reports that no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.code);
        dest.writeString(this.token);
        dest.writeString(this.secret);
        dest.writeString(this.extra);
    }
}
