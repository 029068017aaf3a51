/*
 * Requests file-transfer authorization from the server through one shared instance: req encodes a
 * protobuf request and sends it through the IMMsfCoreProxy command channel, and the callback
 * decodes the reply into a file_trans$RspBody for the listener.
 */
package com.tencent.imsdk.filetrans;

import com.tencent.imsdk.IMMsfCoreProxy;
import com.tencent.imsdk.WrapCmdListener;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.openqq.IMError;
import com.tencent.openqq.protocol.im_open.file_trans$ReqBody;
import com.tencent.openqq.protocol.im_open.file_trans$RspBody;

public class AuthKey {
    private static final String tag = "MSF.C.AuthKey";
    static AuthKey inst = new AuthKey();

    public static AuthKey get() {
        return inst;
    }

    private AuthKey() {
    }

    /**
     * Sends asynchronously under a command name made of the SDK type followed by .pbfiletrans, and
     * returns before any reply arrives.
     */
    public void req(final IMAuthKeyListener listener) {
        file_trans$ReqBody reqBody = new file_trans$ReqBody();
        reqBody.type.set(1);

        IMMsfCoreProxy.get().request(IMMsfCoreProxy.get().getSdkType() + ".pbfiletrans", reqBody.toByteArray(), new WrapCmdListener<IMAuthKeyListener>(listener) {
            @Override
            public void onError(IMError error, String msg) {
                listener.onError(error, msg);
            }

            @Override
            public void onSucc(byte[] payload) {
                file_trans$RspBody rspBody = new file_trans$RspBody();
                try {
                    rspBody.mergeFrom(payload);
                } catch (InvalidProtocolBufferMicroException e) {
                    e.printStackTrace();

                    listener.onError(IMError.FAIL, "");
                    return;
                }

                listener.onSucc(rspBody);
            }
        });
    }
}
