// Stand-in for the EaseMob SDK's PathUtil: where chat images are kept, under the app's files.
package com.easemob.util;

import com.easemob.chat.EMChat;

import java.io.File;

public class PathUtil {

	private static final PathUtil instance = new PathUtil();

	public static PathUtil getInstance() {
		return instance;
	}

	public File getImagePath() {
		File dir = new File(EMChat.getInstance().getContext().getFilesDir(), "chat/image");
		dir.mkdirs();
		return dir;
	}
}
