// Stand-in for the EaseMob SDK's ImageMessageBody: a picture sent in a chat.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {

	public ImageMessageBody(File image) {
		super(image);
	}
}
