/*
 * Reads this package's version code and name from the package manager, and reports the external
 * storage path and whether that storage is mounted. It also holds a fast-click flag that
 * DelayHandler clears whenever it handles a message.
 */
package com.lanrevia.talkball.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

/**
 * 应用程序工具类
 */
public final class AppUtils {
    /**
     * resetFastClick always sets this to false, whatever argument it is given.
     */
    static boolean mIsFastCLick = false;
    /**
     * Created during class initialisation with the no-argument Handler constructor, so it is bound
     * to the looper of the thread that first loads AppUtils.
     */
    private static Handler handler = new DelayHandler();

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getVersionCode(final Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取外部存储路径
     *
     * @return 外部存储目录的绝对路径
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    static void resetFastClick(final boolean value) {
        mIsFastCLick = false;
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(final Context context) {
        return getPackageInfo(context).versionName;
    }

    public static boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        // "mounted" is the string value of Environment.MEDIA_MOUNTED.
        return state.equals("mounted");
    }

    /**
     * Flags 0 requests no extra package details. If the lookup throws NameNotFoundException, the
     * message is logged and null is returned.
     */
    private static PackageInfo getPackageInfo(final Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("msg", e.getMessage());
        }

        return pi;
    }
}
