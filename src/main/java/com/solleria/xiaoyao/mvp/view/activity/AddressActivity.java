/*
 * Shows the shipping-address list as a web page in a BridgeWebView and turns the page's JavaScript
 * bridge calls into native actions. initData builds the page url from the "url" extra plus the
 * current user's id, and stores which screen opened this one in mFromActivityName. In the add and
 * select handlers that name decides whether AddressDetailActivity opens or this screen closes with
 * RESULT_OK. Deleting goes through a confirmation CommonDialog and a UserApi request, and editing
 * is started for a result. Each successful change, new intent or pull-to-refresh reloads the same
 * web view, so the list follows the server.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.contract.AddressContract;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.widget.dialog.CommonDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class AddressActivity extends BaseActivity<AddressContract.Presenter> implements AddressContract.View{

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bwv_content)
    BridgeWebView bwvContent;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Simple class name of the launching activity, read from the "fromActivityName" extra, and
     * empty when that extra is absent; js_adddizhi, js_Addressa and js_addxze compare it with
     * MainActivity's simple name.
     */
    private String mFromActivityName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("收货地址");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        Bundle bundle = getIntent().getExtras();
        // Missing extras fall back to empty strings, so the only thing loaded is then whatever
        // addUrlParam builds from an empty url.
        String url = bundle.getString("url", "");
        mFromActivityName = bundle.getString("fromActivityName", "");
        // The current user's id is added under the "id" key, so the loaded page receives it.
        url = CharacterUtil.addUrlParam(url, "id", UserUtil.getInstance().getId());

        WebViewUtil.setDefaultWebSettings(bwvContent.getSettings());
        // A plain WebChromeClient gives the page default handling of JavaScript dialogs and
        // progress instead of none.
        bwvContent.setWebChromeClient(new WebChromeClient());
        bwvContent.loadUrl(url);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        /**
         * 下拉刷新
         */
        srlRefresh.setOnRefreshListener(() -> {
            bwvContent.reload();
            // The spinner is stopped right away, not when the reload finishes, because reload()
            // only starts loading.
            srlRefresh.setRefreshing(false);
        });


        /**
         * 添加收货地址按钮
         */
        bwvContent.registerHandler("js_adddizhi", (data, function) -> {
            // The bridge payload is parsed as a JSON object of string values, and only "type" and
            // "key" are read from it.
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> map = JsonUtils.deserialize(data,type );
            String typeValue = map.get("type");
            String key = map.get("key");
            Bundle bundle = new Bundle();
            // When opened from MainActivity, the detail page gets the bare add-address url; from
            // any other screen, the "key" value is appended to that url as is.
            if (MainActivity.class.getSimpleName().equals(mFromActivityName)){
                bundle.putString("url", "https://shop.example/index.php/User/Addressa");
            }else {
                bundle.putString("url", "https://shop.example/index.php/User/Addressa"+key);
            }
            bundle.putString("type", typeValue);
            startActivity(AddressDetailActivity.class, bundle);
        });

        /**
         * js_Addressa：同样跳转到添加收货地址页面
         */
        bwvContent.registerHandler("js_Addressa", (data, function) -> {
            // This handler repeats js_adddizhi's parsing and branching exactly, so a change to one
            // usually needs the same change here.
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> map = JsonUtils.deserialize(data,type );
            String typeValue = map.get("type");
            String key = map.get("key");
            Bundle bundle = new Bundle();
            if (MainActivity.class.getSimpleName().equals(mFromActivityName)){
                bundle.putString("url", "https://shop.example/index.php/User/Addressa");
            }else {
                bundle.putString("url", "https://shop.example/index.php/User/Addressa"+key);
            }
            bundle.putString("type", typeValue);
            startActivity(AddressDetailActivity.class, bundle);
        });

        /**
         * 选择收货地址按钮
         */
        bwvContent.registerHandler("js_addxze", (data, function) -> {
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> map = JsonUtils.deserialize(data,type );
            String typeValue = map.get("type");
            String ordersn = map.get("ordersn");
            String key = map.get("key");
            // From MainActivity, selecting opens the Addressa_save page with key appended.
            // Otherwise the choice is returned as RESULT_OK with an empty Intent, so the caller
            // learns only that a selection happened, not which one.
            if (MainActivity.class.getSimpleName().equals(mFromActivityName)){//从MainActivity来到
                Bundle bundle = new Bundle();
                bundle.putString("url","https://shop.example/index.php/User/Addressa_save"+key);
                bundle.putString("type", typeValue);
                startActivity(AddressDetailActivity.class, bundle);
            }else {//其他页面返回
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        });

        /**
         * 删除收货地址按钮
         */
        bwvContent.registerHandler("js_deladdress", (data, function) -> {
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            // Only "key" is used, and it is read when the user confirms, not when the dialog
            // opens.
            Map<String, String> map = JsonUtils.deserialize(data,type );

            // Inflated with a null parent because CommonDialog takes it as content; the local
            // tvTitle here hides the activity's title field.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_address_remove, null);
            TextView tvTitle =  dialogView.findViewById(R.id.tv_title);
            TextView tvCancel =  dialogView.findViewById(R.id.tv_cancel);
            TextView tvEnsure =  dialogView.findViewById(R.id.tv_ensure);
            tvTitle.setText("确认删除这个地址？");
            tvCancel.setBackgroundResource(R.drawable.shape_webview_dialog_cart_cancel);
            tvCancel.setText("取消");
            tvCancel.setTextColor(Color.parseColor("#FFFFFF"));
            tvEnsure.setBackgroundResource(R.drawable.shape_webview_dialog_address_ensure);
            tvEnsure.setText("删除");
            tvEnsure.setTextColor(Color.parseColor("#FFFFFF"));
            CommonDialog dialog = new CommonDialog.Builder(this)
                    .setGravity(Gravity.CENTER, 0, 0)
                    .setContentView(dialogView)
                    .setCancelable(true)
                    .setWindowOutsideAlpha(0.7f)
                    .show();

            // Both buttons hide the dialog first; only the confirm button then starts the delete
            // request.
            tvCancel.setOnClickListener(v -> dialog.hide());
            tvEnsure.setOnClickListener(v -> {
                dialog.hide();
                /**
                 * 执行删除操作
                 */
                Map<String,Object> params = new HashMap<>();
                // The page's "key" value is sent as the "id" parameter of removeAddress.
                params.put("id",map.get("key"));
                // The request runs on the io scheduler and its result arrives on the main thread,
                // which the toasts and reload below need.
                RetrofitUtil.getInstance().create(UserApi.class)
                        .removeAddress(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Result>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result result) {
                                // Status 1 shows a success toast and reloads the page so the
                                // deleted row disappears; any other status shows the server's msg.
                                if (result.status ==1){
                                    ToastUtil.showToast("删除成功");
                                    bwvContent.reload();
                                }else {
                                    ToastUtil.showToast(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or parse failures show a fixed message and do no reload,
                                // so the list stays as it was.
                                ToastUtil.showToast("删除失败");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            });
        });

        /**
         * 修改地址按钮
         */
        bwvContent.registerHandler("js_Upaddress", (data, function) -> {
            Type type = new TypeToken<Map<String, String>>(){}.getType();
            Map<String, String> map = JsonUtils.deserialize(data,type );

            // No "type" extra is passed, so AddressDetailActivity takes its fallback branch and
            // returns RESULT_OK. That result arrives under CodeConstant.修改收货地址, which
            // onActivityResult then handles by reloading.
            Bundle bundle = new Bundle();
            bundle.putString("title", "修改收货地址");
            bundle.putString("url","https://shop.example/index.php/User/Addressa_save"+map.get("key"));
            startActivityForResult(AddressDetailActivity.class,bundle,CodeConstant.修改收货地址);
        });
    }

    /**
     * 收到新的Intent时，刷新页面
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // May be reached when AddressDetailActivity restarts this screen after a save with type
        // "1"; the page is reloaded, but the new Intent's extras are not read.
        super.onNewIntent(intent);
        bwvContent.reload();
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit request reloads; a cancelled edit leaves the page
        // untouched.
        if (requestCode==CodeConstant.修改收货地址 && resultCode== Activity.RESULT_OK){
            bwvContent.reload();
        }
    }

    @Override
    public Context context() {
        return this;
    }
}
