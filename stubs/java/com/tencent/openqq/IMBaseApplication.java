// Stand-in for Tencent IM's IMBaseApplication, the base of TalkBallApplication: a plain android.app.Application
// (no IM service is started).
package com.tencent.openqq;

import android.app.Application;

public class IMBaseApplication extends Application {
}
