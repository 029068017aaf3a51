/*
 * Success callback for AuthKey.req, handed the decoded file_trans$RspBody; failures arrive through
 * onError.
 */
package com.tencent.imsdk.filetrans;

import com.tencent.openqq.IMBaseListener;
import com.tencent.openqq.protocol.im_open.file_trans$RspBody;

/**
 * 获取AuthKey的回调
 */
public interface IMAuthKeyListener extends IMBaseListener{
    public void onSucc(file_trans$RspBody rspBody);
}
