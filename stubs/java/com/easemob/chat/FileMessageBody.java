// Stand-in for the EaseMob SDK's FileMessageBody: an attachment (file, image, voice, video). On
// sending, the replacement "uploads" it by giving it the file: URL of the local file as remote
// URL; receivers on this device share the same local file. The secret stays empty.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public abstract class FileMessageBody extends MessageBody implements Parcelable {

	String fileName, localUrl, remoteUrl, secret;

	FileMessageBody(File file) {
		fileName = file.getName();
		localUrl = file.getAbsolutePath();
	}

	FileMessageBody(Parcel in) {
		fileName = in.readString();
		localUrl = in.readString();
		remoteUrl = in.readString();
		secret = in.readString();
	}

	public String getFileName() {
		return fileName;
	}

	public String getLocalUrl() {
		return localUrl;
	}

	public String getRemoteUrl() {
		return remoteUrl;
	}

	public String getSecret() {
		return secret;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(fileName);
		out.writeString(localUrl);
		out.writeString(remoteUrl);
		out.writeString(secret);
	}
}
