// Stand-in for the WeChat SDK's IWXAPI (sign-in/share entry point); only app registration is used.
package com.tencent.mm.sdk.openapi;

/**
 * 微信接口：注册应用。
 */
public interface IWXAPI {
    /** Records appId as this app's WeChat id; true when it was recorded. */
    boolean registerApp(String appId);
}
