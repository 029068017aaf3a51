// Stand-in for the EaseMob SDK's EaseMobException: the checked error of the chat replacement's calls.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	public EaseMobException(String message) {
		super(message);
	}
}
