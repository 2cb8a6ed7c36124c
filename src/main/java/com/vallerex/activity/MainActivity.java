/*
 * Hosts the main screen: a ViewPager filled by MyPagerAdapter and paired with a bottom menu that
 * is handed the pager and is told of each selected page. initData also sets the loading and
 * failure images of the shared AsyncImageLoader and registers the app with the WeChat SDK. The
 * back key is intercepted so that two presses are needed to leave, and each onResume starts an
 * update check.
 */
package com.vallerex.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.vallerex.adapter.MyPagerAdapter;
import com.vallerex.dialog.ProgressDialog;
import com.vallerex.memorycache.AsyncImageLoader;
import com.vallerex.version.UpdateManager;
import com.vallerex.view.MyButtomMenu;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 首页
 */
public class MainActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private MyPagerAdapter myPagerAdapter;
    private MyButtomMenu mainButtomMenu;
    /**
     * Static reference assigned in initData; each newly created MainActivity replaces the previous
     * value.
     */
    public static MainActivity instance;
    private IWXAPI api;
    private ProgressDialog dialog = new ProgressDialog();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findById();
        initData();
        setListener();
    }

    private void findById() {
        viewPager = (ViewPager) this.findViewById(R.id.main_view_pager);
        mainButtomMenu = (MyButtomMenu) this.findViewById(R.id.main_buttom_menu);
    }

    private void setListener() {
        viewPager.setOnPageChangeListener(this);
    }

    private void initData() {
        instance = this;
        // All setup steps share one catch, so a failure in an early step skips every later one,
        // including the pager setup and the WeChat registration.
        try {
            AsyncImageLoader.getInstance(this).setLoadingDrawable(R.drawable.loading);
            AsyncImageLoader.getInstance(this).setFailDrawable(R.drawable.ic_launcher);
            myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(),
                    this);
            viewPager.setAdapter(myPagerAdapter);
            mainButtomMenu.setViewPager(viewPager);
            mainButtomMenu.getBackground().setAlpha(200);

            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

            // 将该app注册到微信
            api.registerApp("YOUR_WECHAT_APP_ID");

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("Gale log", e.getMessage());
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mainButtomMenu.update(position);
    }

    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it, since the current time minus 0 exceeds 2000.
     */
    private long exitTime = 0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of back is handled here. Presses at t and t+1500 send the task
        // to the background without finishing it; presses at t and t+2500 only show the toast
        // again. Returning false without calling super keeps the default back handling from
        // running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN
                && event.getRepeatCount() == 0) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出应用", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                this.moveTaskToBack(true);
            }

            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        //更新版本
        UpdateManager manager = new UpdateManager(this);
        //检查更新
        manager.checkUpdate(dialog.progressDialog);
    }
}
