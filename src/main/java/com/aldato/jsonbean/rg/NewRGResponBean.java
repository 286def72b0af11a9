/*
 * Wraps a response with an error code, an error message, a now value and a NewAllBean payload.
 * data starts as an empty NewAllBean and setData ignores null. now is a boxed Long here, unlike
 * the primitive long in MessageResponBean.
 */
package com.aldato.jsonbean.rg;

import java.io.Serializable;

public class NewRGResponBean implements Serializable {
	private static final long serialVersionUID = 7670870611259935436L;
	private int errcode;
	private String errmsg;
	private Long now;
	private NewAllBean data = new NewAllBean();
	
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
	public Long getNow() {
		return now;
	}
	public void setNow(Long now) {
		this.now = now;
	}
	public NewAllBean getData() {
		return data;
	}
	public void setData(NewAllBean data) {
		if (data == null) {
			return;
		}
		
		this.data = data;
	}
}
