/*
 * Hosts a web page with three clickable views: one closes the page, one posts the stored mobile
 * value and opens HomeActivity, and one opens a bottom sheet for buying an item. The sheet fills a
 * two-column PurchaseAdapter grid from a GET request and shows the first item's price. It appears
 * only once that request ends. Picking a grid item stores it in selectedSkill; the sheet's buy
 * button then posts that item's id and hands the returned payment fields to AndroidJs.apppay. The
 * list callbacks apply their view changes through runOnUiThread.
 */
package com.calvera.medical.ShengYunBuy;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.calvera.medical.NewAppData.GsonHolder;
import com.calvera.medical.NewAppData.MoreDataBean;
import com.calvera.medical.R;
import com.calvera.medical.fifth.AndroidJs;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.BaseWebviewUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.pridenor.doctor.pages.home.HomeActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ShengYunActivity extends BaseActivity implements View.OnClickListener {

    private ImageView shengYun_close;
    private BaseWebviewUtils shengYun_H5;
    private LinearLayout shengYun_button1,shengYun_button2;
    private boolean isPaying = false; // 支付状态标志
    /**
     * Set only by the sheet's item listener and never cleared, so a sheet opened later still buys
     * the earlier pick until another item is tapped.
     */
    private ShengYunBean.DataDTO selectedSkill;  // 当前选中产品（可为null）
    /**
     * Created together with this activity and reused for every payment that
     * getPaymentParamsFromServer starts.
     */
    AndroidJs androidJs = new AndroidJs(this);
    @Override
    protected void init() {
        initView();
    }
    private void initView(){
        shengYun_close=findViewById(R.id.shengYun_close);
        shengYun_H5=findViewById(R.id.shengYun_H5);
        shengYun_button1=findViewById(R.id.shengYun_button1);
        shengYun_button2=findViewById(R.id.shengYun_button2);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#fff5f0"));
        // The pulse starts before the page loads and repeats without end.
        init3D();//缩放动画
        initClick();//事件
        // The server base comes from the app.server system property, with a built-in default when
        // it is unset.
        shengYun_H5.loadUrl(System.getProperty("app.server", "https://www.course.example/") + "appapi/selectcourse/skillPay.html?version=9.1.1");
    }
    private void initClick(){
        shengYun_button1.setOnClickListener(this);
        shengYun_button2.setOnClickListener(this);
        shengYun_close.setOnClickListener(this);
    }

    /**
     * Pulses shengYun_button2 between 100% and 110% size. Each direction lasts 600 ms with REVERSE
     * mode, so one grow-and-shrink cycle takes 1.2 s. Both axes share duration and interpolator
     * and play together, so width and height stay in step.
     */
    private void init3D(){
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(shengYun_button2, "scaleX", 1.0f, 1.1f);
        scaleX1.setDuration(600);
        scaleX1.setRepeatCount(ObjectAnimator.INFINITE);//无限重复
        scaleX1.setRepeatMode(ObjectAnimator.REVERSE);//反向
        scaleX1.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(shengYun_button2, "scaleY", 1.0f, 1.1f);
        scaleY2.setDuration(600);
        scaleY2.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY2.setRepeatMode(ObjectAnimator.REVERSE);
        scaleY2.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX1, scaleY2);
        animatorSet.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.shengYun_button1:
                showPurchaseDialog();
                break;
            case R.id.shengYun_button2:
                inToSkill();
                break;
            case R.id.shengYun_close:
                finish();
                break;

        }
    }

    /**
     * 首页登录
     */
    public void inToSkill() {
        // Index 10 of MyApplication.userLoginFields is sent as the mobile parameter; the purchase
        // request reads the same index.
        String phone_num = MyApplication.userLoginFields[10];
        OkHttpUtils.post()
                .url(Api.SHENGYUNLOGIN)
                .addParams("mobile", phone_num)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the page stays as it is.
                        Log.e("setUserPhone", "请求失败: " + e.getMessage(), e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // An empty body stops here without opening HomeActivity.
                        if (TextUtils.isEmpty(response)) {
                            Log.e("setUserPhone", "服务器返回为空");
                            return;
                        }

                        try {
                            // 使用 Gson 解析
                            MoreDataBean moreData = GsonHolder.get().fromJson(response, MoreDataBean.class);
                            //解析请求到的数据，将数据保存在类中

                            Intent intent = new Intent(ShengYunActivity.this, HomeActivity.class);
                            // The response's data string becomes the phoneNumber extra. If the
                            // body parses to null, this line throws and the catch below logs it.
                            String phoneNumber = moreData.getData();//登录成功后，获取的tel;
                            Log.e("setUserPhone", phoneNumber);
                            intent.putExtra("phoneNumber", phoneNumber);
                            // HomeActivity starts only when ReflectionUtils.getActivity() returns
                            // an activity.
                            if (ReflectionUtils.getActivity() != null) {
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            Log.e("setUserPhone", "数据解析失败: " + e.getMessage(), e);
                        }
                    }
                });
    }
    private void showPurchaseDialog() {
        // Each tap builds a new dialog, adapter and listeners, so nothing carries over between
        // sheets except selectedSkill.
        BottomSheetDialog dialog = new BottomSheetDialog(this,R.style.CustomBottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.sheng_yun_dialog, null);
        dialog.setContentView(view);

        // 初始化RecyclerView
        RecyclerView recyclerView = view.findViewById(R.id.sheng_yun_list);
        TextView textMoney =view.findViewById(R.id.text_money);
        recyclerView.setItemAnimator(null); // 关闭默认动画
        // This view is looked up inside the sheet, so it is not the pulsing activity button that
        // shares its id.
        LinearLayout linearLayout = view.findViewById(R.id.shengYun_button2);
        PurchaseAdapter adapter = new PurchaseAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        // 2. 先设置按钮事件
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a missing pick and an item with an empty id stop here, before any request
                // is sent.
                if (selectedSkill == null || TextUtils.isEmpty(selectedSkill.getId())) {
                    ToastConfigUtils.showToast(ReflectionUtils.getActivity(), "请先选择购买科目");
                    return;
                }
                String phone = MyApplication.userLoginFields[10];
                String skuId = selectedSkill.getId();
                getPaymentParamsFromServer(phone, skuId);
            }
        });

        // 记录选中的科目
        adapter.setOnItemClickListener((pos, data) -> {
            Log.d("SkillClick", "选中: " + data.getId());
            selectedSkill = data;
        });

        // 关闭按钮
        view.findViewById(R.id.shengYun_button1).setOnClickListener(v -> dialog.dismiss());

        // Runs when the dialog appears, which happens only after loadPurchaseDataAndShow calls
        // show.
        dialog.setOnShowListener(dialogInterface -> {
            // design_bottom_sheet is the Material library's sheet container, reached through the
            // app's R class. Fitting to contents and starting collapsed size the sheet to its
            // layout. Removing the container's background leaves only the inflated layout's own
            // background visible.
            FrameLayout bottomSheet = dialog.findViewById(com.calvera.medical.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // 1. 设置 BottomSheetBehavior
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setFitToContents(true);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

                // 2. 设置透明背景
                bottomSheet.setBackground(null);
            }
        });
        // The sheet is shown only from inside the load callbacks. It appears after the request
        // ends, whatever the outcome, unless the page has been closed.
        loadPurchaseDataAndShow(dialog, adapter,textMoney);
    }

    /**
     * 获取弹出框中的数据
     */
    private void loadPurchaseDataAndShow(BottomSheetDialog dialog, PurchaseAdapter adapter,TextView textMoney) {
        // The id parameter is fixed at 131 for every request. Only a response with code 200 and a
        // non-empty data list fills the grid and the price. Every other outcome shows the sheet
        // with an empty grid and textMoney left at its layout text.
        OkHttpUtils.get()
                .url(Api.SHENGYUNBUY)
                .addParams("id", "131")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        // A page closed meanwhile has no window for the sheet.
                        if (isFinishing()) return;
                        // 空值防御
                        if (TextUtils.isEmpty(response)) {
                            Log.e("Purchase", "服务器返回空");
                            // Grid and dialog changes go through runOnUiThread, so they run on the
                            // main thread whichever thread delivers this callback.
                            runOnUiThread(() -> {
                                adapter.setData(null);
                                dialog.show();
                            });
                            return;
                        }
                        try {
                            // 解析业务数据
                            Gson gson = new Gson();
                            ShengYunBean bean = gson.fromJson(response, ShengYunBean.class);
                            // For example, code 200 with an empty data list falls to the else
                            // branch and logs bean.getMsg(). A null bean logs the fixed
                            // unknown-error text instead.
                            if (bean != null && bean.getCode() == 200 && bean.getData() != null && !bean.getData().isEmpty()) {
                                runOnUiThread(() -> {
                                    // The label takes the first item's price when the list loads,
                                    // not the price of the item picked later.
                                    textMoney.setText(bean.getData().get(0).getPrice());
                                    adapter.setData(bean.getData());
                                    dialog.show();
                                });
                            } else {
                                Log.e("Purchase", "业务错误: " + (bean != null ? bean.getMsg() : "未知错误"));
                                runOnUiThread(() -> {
                                    adapter.setData(null);
                                    dialog.show();
                                });
                            }
                        } catch (Exception e) {
                            // The whole response body goes into the log, which helps when the JSON
                            // does not match ShengYunBean.
                            Log.e("Purchase", "JSON解析失败: " + response, e);
                            runOnUiThread(() -> {
                                adapter.setData(null);
                                dialog.show();
                            });
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("Purchase", "网络请求失败", e);
                        // The failure is logged before the finishing check, so it is recorded even
                        // after the page has closed.
                        if (isFinishing()) return;
                        runOnUiThread(() -> {
                            adapter.setData(null);
                            dialog.show();
                        });
                    }
                });
    }

    /**
     * 点击购买 选支付方式
     * @param phone
     * @param sku_id
     */
    private void getPaymentParamsFromServer(String phone,String sku_id) {
        Log.d("Purchase", "准备购买: sku_id=" + sku_id + ", phone=" + phone);
        OkHttpUtils.post()
                .url(Api.POSTSHENGYUN)
                .addParams("mobile", phone)
                .addParams("sku_id",sku_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // 打印原始响应
                            Log.d("Payment", "服务器响应: " + response);
                            Gson gson = new Gson();
                            ShengYunPayBean paymentResponse = gson.fromJson(response, ShengYunPayBean.class);
                            // A body that parses to null, or a response with null data, throws
                            // inside this try and shows the parse-failure toast.
                            if (paymentResponse.getCode() == 200) {
                                ShengYunPayBean.DataDTO data = paymentResponse.getData();
                                // 打印支付参数
                                Log.d("Payment", "支付参数: " + data.toString());
                                // apppay takes the seven fields by position, so their order must
                                // match its parameter list.
                                androidJs.apppay(data.getAppid(),data.getMch_id(),data.getPrepay_id(),data.getPk(),data.getNonce_str(),data.getTimeStamp(),data.getSign());
                            } else {
                                // A non-200 code shows the server's msg in a short toast, and no
                                // payment starts.
                                Toast.makeText(ShengYunActivity.this, "支付失败：" + paymentResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(ShengYunActivity.this, "支付参数解析失败", Toast.LENGTH_SHORT).show();
                            Log.e("Payment", "支付参数解析失败", e);
                        }
                    }
                });
    }

    /**
     * 支付成功
     */
    private void handlePaymentSuccess() {
        Log.d("Payment", "支付成功，准备跳转");
    }

    /**
     * 支付失败
     * @param message
     */
    private void handlePaymentFailure(String message) {
        // Shows the message as a short toast and logs the same text under the Payment tag.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        Log.d("Payment", message);
    }





    @Override
    protected int setLayoutResID() {
        // initView looks up shengYun_close, shengYun_H5 and both button ids in this layout. If any
        // is missing, setting its click listener fails.
        return R.layout.shengyun_activity;
    }

}
