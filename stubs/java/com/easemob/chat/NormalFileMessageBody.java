// Stand-in for the EaseMob SDK's NormalFileMessageBody: a file sent in a chat (parcelable, since
// the app passes it to ShowNormalFileActivity in an Intent).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class NormalFileMessageBody extends FileMessageBody {

	public static final Parcelable.Creator<NormalFileMessageBody> CREATOR = new Parcelable.Creator<NormalFileMessageBody>() {
		@Override
		public NormalFileMessageBody createFromParcel(Parcel in) {
			return new NormalFileMessageBody(in);
		}

		@Override
		public NormalFileMessageBody[] newArray(int size) {
			return new NormalFileMessageBody[size];
		}
	};

	public NormalFileMessageBody(File file) {
		super(file);
	}

	NormalFileMessageBody(Parcel in) {
		super(in);
	}
}
