/*
 * Obtains a key pair, reusing keys persisted through SdkUtil for the given Context or else
 * producing and persisting new ones. The native library is loaded at construction, and prepareKeys
 * falls back to Java key generation when calling into it fails.
 */
package imsdk;

import android.content.Context;

import java.security.KeyPair;

public class KeyExchange
{
    private byte[] publicKey;
    private byte[] privateKey;
    private Context context;

    public KeyExchange()
    {
        this.publicKey = new byte[0];
        this.privateKey = new byte[0];
        this.context = null;
        // A missing library is swallowed so construction still succeeds; the failure resurfaces as
        // UnsatisfiedLinkError when d() is called, which prepareKeys catches.
        try
        {
            System.loadLibrary("wtecdh");
        }
        catch (UnsatisfiedLinkError e)
        {
        }
    }

    public KeyExchange(Context context)
    {
        this.publicKey = new byte[0];
        this.privateKey = new byte[0];
        this.context = context;
        try
        {
            System.loadLibrary("wtecdh");
        }
        catch (UnsatisfiedLinkError e)
        {
        }
    }

    private native int d();

    public final int prepareKeys()
    {
        int result = 0;
        byte[] storedPublicKey = SdkUtil.loadPublicKey(this.context);
        byte[] storedPrivateKey = SdkUtil.loadPrivateKey(this.context);
        // Both stored keys must be present and non-empty to be reused; if either is missing, both
        // are replaced and saved again.
        if ((storedPublicKey == null) || (storedPublicKey.length <= 0) || (storedPrivateKey == null) || (storedPrivateKey.length <= 0))
        {
            try
            {
                result = d();
            }
            catch (UnsatisfiedLinkError e)
            {
                // Native library missing: fall back to a Java-generated key pair
                KeyPair keyPair = SdkUtil.generateKeyPair();
                // If no pair is generated, the fields keep their earlier values, and those are
                // what get saved below.
                if (keyPair != null)
                {
                    this.publicKey = SdkUtil.encodePublicKey(keyPair.getPublic()
                            .getEncoded());
                    this.privateKey = SdkUtil.encodePrivateKey(keyPair.getPrivate()
                            .getEncoded());
                }
                result = 0;
            }
            SdkUtil.savePublicKey(this.context, this.publicKey);
            SdkUtil.savePrivateKey(this.context, this.privateKey);
        }
        else
        {
            // The stored arrays are cloned, so later changes to them do not reach these fields.
            this.publicKey = ((byte[]) storedPublicKey.clone());
            this.privateKey = ((byte[]) storedPrivateKey.clone());
        }
        return result;
    }
}
