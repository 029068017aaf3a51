// Stand-in for the EaseMob SDK's VideoMessageBody: a video file sent in a chat.
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends FileMessageBody {

	public VideoMessageBody(File video) {
		super(video);
	}
}
