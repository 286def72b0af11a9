/*
 * Wraps a response with an error code, an error message, a now value and a MessageAllBean payload
 * that starts as a new instance.
 */
package com.aldato.jsonbean.msg;

import java.io.Serializable;

/**
 * 系统消息json 对象
 */
public class MessageResponBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int errcode;
	private String errmsg;
	private long now;
	private MessageAllBean data = new MessageAllBean();

	public int getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		if (errmsg == null) {
			return;
		}

		this.errmsg = errmsg;
	}

	public long getNow() {
		return now;
	}

	public void setNow(long now) {
		this.now = now;
	}

	public MessageAllBean getData() {
		return data;
	}

	/**
	 * Ignoring null keeps the current payload, so code using this setter cannot swap the default
	 * instance for null.
	 */
	public void setData(MessageAllBean data) {
		if (data == null) {
			return;
		}

		this.data = data;
	}

}
