/*
 * Message kinds for MessageHandler, sent as their ordinal in Message.what, so their order matters.
 */
package com.SolvoLin;

public enum MessageType {

	/**
	 * 显示消息文本
	 */
	SHOW_MSG, 
	
	/**
	 * 添加收藏
	 */
	ADD_FAVORITE,

}
