/*
 * Serializable user record holding ID, phone, account, name, password, update time, and login and
 * exit times. The string setters ignore null and keep the earlier value, while setUserId and
 * isData store null as given. That makes isData the only way to clear account, name, password and
 * update time. Phone, login time and exit time change only through their own setters.
 */
package com.aldato.jsonbean.user;

import java.io.Serializable;

public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long userId;
    private String phone;
    private String account;
    private String userName;
    private String password;
    private String updateTime;
    /**
     * Explicitly null until setLoginTime or setExitTime receives a non-null value; after that
     * neither can return to null.
     */
    private String login_time = null;
    private String exit_time = null;

    public UserBean() {
    }

    /**
     * Overwrites these five fields at once, nulls included.
     */
    public void isData(Long userId, String account, String userName, String password, String updateTime) {
        this.userId = userId;
        this.account = account;
        this.userName = userName;
        this.password = password;
        this.updateTime = updateTime;
    }

    /**
     * Unlike the string setters, accepts null and overwrites the current ID.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setAccount(String account) {
        if (account == null) return;
        this.account = account;
    }

    public void setUserName(String userName) {
        if (userName == null) return;
        this.userName = userName;
    }

    public void setPassword(String password) {
        if (password == null) return;
        this.password = password;
    }

    public void setUpdateTime(String updateTime) {
        if (updateTime == null) return;
        this.updateTime = updateTime;
    }

    public void setLoginTime(String login_time) {
        if (login_time == null) return;
        this.login_time = login_time;
    }

    public void setExitTime(String exit_time) {
        if (exit_time == null) return;
        this.exit_time = exit_time;
    }

    public Long getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        if (phone == null) return;
        this.phone = phone;
    }
}
