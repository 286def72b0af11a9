/*
 * Serializable user record holding userId, phone, userName, password and updateTime, plus
 * login_time and exit_time strings. Every String setter ignores null and keeps the earlier value,
 * while setUserId and setPhone accept null. Getters return fields as stored.
 */
package com.aldato.sql;

import java.io.Serializable;

public class UserBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private Long userId;// ID
	private Long phone;// 手机
	private String userName;// 昵称
	private String password;// 密码
	private String updateTime;// 时间
	/**
	 * Starts null and is never touched by isData, so only setLoginTime can change it; exit_time
	 * likewise changes only through setExitTime.
	 */
	private String login_time = null;// 登陆时间
	private String exit_time = null;// 退出时间

	/**
	 * Assigns the five core fields as given, nulls included, and leaves login_time and exit_time
	 * untouched, so it can't reset them.
	 */
	public void isData(Long userId, Long phone, String userName,
			String password, String updateTime) {
		this.userId = userId;
		this.phone = phone;
		this.userName = userName;
		this.password = password;
		this.updateTime = updateTime;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setPhone(Long phone) {
		this.phone = phone;
	}

	public void setUserName(String userName) {
		if (null != userName) {
			this.userName = userName;
		}
	}

	public void setPassword(String password) {
		if (null != password) {
			this.password = password;
		}
	}

	public void setUpdateTime(String updateTime) {
		if (null != updateTime) {
			this.updateTime = updateTime;
		}
	}

	public void setLoginTime(String login_time) {
		if (null != login_time) {
			this.login_time = login_time;
		}
	}

	public void setExitTime(String exit_time) {
		if (null != exit_time) {
			this.exit_time = exit_time;
		}
	}

	public Long getUserId() {
		return userId;
	}

	public Long getPhone() {
		return phone;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getLoginTime() {
		return login_time;
	}

	public String getExitTime() {
		return exit_time;
	}
}
