/*
 * Holds one LoginStatus, login or logout, set at construction and read through its getter.
 */
package com.zalviren.huiti.helper;

public class LoginStatusEvent {

    private LoginStatus loginStatus;

    public LoginStatusEvent(LoginStatus loginStatus) {
        this.loginStatus = loginStatus;
    }

    public LoginStatus getLoginStatus() {
        return this.loginStatus;
    }

    public enum LoginStatus {LOGIN, LOGINOUT}

}
