/*
 * Receives WeChat's payment-result intent and lets the SDK parse it into onResp. It then posts the
 * result code on EventBus for its subscribers and closes itself; it never sets a layout of its
 * own.
 */
package com.solleria.xiaoyao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.event.WXPayEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果回调：把微信返回的 errCode 作为 WXPayEvent 发出，然后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWXApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWXApi = WXAPIFactory.createWXAPI(this, CommonConstant.WX_APP_ID);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when WeChat brings this instance back.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * An intent that is not WeChat's answer has nothing to hand on.
     */
    private void handleIntent(Intent intent) {
        // handleIntent returns false when it cannot parse the intent; onResp will not follow in
        // that case, so finishing here keeps the activity from staying open.
        if (!mWXApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 0 成功，-1 失败，-2 取消
        EventBus.getDefault().post(new WXPayEvent(baseResp.errCode));
        // Each answer closes the activity, so one launch hands on exactly one result.
        finish();
    }
}
