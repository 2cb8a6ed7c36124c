/*
 * Shows details of one property, loaded from the server by either a house id or a select id taken
 * from the launching intent. initData reads those extras, shows a progress dialog and calls
 * postLoading. postLoading posts a JSON request asynchronously; its callback fills the
 * housingDetails and imageUrl fields and hands a Message to the handler, which updates the views.
 * The remaining-count and deadline texts come from values saved in SharedPreferencesMgr at login,
 * and onResume refreshes the count. The contact button does nothing until housingDetails is set,
 * then forwards the loaded data to ViewOwnerActivity.
 */
package com.vallerex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallerex.dialog.ProgressDialog;
import com.vallerex.model.HousingDetails;
import com.vallerex.utils.CommonUtils;
import com.vallerex.utils.HttpUtils;
import com.vallerex.utils.SharedPreferencesMgr;
import com.vallerex.view.MyAdGallery;
import com.vallerex.view.TextViewLayout;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 楼盘介绍界面
 *
 */
public class HousingDetailsActivity extends BaseFragmentActivity implements
        View.OnClickListener {
    private ImageView back; // 返回键
    private TextView title; // 标题
    private Button hosingDetailsButton;
    private MyAdGallery myAdGallery; // 图片轮播
    private LinearLayout ovalLayout; // 圆点容器layout
    private TextView husingDetails;
    private TextViewLayout housingDetailNumber;// 剩余次数
    private TextViewLayout housingDetailOnlyTime;// 截止日期
    private TextViewLayout housingDetailAddress;// 楼盘地址
    private TextViewLayout housingDetailPrice;// 楼盘面积

    private String[] imageUrl; // 轮播图片url
    /**
     * Local fallback picture array, passed to the gallery only when the server returned no photo
     * URLs.
     */
    private int[] imageId = {R.drawable.banner_22x};
    private ProgressDialog progressDialog = new ProgressDialog();
    /**
     * Both ids default to -1, so a missing extra fails the > 0 tests in initData and onResume;
     * houseId is tested first, so it wins when both are positive.
     */
    private int houseId = -1;
    private int selectId = -1;
    /**
     * Being static, this flag is shared by all instances and outlives each one; initData resets it
     * to false on every creation.
     */
    public static boolean isShowAddDetails = false;
    private Intent intent;
    /**
     * Assigned only inside the network callback on code 1 and null until then; the click handler
     * and the callback's catch block both test it for null.
     */
    private HousingDetails housingDetails;
    private TextView noData;
    private RelativeLayout dataLayout;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_detail);

        // The views must be found before initData writes text into them and before setListener
        // attaches listeners.
        findById();
        initData();
        setListener();
    }

    private void findById() {
        back = (ImageView) this.findViewById(R.id.top_back);
        title = (TextView) this.findViewById(R.id.title);
        hosingDetailsButton = (Button) this
                .findViewById(R.id.hosing_details_button);
        myAdGallery = (MyAdGallery) this
                .findViewById(R.id.housing_details_adgallery);
        ovalLayout = (LinearLayout) this
                .findViewById(R.id.housing_details_ovalLayout);
        husingDetails = (TextView) this.findViewById(R.id.husing_details);
        housingDetailNumber = (TextViewLayout) this
                .findViewById(R.id.housing_detail_number);
        housingDetailOnlyTime = (TextViewLayout) this
                .findViewById(R.id.housing_detail_only_time);
        housingDetailAddress = (TextViewLayout) this
                .findViewById(R.id.housing_detail_address);
        housingDetailPrice = (TextViewLayout) this
                .findViewById(R.id.housing_detail_price);
        noData = (TextView) this.findViewById(R.id.no_data);
        dataLayout = (RelativeLayout) this.findViewById(R.id.data_layout);
    }

    private void setListener() {
        back.setOnClickListener(this);
        hosingDetailsButton.setOnClickListener(this);
    }

    private void initData() {
        title.setText("楼盘详情");

        isShowAddDetails = false;

        try {
            // getIntExtra returns the -1 default when the extra is absent, so the fields keep
            // their "not given" value.
            houseId = this.getIntent().getIntExtra("houseId", -1);
            selectId = this.getIntent().getIntExtra("selectId", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The dialog is shown before the request is sent and is destroyed by the request callback
        // after the handler message is sent.
        CommonUtils.showDialogs("加载中...", this, progressDialog);
        Log.i("Gale log", "houseId=" + houseId);
        Log.i("Gale log", "selectId=" + selectId);
        // House path: sends OPT 9 and shows the remaining count. Select path: sends OPT 13 and
        // hides the count row; its deadline comes from a different key.
        if (houseId > 0) {
            postLoading(9, houseId);

            // The count is the hm_num value saved at login, default 0, so a stored 5 gives the
            // text 剩余5次.
            housingDetailNumber.setViewText(R.drawable.detail_timesleft,
                    "剩余"
                            + SharedPreferencesMgr.getInt("hm_num",
                            0) + "次");
            // hm_expire_time is saved at login as the text of a long; the "0" default parses to 0L
            // before CommonUtils.upDataTime formats it.
            housingDetailOnlyTime.setViewText(R.drawable.detail_date,
                    "截止日期:"
                            + CommonUtils.upDataTime(Long
                            .parseLong(SharedPreferencesMgr.getString(
                                    "hm_expire_time",
                                    "0"))));
        } else if (selectId > 0) {
            postLoading(13, selectId);
            housingDetailNumber.setVisibility(View.GONE);
            // The select path reads hs_expire_time, which the login response stores separately
            // from hm_expire_time.
            housingDetailOnlyTime.setViewText(R.drawable.detail_date,
                    "截止日期:"
                            + CommonUtils.upDataTime(Long
                            .parseLong(SharedPreferencesMgr.getString(
                                    "hs_expire_time",
                                    "0"))));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads hm_num on every return to the foreground, so a value changed in
        // SharedPreferencesMgr while this screen was hidden shows up here.
        if (houseId > 0) {
            housingDetailNumber.setViewText(R.drawable.detail_timesleft,
                    "剩余"
                            + SharedPreferencesMgr.getInt("hm_num",
                            0) + "次");
        } else if (selectId > 0) {
            housingDetailNumber.setVisibility(View.GONE);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The server's -5 code replaces the data layout with the empty view and shows the
                // message text there.
                case -5:
                    noData.setVisibility(View.VISIBLE);
                    noData.setText(msg.obj + "");
                    dataLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    // Exactly one image source is passed to the gallery and the other is null; an
                    // empty photos array yields a zero-length imageUrl and takes the same branch
                    // as null.
                    if (imageUrl == null || imageUrl.length == 0) {
                        myAdGallery.start(HousingDetailsActivity.this, null,
                                imageId, 3000, ovalLayout, R.drawable.topic12,
                                R.drawable.topic_10);
                    } else {
                        myAdGallery.start(HousingDetailsActivity.this, imageUrl,
                                null, 3000, ovalLayout, R.drawable.topic12,
                                R.drawable.topic_10);
                    }

                    housingDetailAddress.setViewText(R.drawable.detail_address,
                            "地址：" + housingDetails.address);
                    // A space of 0 or less hides the area row rather than showing 面积：0.
                    if (housingDetails.space <= 0) {
                        housingDetailPrice.setVisibility(View.GONE);
                    } else {
                        housingDetailPrice.setViewText(R.drawable.detail_size,
                                "面积：" + housingDetails.space);
                    }

                    husingDetails.setText(housingDetails.remark);

                    break;
                case 11:
                    Toast.makeText(HousingDetailsActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
                    break;
                // Any other code lands here, for example what 0 when the result was empty; with
                // obj null, no toast appears, but the empty view still replaces the data layout.
                default:
                    if (msg.obj != null) {
                        Toast.makeText(HousingDetailsActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                    }
                    noData.setVisibility(View.VISIBLE);
                    dataLayout.setVisibility(View.GONE);
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.add_housing_detail:
                intent = new Intent(this, AddDetailActivity.class);
                Log.i("Gale log", "selectId=" + selectId);
                intent.putExtra("selectId", selectId);
                CommonUtils.startActivity(this, intent, 1);
                break;
            case R.id.hosing_details_button:
                if (housingDetails == null) { // 房源数据尚未加载
                    break;
                }
                intent = new Intent(this, ViewOwnerActivity.class);
                // This test is > -1 rather than the > 0 used in initData, so a houseId of 0 still
                // sends type 1; on the select path houseId stays -1 and type 2 is sent.
                if (houseId > -1) {
                    intent.putExtra("mType", 1);
                } else {
                    intent.putExtra("mType", 2);
                }
                // Passes the houseId returned by the server rather than this activity's field, so
                // it is present on the selectId path too.
                intent.putExtra("houseId", housingDetails.houseId);
                intent.putExtra("address", housingDetails.address);
                intent.putExtra("master_name", housingDetails.master_name);
                // mobileList is passed as the string form of the JSON array, not as a parsed list.
                intent.putExtra("mobileList", housingDetails.mobileList.toString());
                CommonUtils.startActivity(this, intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request from OPT, userSign and one id key (houseId for OPT 9, selectId for OPT
     * 13; no id key for any other opt). It sends the body as param=<json>, and its results reach
     * the views only through a handler message.
     */
    private void postLoading(int opt, int id) {
        JSONObject jsonObject = new JSONObject();
        // Numbers are sent as strings, e.g. opt 9 becomes "9" and id 42 becomes "42".
        jsonObject.put("OPT", opt + "");
        jsonObject.put("userSign",
                SharedPreferencesMgr.getString("userSign", ""));

        if (opt == 9) {
            jsonObject.put("houseId", id + "");
        } else if (opt == 13) {
            jsonObject.put("selectId", id + "");
        }

        // 日志中不输出用户凭证
        JSONObject logParam = JSONObject.fromObject(jsonObject);
        logParam.remove("userSign");
        Log.i("Gale log", "param=" + logParam.toString());
        try {
            HttpUtils.doPostAsyn(
                    "http://203.0.113.1:8080/appRequest",
                    "param=" + jsonObject.toString(), handler,
                    new HttpUtils.CallBack() {
                        @Override
                        public void onRequestComplete(String result) {
                            Log.i("Gale log", "result=" + result);
                            Message message = new Message();
                            // Only a non-empty result is parsed; otherwise message.what stays at
                            // its default 0 and the handler's default branch runs.
                            if (result != "" && result != null) {

                                try {
                                    JSONObject _json = JSONObject
                                            .fromObject(result);
                                    int code = _json.getInt("code");
                                    message.what = code;
                                    // Code 1 means success; any other code only carries the
                                    // server's msg text to the handler.
                                    if (code == 1) {
                                        JSONObject object = _json
                                                .getJSONObject("appHouse");
                                        // housingDetails is assigned before its fields are read. A
                                        // key that is missing or of the wrong type later on throws
                                        // into the catch with what still 1, so the handler runs
                                        // the success branch with the fields read so far.
                                        housingDetails = new HousingDetails();
                                        housingDetails.address = object
                                                .getString("address");
                                        housingDetails.master_name = object
                                                .getString("master_name");
                                        housingDetails.mobile = object.getString("mobiles").trim();
                                        housingDetails.office = object.getInt("office");
                                        housingDetails.houseId = object.getInt("houseId");

                                        JSONArray array = object.getJSONArray("photos");
                                        imageUrl = new String[array.size()];
                                        // Each photo_url is a path joined onto the server origin
                                        // in array order, which sets the gallery's order.
                                        for (int i = 0; i < array.size(); i++) {
                                            JSONObject photos = array.getJSONObject(i);
                                            imageUrl[i] = "http://203.0.113.1:8080" + photos.getString("photo_url");
                                        }

                                        housingDetails.remark = object
                                                .getString("remark");

                                        housingDetails.room = object
                                                .getInt("room");
                                        housingDetails.toilet = object
                                                .getInt("toilet");
                                        housingDetails.mobileList = object.getJSONArray("mobileList");
                                        housingDetails.village_name = object
                                                .getString("village_name");
                                        Log.i("Gale log", object.getString("space"));
                                        // space arrives as text and is parsed to int; a
                                        // non-integer value throws into the catch below, so
                                        // housingDetails.space keeps its earlier value.
                                        housingDetails.space = Integer.parseInt(object.getString("space"));
                                    } else {
                                        message.obj = _json.get("msg");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (housingDetails == null) { // 房源数据读取失败
                                        // Code 11 is set only when parsing failed before
                                        // housingDetails was created, for example when the
                                        // response is not JSON or has no appHouse object.
                                        message.what = 11;
                                    }
                                }

                            }
                            // Sent on every path, including an empty result, so the handler always
                            // runs; the dialog is destroyed after the message is queued.
                            handler.sendMessage(message);
                            progressDialog.destroy();
                        }
                    });
        } catch (RuntimeException e) {
            // These catches cover only exceptions raised while starting the request; failures
            // inside the callback are handled by its own catch.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
