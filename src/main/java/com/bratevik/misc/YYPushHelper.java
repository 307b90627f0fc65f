/*
 * Process-wide singleton that tracks login state and forwards the push token to the login service,
 * using cmd 0 to register and cmd 1 to unregister. setToken, onLogin and onLogout update the two
 * state flags and call sendToken only when a token is known. init must run first to capture the
 * device ID and the ILogin.
 */
package com.bratevik.misc;

import android.util.Log;

import com.bratevik.outlet.ILogin;
import com.bratevik.outlet.IProtoMgr;
import com.bratevik.outlet.LoginRequest;

/**
 * 发送push token的过程：
 * 1、setToken，若app已注销，发送注销
 * 2、onLogin，发送注册
 * 3、setToken，发送注册
 * 4、event，app注销，发送注销
 *
 * 有可能会连续发送两次cmd为1的pushToken包
 */
public class YYPushHelper
{
    private boolean isLoggedIn = false;
    private boolean appSetLogout;
    private byte[] token;
    private byte[] deviceID;
    private ILogin myLogin;
    private static YYPushHelper inst = null;

    public static YYPushHelper getInstance() {
	if(inst == null)
	    inst = new YYPushHelper();
	return inst;
    }

    private YYPushHelper() {
	appSetLogout = false;
    }

    public void init(byte[] deviceID) {
	this.deviceID = deviceID;
	this.myLogin = IProtoMgr.instance().getLogin();
    }

    public void setToken(byte[] token) {
	this.token = token;
	if(token != null) {
	    if(isLoggedIn) {
		sendToken(true);
	    } else if(appSetLogout) {
		sendToken(false);
	    }
	}
    }

    public void onLogin() {
	appSetLogout = false;
	isLoggedIn = true;
	if(token != null) {
	    sendToken(true);
	}
    }

    public void onLogout() {
	isLoggedIn = false;
	// appSetLogout stays set until the next onLogin, so a later setToken while logged out still
	// sends cmd 1.
	appSetLogout = true;
	if(token != null) {
	    sendToken(false);
	}
    }

    private void sendToken(boolean flag) {
	// Without init, myLogin is null and nothing is sent, though the token is still stored for a
	// later login.
	if(myLogin == null)
	    return;
	LoginRequest.TransmitPushToken pushTokenReq = new LoginRequest.TransmitPushToken();
	pushTokenReq.btDeviceId = deviceID;
	pushTokenReq.btTokenId 	= token;
	if(flag) {
	    pushTokenReq.cmd = 0;
	} else {
	    pushTokenReq.cmd = 1;
	}
	myLogin.sendRequest(pushTokenReq);
	Log.i(getClass().getName(), "token sent. token = " + new String(token) +
	      ", deviceid = " + new String(deviceID) + ", cmd = " + pushTokenReq.cmd);
    }
}
