// Stand-in for the EaseMob SDK's MessageBody: the content of a chat message (see the subclasses).
package com.easemob.chat;

public abstract class MessageBody {
}
