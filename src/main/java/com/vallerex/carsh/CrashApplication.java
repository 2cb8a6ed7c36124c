/*
 * Sets up the application and holds shared state. onCreate initialises SharedPreferencesMgr before
 * any activity runs and installs a crash logger. The static fields hold the rows selected for
 * batch export, plus the notice list and tapped index that getNoticeContents reads. setHotSpots
 * and setPost must both be called before getNoticeContents.
 */
package com.vallerex.carsh;

import android.app.Application;
import android.util.Log;

import com.vallerex.model.Home;
import com.vallerex.utils.SharedPreferencesMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 应用入口：初始化配置，记录未捕获的异常，并保存几个全局状态。
 */
public class CrashApplication extends Application {
    /** 找房东批量导出时选中的位置。 */
    public static Map<Integer, Integer> itemMap = new HashMap<Integer, Integer>();
    private static ArrayList<Home> hotSpots = new ArrayList<Home>();
    private static int post;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesMgr.init(this);
        // The earlier handler is kept and called after logging, so the system's usual crash
        // handling still runs.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                Log.e("CrashApplication", "crash in " + thread.getName(), ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    public static void setPost(int position) {
        post = position;
    }

    public static void setHotSpots(ArrayList<Home> list) {
        hotSpots = list;
    }

    /** 用户点开的公告的 html 内容。 */
    public static String getNoticeContents() {
        return hotSpots.get(post).getNew_content();
    }
}
