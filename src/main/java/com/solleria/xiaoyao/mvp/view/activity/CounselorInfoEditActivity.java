/*
 * Loads the profile for the user id held by UserUtil, lets the user edit it and saves it back.
 * initData schedules getCounselorInfo, which fetches the profile off the main thread, fills the
 * text fields and lays the labels out as wrapped rows of toggleable chips. mLableList holds the
 * same Label objects the chips flip, so updateCounselorInfo reads each isChecked straight from
 * them. The submit click checks the four text fields and then calls updateCounselorInfo, which
 * posts them with the checked label ids and closes the screen on success. Both requests show
 * LoadingPw while they run and hide it on every outcome.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.entity.bean.CounselorInfo;
import com.solleria.xiaoyao.entity.bean.Label;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CounselorInfoEditActivity extends BaseActivity {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.ll_label_list)
    LinearLayout llLabelList;
    @BindView(R.id.et_intro)
    EditText etIntro;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Same list instance as the fetched data.lableList, so chip clicks that flip Label.isChecked
     * show up here. It stays null until a fetch succeeds, and while null updateCounselorInfo
     * leaves out the label parameter.
     */
    private List<Label> mLableList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_counselor_info_edit;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Pads the bar by the status bar height so its content starts below the status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("修改资料");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Defers the fetch by 200 ms on a Handler bound to the calling thread's looper; the fetch
        // then shows LoadingPw over getContentView().
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCounselorInfo();
            }
        }, 200);
    }

    @Override
    protected void initAction() {

    }

    /**
     * Requests the profile for the current user id. On status 1 it fills the fields and builds
     * label rows under llLabelList; on any other status it toasts result.msg; on an error it
     * toasts a fixed message. Each call appends rows without clearing llLabelList.
     */
    private void getCounselorInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("id", UserUtil.getInstance().getId());
        // Shown before subscribing and hidden first thing in both consumers, so the spinner goes
        // away whether the request succeeds, is rejected or fails.
        LoadingPw.getInstance().show(getContentView(), this);
        // Network work runs on the io scheduler and both consumers on the main thread, which they
        // need because they touch views.
        RetrofitUtil.getInstance().create(UserApi.class).getCounselorInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<CounselorInfo>>() {
                    @Override
                    public void accept(final Result<CounselorInfo> result) throws Exception {
                        LoadingPw.getInstance().hide();
                        // Only status 1 counts as success.
                        if (result.status == 1) {
                            CounselorInfo data = result.data;
                            etName.setText(data.name);
                            etPhone.setText(data.phone);
                            etIntro.setText(data.reason);
                            etPrice.setText(data.price);
                            mLableList = data.lableList;

                            List<Label> lableList = data.lableList;
                            // Greedy packing in list order: each label joins the current row until
                            // the running width would pass rowMaxWidth, and then it opens a new
                            // row.
                            List<List<Label>> rowList = new ArrayList<>();
                            // The Paint is set to 16sp so measureText gives each label text's
                            // width in pixels at that size.
                            Paint paint = new Paint();
                            // Row budget of 245dp in pixels. Example at 2 px per dp: the budget is
                            // 490 and the fixed extra per label is 2*36 + 38 = 110. Labels with
                            // 90px of text are 200 each, so two labels sum to 400; the third makes
                            // 600 > 490, starts row two and resets rowWidth to 200.
                            int rowMaxWidth = DensityUtils.dp2px(CounselorInfoEditActivity.this, 245);
                            paint.setTextAlign(Paint.Align.LEFT);
                            paint.setTextSize(DensityUtils.sp2px(CounselorInfoEditActivity.this, 16));
                            int rowWidth = 0;
                            for (int i = 0; i < lableList.size(); i++) {
                                final Label label = lableList.get(i);
                                String s = label.name;
                                int textWidth = (int) paint.measureText(s, 0, s.length());
                                // label width: text, padding on both sides and the gap to the next label
                                int itemWidth = textWidth + (DensityUtils.dp2px(CounselorInfoEditActivity.this, 18)) * 2 + DensityUtils.dp2px(CounselorInfoEditActivity.this, 19);

                                rowWidth += itemWidth;
                                // A label wider than the whole budget still gets a row of its own;
                                // it is never split or dropped.
                                if (rowWidth > rowMaxWidth) {
                                    // label does not fit, start a new row
                                    List<Label> list = new ArrayList<>();
                                    list.add(label);
                                    rowList.add(list);
                                    rowWidth = itemWidth;
                                } else {
                                    // Reached only when the first label fits, because no row
                                    // exists yet. A first label wider than the budget takes the
                                    // branch above instead.
                                    if (rowList.size() == 0) {
                                        rowList.add(new ArrayList<Label>());
                                    }
                                    List<Label> list = rowList.get(rowList.size() - 1);
                                    list.add(label);
                                }
                            }

                            // Each packed row becomes a centered horizontal LinearLayout appended
                            // to llLabelList, so the on-screen order matches lableList.
                            for (int i = 0; i < rowList.size(); i++) {
                                List<Label> list = rowList.get(i);
                                // one horizontal row of labels
                                LinearLayout linearLayout = new LinearLayout(CounselorInfoEditActivity.this);
                                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                                linearLayout.setGravity(Gravity.CENTER);

                                for (int j = 0; j < list.size(); j++) {
                                    final Label label = rowList.get(i).get(j);
                                    // Inflated without a parent, so the view has no layout params
                                    // until addView below gives it LinearLayout's defaults.
                                    final CheckedTextView itemView = (CheckedTextView) LayoutInflater.from(CounselorInfoEditActivity.this).inflate(R.layout.layout_counselor_label, null);
                                    // The initial look follows isChecked from the server: the
                                    // selected background with white text, or else the unselected
                                    // background with the accent color.
                                    if(label.isChecked){
                                        itemView.setBackgroundResource(R.drawable.shape_counselor_label_selected);
                                        itemView.setTextColor(Color.parseColor("#FFFFFF"));
                                    }else {
                                        itemView.setBackgroundResource(R.drawable.shape_counselor_label_unselected);
                                        itemView.setTextColor(Color.parseColor("#44DAE1"));
                                    }
                                    itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Toggles the shared Label object as well as its look,
                                            // so the choice is what updateCounselorInfo sends.
                                            // Nothing goes to the server until submit.
                                            if(label.isChecked){
                                                label.isChecked = false;
                                                itemView.setBackgroundResource(R.drawable.shape_counselor_label_unselected);
                                                itemView.setTextColor(Color.parseColor("#44DAE1"));
                                            }else {
                                                label.isChecked = true;
                                                itemView.setBackgroundResource(R.drawable.shape_counselor_label_selected);
                                                itemView.setTextColor(Color.parseColor("#FFFFFF"));
                                            }
                                        }
                                    });
                                    itemView.setText(label.name);
                                    linearLayout.addView(itemView);
                                    // Must come after addView, because only then are the params
                                    // set and of LinearLayout's type, so the cast holds. Every
                                    // chip but the first gets a 19dp left margin, while the width
                                    // estimate counted that gap once per label.
                                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
                                    if (j != 0) {
                                        params.leftMargin = DensityUtils.dp2px(CounselorInfoEditActivity.this, 19);
                                    }
                                    itemView.setLayoutParams(params);
                                }
                                llLabelList.addView(linearLayout);
                                // Same ordering reason as for the chips: the row gets its params
                                // from llLabelList on addView. It then spans the full width and,
                                // from the second row on, sits 14dp below the row before it.
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
                                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                                if (i != 0) {
                                    params.topMargin = DensityUtils.dp2px(CounselorInfoEditActivity.this, 14);
                                }
                                linearLayout.setLayoutParams(params);
                            }
                        }else {
                            ToastUtil.showToast(result.msg);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast("获取医美标签失败");
                    }
                });
    }

    /**
     * Sends the edited profile. The name is trimmed; phone, price and intro go as typed, and the
     * price goes under the key liao.
     */
    private void updateCounselorInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", UserUtil.getInstance().getId());
        params.put("name", etName.getText().toString().trim());
        params.put("phone", etPhone.getText().toString());
        params.put("liao", etPrice.getText().toString());
        params.put("reason", etIntro.getText().toString());
        // The label parameter is the comma-joined ids of checked labels in list order; for
        // example, ids 3, 5 and 8 with 3 and 8 checked give 3,8. With none checked it is an empty
        // string, and it is left out when no labels were loaded.
        if(mLableList != null && mLableList.size() > 0){
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < mLableList.size(); i++){
                if(mLableList.get(i).isChecked){
                    // A comma goes before every id except the first appended, so there is no
                    // leading or trailing comma.
                    if(builder.length() > 0){
                        builder.append(",");
                    }
                    builder.append(mLableList.get(i).id);
                }
            }
            params.put("label", builder.toString());
        }
        LoadingPw.getInstance().show(getContentView(), this);
        RetrofitUtil.getInstance().create(UserApi.class).updateCounselorInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(final Result result) throws Exception {
                        LoadingPw.getInstance().hide();
                        // On success the screen closes. On a rejected status the user stays on the
                        // screen with the edits intact.
                        if (result.status == 1) {
                            ToastUtil.showToast("更新成功");
                            finish();
                        }else {
                            ToastUtil.showToast(result.msg);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast("更新失败");
                    }
                });
    }

    /**
     * Handles clicks from the back arrow and the submit button.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Checks run in the order name, phone, price, intro and stop at the first empty
                // field with its own toast. Only the name is trimmed, so a name of spaces is
                // rejected while spaces alone pass in the other fields.
                String name = etName.getText().toString().trim();
                String phone = etPhone.getText().toString();
                String price = etPrice.getText().toString();
                String intro = etIntro.getText().toString();

                if(TextUtils.isEmpty(name)){
                    ToastUtil.showToast("姓名不能为空");
                    return;
                }
                if(TextUtils.isEmpty(phone)){
                    ToastUtil.showToast("手机号不能为空");
                    return;
                }
                if(TextUtils.isEmpty(price)){
                    ToastUtil.showToast("咨询价格不能为空");
                    return;
                }
                if(TextUtils.isEmpty(intro)){
                    ToastUtil.showToast("简介不能为空");
                    return;
                }
                // Reads the fields again itself; the locals here serve only the checks.
                updateCounselorInfo();
                break;
        }
    }
}
