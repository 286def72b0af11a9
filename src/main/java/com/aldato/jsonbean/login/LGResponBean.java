/*
 * Serializable response envelope holding an error code, an error message and an LGAllBean payload
 * that starts as an empty instance.
 */
package com.aldato.jsonbean.login;

import java.io.Serializable;

public class LGResponBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private int errcode;

	private String errmsg;

	private LGAllBean data = new LGAllBean();

	/**
	 * Sets all three fields at once and, unlike setData and setErrmsg, stores null as given.
	 */
	public void isData(int errcode, String errmsg, LGAllBean data) {
		this.errcode = errcode;
		this.errmsg = errmsg;
		this.data = data;
	}

	public long getErrcode() {
		return errcode;
	}

	public void setErrcode(int errcode) {
		this.errcode = errcode;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public void setErrmsg(String errmsg) {
		// Ignores null, keeping the previous message.
		if(errmsg == null){
			return ;
		}
		this.errmsg = errmsg;
	}

	public LGAllBean getData() {
		return data;
	}

	public void setData(LGAllBean data) {
		// Ignores null, so getData stays non-null unless isData stored null.
		if(data == null){
			return ;
		}
		this.data = data;
	}

}
