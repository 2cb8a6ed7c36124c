// Stand-in for the WeChat SDK's WXAPIFactory: makes an IWXAPI that records the registered app id
// (there is no WeChat client to talk to).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * 创建微信接口实例。
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(appId);
    }

    private static class Api implements IWXAPI {
        private String mAppId;

        Api(String appId) {
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (appId == null || appId.length() == 0) {
                return false;
            }
            mAppId = appId;
            return true;
        }
    }
}
