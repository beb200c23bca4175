package com.solleria.xiaoyao.mvp.presenter;

import android.graphics.Paint;
import android.os.Handler;

import com.solleria.xiaoyao.contract.InterestedLabelContract;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.InterestedLabelModel;
import com.solleria.xiaoyao.mvp.view.activity.InterestedLabelActivity;
import com.solleria.xiaoyao.util.ActivityManager;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.ScreenUtils;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for choosing interest labels. It lays the labels out in rows that fit the screen and
 * sends back the checked ones.
 */
public class InterestedLabelPresenter implements InterestedLabelContract.Presenter {
    private InterestedLabelContract.View mView;
    private InterestedLabelContract.Model mModel;

    private List<Label> mInterestedLabelList;
    private boolean mExitApp;

    public InterestedLabelPresenter(InterestedLabelContract.View view) {
        this.mView = view;
        this.mModel = new InterestedLabelModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void getLabelGroupList(OnResultListener<List<List<Label>>, String> listener) {
        mModel.getInterestedLabelList(new OnResultListener<Result<List<Label>>, String>() {
            @Override
            public void onSuccess(Result<List<Label>> result) {
                if (result.status == 1) {
                    List<List<Label>> labelGroupList = new ArrayList<>();
                    Paint textPaint = new Paint();
                    // The view must be an InterestedLabelActivity, or this cast throws. Usable row
                    // width is the screen width minus 20dp.
                    int screenWidth = ScreenUtils.getScreenWidth((InterestedLabelActivity)mView) - DensityUtils.dp2px((InterestedLabelActivity) mView, 20);
                    int totalWidth = 0;
                    // Kept so addInterestedLabelList can later read the isChecked flags set on
                    // these same objects.
                    mInterestedLabelList = result.data;
                    textPaint.setTextAlign(Paint.Align.LEFT);
                    textPaint.setTextSize(DensityUtils.sp2px((InterestedLabelActivity) mView, 16));
                    if (mInterestedLabelList != null && mInterestedLabelList.size() > 0) {
                        for (int i = 0; i < mInterestedLabelList.size(); i++) {
                            Label label = mInterestedLabelList.get(i);
                            String labelName = label.name;
                            // Chip width is the text width at 16sp, plus 23dp padding on each
                            // side, plus 20dp spacing. For example, 64px of text at density 2
                            // gives 64 + 92 + 40 = 196px.
                            int itemWidth = (int) textPaint.measureText(labelName, 0, labelName.length())
                                    + DensityUtils.dp2px(mView.context(), 23) * 2 + DensityUtils.dp2px(mView.context(), 20);
                            totalWidth += itemWidth;
                            // Greedy wrap: a label that overflows starts a new row, and the
                            // running width resets to that label's own width. A label wider than
                            // the row still gets a row of its own.
                            if (totalWidth > screenWidth) {
                                List<Label> groupItem = new ArrayList<>();
                                groupItem.add(label);
                                labelGroupList.add(groupItem);
                                totalWidth = itemWidth;
                            } else {
                                // Creates the first row when the first label fits, so that
                                // get(size - 1) has a row to add to.
                                if (labelGroupList.size() == 0) {
                                    labelGroupList.add(new ArrayList<Label>());
                                }
                                labelGroupList.get(labelGroupList.size() - 1).add(label);
                            }
                        }
                    }
                    // Null or empty data still reports success, with an empty group list.
                    listener.onSuccess(labelGroupList);
                } else {
                    listener.onFailure("获取兴趣标签列表失败！", null);
                }
            }

            @Override
            public void onFailure(String s, Throwable t) {
                listener.onFailure(s, t);
            }
        });
    }

    @Override
    public void addInterestedLabelList(final OnResultListener<Object, String> listener) {
        LoginInfo loginInfo = UserUtil.getInstance().getLoginInfo();

        Map<String, String> map = new HashMap<>();
        List<Object> hobby = new ArrayList<>();
        // The list is null until getLabelGroupList has loaded labels; then nothing is checked.
        if (mInterestedLabelList != null) {
            for (Label label : mInterestedLabelList) {
                if (label.isChecked) {
                    hobby.add(label.id);
                }
            }
        }
        // With nothing checked, only a toast is shown; the listener is not called.
        if (hobby.size() <= 0) {
            ToastUtil.showToast("请至少选择一项！");
            return;
        }
        map.put("user_id", loginInfo.id);
        // The checked ids are sent as one JSON array string.
        map.put("hobby", JsonUtils.serialize(hobby));
        mModel.addInterestedLabelList(map, new OnResultListener<Result, String>() {
            @Override
            public void onSuccess(Result result) {
                if (result.status == 1) {
                    listener.onSuccess(null);
                } else {
                    listener.onFailure(result.msg, null);
                }
            }

            @Override
            public void onFailure(String s, Throwable t) {
                super.onFailure(s, t);
                listener.onFailure(s, t);
            }
        });
    }

    @Override
    public void doubleDownExitApp() {
        // A second press within 2 seconds closes all activities. The first press only arms the
        // flag.
        if (mExitApp) {
            ActivityManager.closeAll();
        } else {
            ToastUtil.showToast("再按一次退出应用");
            mExitApp = true;
            // new Handler() uses the calling thread's looper, so this must be called on a looper
            // thread.
            new Handler().postDelayed(() -> mExitApp = false, 2000);
        }
    }
}
