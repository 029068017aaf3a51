/*
 * Implements the native core's environment callbacks on Android: thread creation, HTTP transfers,
 * log output, main-thread posting and server command requests. The asynchronous calls run on a new
 * thread or go through the IM SDK's request call. Their outcome is reported to the passed closure
 * with done or fail, and the closure is then released.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.imcore.EnvRequestClosure;
import com.tencent.imcore.HttpMethod;
import com.tencent.imcore.IEnv;
import com.tencent.imcore.LogLevel;
import com.tencent.imcore.RunClosure;
import com.tencent.imcore.ThreadEntry;
import com.tencent.openqq.IMCmdListener;
import com.tencent.openqq.IMError;
import com.tencent.openqq.IMSdkInt;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class AndroidEnv extends IEnv{

	private Handler mainHandler;
	
	private static String logTag = "imcore_jni";
	private static String envTag = "imcore_env";
	
	AndroidEnv(){
		mainHandler = new Handler(Looper.getMainLooper());
		// SWIG convention: the Java wrapper gives up ownership, so collecting it does not delete
		// the native object.
		this.swigReleaseOwnership();
	}
	
	@Override
	public boolean createThread(final ThreadEntry entry) {
		// Each call starts a new, unpooled thread and returns true at once, without tracking the
		// entry's outcome.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				entry.run();
			}
		});
		thread.start();
		return true;
	}

	@Override
	public boolean httpRequest(final HttpMethod method, String addrstring, final byte[] data, final EnvRequestClosure closure) {
		URL url = null;
		final HttpURLConnection connection;
		try {
			// Parsing the URL and opening the connection happen on the caller's thread. A
			// malformed address therefore returns false, and the closure is neither completed nor
			// released.
			url = new URL(addrstring);
			connection = (HttpURLConnection) url.openConnection();			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try{
					// Only POST sends a body. Any other method issues the connection's default
					// request with nothing written.
					if (method == HttpMethod.kPost){
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Length", String.valueOf(data.length));			
						connection.getOutputStream().write(data);
					}

					InputStream is = new BufferedInputStream(connection.getInputStream());

					byte[] reads = new byte[10240];
					ByteArrayOutputStream baos = new ByteArrayOutputStream(reads.length);
					int len = 0;
					// read returns -1 at end of stream. Data arrives in chunks of up to 10240
					// bytes, so a 25000-byte body takes at least three reads.
					while((len = is.read(reads)) >= 0) {
						baos.write(reads, 0, len);;
					}
					byte[] result = baos.toByteArray();
					closure.done(result);
				}catch (Exception e){
					e.printStackTrace();
					closure.fail(-1, e.toString());
				} finally {
					connection.disconnect();
					closure.release();
				}
			}
		});
		thread.start();
		return true;
	}

	@Override
	public void log(LogLevel level, String string) {
		if (level == LogLevel.kDebug){
			Log.d(logTag, string);
		} else if (level == LogLevel.kInfo){
			Log.i(logTag, string);
		} else if (level == LogLevel.kWarn){
			Log.w(logTag, string);			
		} else if (level == LogLevel.kError){
			Log.e(logTag, string);			
		}
	}

	@Override
	public boolean runOnMainThread(final RunClosure closure) {
		// Returns Handler.post's result, which is false when the main looper is exiting.
		return mainHandler.post(new Runnable() {
			@Override
			public void run() {
				closure.run();				
			}
		});
	}

	@Override
	public boolean sSORequest(String cmdname, byte[] data, final EnvRequestClosure closure) {
		// Returns true before any reply arrives. Each listener callback releases the closure right
		// after reporting, and errors always reach the core as code -1 with the SDK's message.
		IMSdkInt.get().request(cmdname, data, new IMCmdListener() {

			@Override
			public void onError(IMError error, String mesg) {
				closure.fail(-1, mesg);
				closure.release();
			}

			@Override
			public void onSucc(byte[] data) {
					closure.done(data);
					closure.release();
			}
		});
		return true;
	}
}
