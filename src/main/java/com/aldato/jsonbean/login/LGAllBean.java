/*
 * Serializable wrapper around a single LGUserBean, which stays null until setUser is called.
 */
package com.aldato.jsonbean.login;

import java.io.Serializable;

public class LGAllBean implements Serializable{

	LGUserBean user = null;

	public LGAllBean(){
		this.user = null;
	}
	
	public LGUserBean getUser() {
		return user;
	}

	public void setUser(LGUserBean user) {
		this.user = user;
	}
}
