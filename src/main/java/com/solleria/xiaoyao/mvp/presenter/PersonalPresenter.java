/*
 * Supplies the personal page with fixed tile lists and wraps two server calls. getOrderStatusList
 * and getPersonalToolsList build a new list of label and drawable pairs on each call without any
 * network access, so callers may change what they get back. getUserInfo and checkQRCode hand
 * params to PersonalModel and translate its Result: status 1 means success, and any other status
 * or a transport failure reaches the caller's listener as a failure. Nothing is cached between
 * calls; the only state is the view and the model created in the constructor.
 */
package com.solleria.xiaoyao.mvp.presenter;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.contract.PersonalContract;
import com.solleria.xiaoyao.entity.PersonalOrderStatus;
import com.solleria.xiaoyao.entity.PersonalTools;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.PersonalModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonalPresenter implements PersonalContract.Presenter {

    private PersonalContract.View mView;
    private PersonalContract.Model mModel;

    public PersonalPresenter(PersonalContract.View view) {
        mView = view;
        mModel = new PersonalModel(this);

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public List<PersonalOrderStatus<Integer>> getOrderStatusList() {
        List<PersonalOrderStatus<Integer>> list = new ArrayList<>();
        // Each label is paired with a drawable resource id, which is why the type parameter is
        // Integer.
        list.add(new PersonalOrderStatus<>("待付款", R.drawable.ic_paying));
        list.add(new PersonalOrderStatus<>("待发货", R.drawable.ic_receiving));
        list.add(new PersonalOrderStatus<>("待收货", R.drawable.ic_receiving));
        list.add(new PersonalOrderStatus<>("待评价", R.drawable.ic_appraise));
        list.add(new PersonalOrderStatus<>("已完成", R.drawable.ic_completed));
        return list;
    }

    /**
     * Maps role "1".."6" to index 0..5, then builds that role's tool tiles in display order. Any
     * other role leaves roleIndex at -1 and returns an empty list. A null role throws
     * NullPointerException from the string switch.
     */
    @Override
    public List<PersonalTools<Integer>> getPersonalToolsList(String role) {
        int roleIndex = -1;
        List<PersonalTools<Integer>> list = new ArrayList<>();
        switch (role) {
            case "1":
                roleIndex = 0;
                break;
            case "2":
                roleIndex = 1;
                break;
            case "3":
                roleIndex = 2;
                break;
            case "4":
                roleIndex = 3;
                break;
            case "5":
                roleIndex = 4;
                break;
            case "6":
                roleIndex = 5;
                break;
        }

        // Within each case, tile order is the display order. Counts differ by index: 7 for 0, 9
        // for 1, 12 for 2, and 7 each for 3, 4 and 5. Because the index is derived from the role
        // string, a new role needs a case in both switches.
        switch (roleIndex) {
            case 0:
                list.clear();
                list.add(new PersonalTools<>("尊享券", R.drawable.ic_coupon));
                list.add(new PersonalTools<>("收货地址", R.drawable.ic_address));
                list.add(new PersonalTools<>("分享", R.drawable.ic_share));
                list.add(new PersonalTools<>("随手拍", R.drawable.ic_take_photo));
                list.add(new PersonalTools<>("升级权限", R.drawable.ic_permission));
                list.add(new PersonalTools<>("用户指南", R.drawable.ic_user_guide));
                list.add(new PersonalTools<>("围度监测", R.drawable.ic_shoot_body));
                break;
            case 1:
                list.clear();
                list.add(new PersonalTools<>("账单", R.drawable.ic_bill));
                list.add(new PersonalTools<>("英雄榜", R.drawable.ic_world_heroes));
                list.add(new PersonalTools<>("收货地址", R.drawable.ic_address));
                list.add(new PersonalTools<>("随手拍", R.drawable.ic_take_photo));
                list.add(new PersonalTools<>("升级权限", R.drawable.ic_permission));
                list.add(new PersonalTools<>("尊享券", R.drawable.ic_coupon));
                list.add(new PersonalTools<>("分享", R.drawable.ic_share));
                list.add(new PersonalTools<>("用户指南", R.drawable.ic_user_guide));
                list.add(new PersonalTools<>("围度监测", R.drawable.ic_shoot_body));
                break;
            // Role "3" is the only role with the BSTC, 处理来询, 核销 and 修改资料 tiles, and it has no 升级权限
            // tile.
            case 2:
                list.clear();
                list.add(new PersonalTools<>("账单", R.drawable.ic_bill));
                list.add(new PersonalTools<>("英雄榜", R.drawable.ic_world_heroes));
                list.add(new PersonalTools<>("BSTC", R.drawable.ic_bstc));
                list.add(new PersonalTools<>("随手拍", R.drawable.ic_take_photo));
                list.add(new PersonalTools<>("处理来询", R.drawable.ic_dispose));
                list.add(new PersonalTools<>("分享", R.drawable.ic_share));
                list.add(new PersonalTools<>("尊享券", R.drawable.ic_coupon));
                list.add(new PersonalTools<>("收货地址", R.drawable.ic_address));
                list.add(new PersonalTools<>("用户指南", R.drawable.ic_user_guide));
                list.add(new PersonalTools<>("核销", R.drawable.ic_qr_code));
                list.add(new PersonalTools<>("围度监测", R.drawable.ic_shoot_body));
                list.add(new PersonalTools<>("修改资料", R.drawable.ic_counselor_info));
                break;
            // Role "4" has the same seven tiles as role "1", except that 账单 replaces 升级权限 and the
            // order differs.
            case 3:
                list.clear();
                list.add(new PersonalTools<>("账单", R.drawable.ic_bill));
                list.add(new PersonalTools<>("收货地址", R.drawable.ic_address));
                list.add(new PersonalTools<>("随手拍", R.drawable.ic_take_photo));
                list.add(new PersonalTools<>("尊享券", R.drawable.ic_coupon));
                list.add(new PersonalTools<>("分享", R.drawable.ic_share));
                list.add(new PersonalTools<>("用户指南", R.drawable.ic_user_guide));
                list.add(new PersonalTools<>("围度监测", R.drawable.ic_shoot_body));
                break;
            // Roles "5" and "6" map to indexes 4 and 5 and share this list. It is the only list
            // with 我的经纪人 and the only one without 用户指南.
            case 4:
            case 5:
                list.clear();
                list.add(new PersonalTools<>("账单", R.drawable.ic_bill));
                list.add(new PersonalTools<>("我的经纪人", R.drawable.ic_broker));
                list.add(new PersonalTools<>("收货地址", R.drawable.ic_address));
                list.add(new PersonalTools<>("随手拍", R.drawable.ic_take_photo));
                list.add(new PersonalTools<>("尊享券", R.drawable.ic_coupon));
                list.add(new PersonalTools<>("分享", R.drawable.ic_share));
                list.add(new PersonalTools<>("围度监测", R.drawable.ic_shoot_body));
                break;
        }
        return list;
    }

    @Override
    public void getUserInfo(Map<String, Object> params, OnResultListener<LoginInfo, String> listener) {
        mModel.getUserInfo(params, new OnResultListener<Result<LoginInfo>, String>() {
            @Override
            public void onSuccess(Result<LoginInfo> result) {
                super.onSuccess(result);
                // Status 1 passes the LoginInfo on. Any other status forwards the server's msg,
                // unlike the pay calls, which substitute a fixed text.
                if (result.status == 1) {
                    listener.onSuccess(result.data);
                } else {
                    listener.onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                super.onFailure(message, throwable);
                listener.onFailure(message, throwable);
            }
        });
    }

    @Override
    public void checkQRCode(Map<String, Object> params, OnResultListener<Object, String> listener) {
        // Uses the raw Result type because no payload is read. Success reports null, so callers
        // can only tell the outcome by which callback fired.
        mModel.checkQRCode(params, new OnResultListener<Result, String>() {
            @Override
            public void onSuccess(Result result) {
                super.onSuccess(result);
                if (result.status == 1) {
                    listener.onSuccess(null);
                } else {
                    listener.onFailure("合销失败", null);
                }
            }

            @Override
            public void onFailure(String message, Throwable throwable) {
                super.onFailure(message, throwable);
                // A transport failure also reports the fixed "合销失败" text, which discards the
                // model's message but keeps the throwable.
                listener.onFailure("合销失败", throwable);
            }
        });
    }
}
