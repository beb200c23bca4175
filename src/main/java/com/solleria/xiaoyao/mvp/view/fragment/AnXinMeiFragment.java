/*
 * Hosts a web page in a BridgeWebView and turns JavaScript bridge calls from that page into native
 * actions: opening detail or banner pages, starting private chats (free, or after a server-side
 * charge the user confirms) and choosing a region. initData loads the page with the user's id
 * appended, and initAction registers pull-to-refresh and the bridge handlers. The region picker is
 * a bottom PopupWindow built in showAreaChoicePW; it shares mAreaLevel, the label views and the
 * cached province list with initAreaChoiceAction. Confirming a choice reloads the page for the
 * chosen city.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.reflect.TypeToken;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.ProfileAreaChoiceAdapter;
import com.solleria.xiaoyao.api.VoteApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.AnXinMeiContract;
import com.solleria.xiaoyao.entity.ProvinceEntity;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.mvp.presenter.AnXinMeiPresenter;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.DoctorIntroActivity;
import com.solleria.xiaoyao.util.AreaChoiceUtil;
import com.solleria.xiaoyao.util.CharacterUtil;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WebViewUtil;
import com.solleria.xiaoyao.util.WindowUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 安心美功能链接
 * <p>
 */
public class AnXinMeiFragment extends BaseFragment<AnXinMeiContract.Presenter> implements AnXinMeiContract.View {
    @BindView(R.id.fl_status_bar)
    FrameLayout flStatusBar;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.wv_content)
    BridgeWebView wvContent;

    // 省市区选择popupwindow
    private PopupWindow mAreaChoicePopupwindow;
    /**
     * These popup views are assigned again each time the picker is built, and the listeners from
     * initAreaChoiceAction read whichever set is current.
     */
    private ImageView iv_cancel;
    private TextView tvEnsure;
    private TextView tv_province_label;
    private TextView tv_city_label;
    private TextView tv_county_label;
    private RecyclerView rv_area_list;
    /**
     * Loaded from the bundled JSON asset on the first opening and reused for every later one.
     */
    private List<ProvinceEntity> mProvinces;
    /**
     * 1 = province, 2 = city, 3 = county; decides which list the adapter shows and how an item tap
     * is handled.
     */
    private int mAreaLevel = 1;

    @Override
    protected void initView() {
        mPresenter = new AnXinMeiPresenter(this);
    }

    @Override
    protected void initData() {
        // 动态设置fl_status_bar的高度，等于statusBar的高度
        ViewGroup.LayoutParams layoutParams = flStatusBar.getLayoutParams();
        // The spacer takes exactly the status-bar height, so the web content starts below the
        // system bar.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(mContext);
        flStatusBar.setLayoutParams(layoutParams);

        WebViewUtil.setDefaultWebSettings(wvContent.getSettings());
        wvContent.setWebChromeClient(new WebChromeClient());
        String url = CharacterUtil.addUrlParam("https://app.example/index.php/vote/index", "id", UserUtil.getInstance().getId());
        wvContent.loadUrl(url);
    }

    @Override
    protected void initAction() {
        //SwipeRefreshLayout下拉刷新
        srlRefresh.setOnRefreshListener(() -> {
            wvContent.reload();
            // The spinner stops straight after reload is requested; it does not wait for the page
            // to finish loading.
            srlRefresh.setRefreshing(false);
        });

        //改变地区
        wvContent.registerHandler("js_diqu", (data, function) -> {
            // Casts the host to BaseActivity so the popup can be anchored to its content view.
            showAreaChoicePW(((BaseActivity) mContext).getContentView());
        });
        //跳转自我介绍页面
        wvContent.registerHandler("js_Axmdetail", (data, function) -> {
            // The bridge payload is a JSON object of strings; its "key" value becomes the last
            // path segment of the detail page address.
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://app.example/index.php/Vote/Axmdetail/" + map.get("key"));
            startActivity(DoctorIntroActivity.class, bundle);
        });
        //提问咨询
        wvContent.registerHandler("js_wywz", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            String type = map.get("type");
            String key = map.get("key");
            String username = map.get("username");
            String price = map.get("price");
            // Only type "1" opens the chat directly; any other value, including a missing one,
            // goes through the paid confirmation dialog.
            if ("1".equals(type)) {
                //免费
                Bundle bundle = new Bundle();
                bundle.putBoolean("hideTopImage", false);
                bundle.putString("portraitUrl", map.get("image"));//用户头像
                // Opens a private conversation whose target id is key and whose title is username,
                // passing the portrait image in the bundle.
                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, key, username, bundle);
            } else {
                //收费
                new AlertDialog.Builder(mContext).setMessage("收费" + price + "妖币，是否同意？").setPositiveButton("确认", (dialogInterface, i) -> {
                    /**
                     * 跟服务器端确认费用，减去
                     */
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", UserUtil.getInstance().getId());
                    params.put("key", key);
                    // The loading overlay is hidden in both onNext and onError, so it does not
                    // stay up after the request ends.
                    LoadingPw.getInstance().show(wvContent, mContext);
                    // The charge request runs on an IO thread and delivers results on the main
                    // thread, which the toast and chat launch require.
                    RetrofitUtil.getInstance().create(VoteApi.class)
                            .consultCharge(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Result result) {
                            LoadingPw.getInstance().hide();
                            // Status 1 means the server accepted the charge and the same chat
                            // opens; any other status shows the server's message.
                            if (result.status == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("hideTopImage", false);
                                bundle.putString("portraitUrl", map.get("image"));//用户头像
                                RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, key, username, bundle);
                            } else {
                                ToastUtil.showToast(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            LoadingPw.getInstance().hide();
                            ToastUtil.showToast("扣费失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

                }).setNegativeButton("取消", null).setCancelable(true).show();
            }
        });
        //咨询滴滴
        wvContent.registerHandler("js_didi", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            String key = map.get("key");
            String username = map.get("username");
            //免费
            Bundle bundle = new Bundle();
            bundle.putBoolean("hideTopImage", false);
            bundle.putString("portraitUrl", map.get("image"));//用户头像
            RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, key, username, bundle);
        });
        //跳转到banner详情页
        wvContent.registerHandler("js_banner", (data, function) -> {
            Map<String, String> map = JsonUtils.deserialize(data, new TypeToken<Map<String, String>>() {
            }.getType());
            String key = map.get("key");//详情链接
            String title = map.get("title");//标题
            Bundle bundle = new Bundle();
            // An empty or missing link stops the handler before any page is opened; the title may
            // still be null.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            bundle.putString("url", key);
            bundle.putString("title", title);
            startActivity(CommonWebViewActivity.class, bundle);
        });
    }

    //动态选择地区
    private void showAreaChoicePW(View root) {
        // Each opening starts at province level with a new PopupWindow and newly inflated views.
        mAreaLevel = 1;
        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setOrientation(LinearLayout.VERTICAL);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_area_choice, rootView, true);
        iv_cancel = contentView.findViewById(R.id.iv_cancel);
        tvEnsure = contentView.findViewById(R.id.tv_ensure);
        tv_province_label = contentView.findViewById(R.id.tv_province_label);
        tv_city_label = contentView.findViewById(R.id.tv_city_label);
        tv_county_label = contentView.findViewById(R.id.tv_county_label);
        rv_area_list = contentView.findViewById(R.id.rv_area_list);

        if (mProvinces == null) {
            mProvinces = AreaChoiceUtil.getProvinceCityCountyData(getContext(), "json/province_city_county.json");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());//默认是纵向的LinearLayoutManager
        rv_area_list.setLayoutManager(layoutManager);
        ProfileAreaChoiceAdapter areaChoiceAdapter = new ProfileAreaChoiceAdapter(getContext(), mProvinces);
        rv_area_list.setAdapter(areaChoiceAdapter);
        mAreaChoicePopupwindow = new PopupWindow();
        mAreaChoicePopupwindow.setContentView(rootView);
        mAreaChoicePopupwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mAreaChoicePopupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mAreaChoicePopupwindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        mAreaChoicePopupwindow.setOutsideTouchable(true);
        mAreaChoicePopupwindow.setFocusable(true);
        // Dims the host window to 0.4; cancel, confirm and the dismiss listener each restore it to
        // 1.0.
        WindowUtil.setWindowOutsideBackground(mContext, 0.4f);
        mAreaChoicePopupwindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);

        // Listeners are attached after the popup is shown, against the views just inflated above.
        initAreaChoiceAction(areaChoiceAdapter);
    }

    //省市区选择控件初始化
    private void initAreaChoiceAction(ProfileAreaChoiceAdapter adapter) {
        //选择按钮的点击事件
        tv_province_label.setOnClickListener((v) -> {
            mAreaLevel = 1;
            setAreaLabelTextColorAndBackground(tv_province_label);
            adapter.setAreaLevel(mAreaLevel);
            adapter.setData(mProvinces);
            adapter.notifyDataSetChanged();
        });
        tv_city_label.setOnClickListener((v) -> {
            mAreaLevel = 2;
            setAreaLabelTextColorAndBackground(tv_city_label);
            adapter.setAreaLevel(mAreaLevel);
            // The adapter remembers the selected index for each level; getPosition(1) picks the
            // province whose cities are listed.
            adapter.setData(mProvinces.get(adapter.getPosition(1)).getCityList());
            adapter.notifyDataSetChanged();
        });
        tv_county_label.setOnClickListener((v) -> {
            mAreaLevel = 3;
            setAreaLabelTextColorAndBackground(tv_county_label);
            adapter.setAreaLevel(mAreaLevel);
            ProvinceEntity selectedProvince = mProvinces.get(adapter.getPosition(1));
            // For the provinces listed in isSpecialArea, counties come from the first city entry
            // whatever city was chosen; otherwise they come from the city at getPosition(2).
            adapter.setData(isSpecialArea(selectedProvince.getName()) ? selectedProvince.getCityList().get(0).getAreaList() : selectedProvince.getCityList().get(adapter.getPosition(2)).getAreaList());
            adapter.notifyDataSetChanged();
        });

        //列表每一项的点击事件
        adapter.setOnItemEventListener((view, data, position, type) -> {
            // Indices are read from the adapter, which has already recorded the tapped position.
            int provincePosition = adapter.getPosition(1);
            int cityPosition = adapter.getPosition(2);
            int countyPosition = adapter.getPosition(3);
            //设置地区
            switch (mAreaLevel) {
                // A province tap shows its name, resets the city label to the prompt and
                // highlights it, hides the county label, and moves to level 2 listing that
                // province's cities.
                case 1:
                    tv_province_label.setText(String.valueOf(data));
                    tv_city_label.setText("请选择");
                    setAreaLabelTextColorAndBackground(tv_city_label);
                    tv_city_label.setVisibility(View.VISIBLE);
                    tv_county_label.setText("请选择");
                    tv_county_label.setVisibility(View.GONE);
                    mAreaLevel = 2;
                    adapter.setAreaLevel(mAreaLevel);
                    adapter.setData(mProvinces.get(provincePosition).getCityList());
                    adapter.notifyDataSetChanged();
                    break;
                // A city tap only updates the city label; the level and list stay as they are, and
                // a tap at any other level changes no label here.
                case 2:
                    tv_city_label.setText(String.valueOf(data));
                    break;
            }
        });
        //取消动态选择界面
        iv_cancel.setOnClickListener((v) -> {
            mAreaChoicePopupwindow.dismiss();
            WindowUtil.setWindowOutsideBackground(getActivity(), 1.0f);
        });
        //确定按钮点击，跳到指定城市页面
        tvEnsure.setOnClickListener((v) -> {
            try {
                Log.e("测试", "城市: " + adapter.getCityName());
                // UTF-8 URL encoding makes non-ASCII city names valid as a path segment. If
                // encoding throws, the catch is reached before dismiss, so the popup stays open
                // and the page is unchanged.
                String city = URLEncoder.encode(adapter.getCityName(), "UTF-8");
                mAreaChoicePopupwindow.dismiss();
                WindowUtil.setWindowOutsideBackground(getActivity(), 1.0f);
                // The user id and the encoded city are placed as path segments, not query
                // parameters.
                String url = "https://app.example/index.php/Vote/index/id/" + UserUtil.getInstance().getId() + "/city/" + city;
                Log.e("测试", "url: " + url);
                wvContent.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //设置popupwindow的关闭事件
        mAreaChoicePopupwindow.setOnDismissListener(() -> WindowUtil.setWindowOutsideBackground(getActivity(), 1.0f));
    }

    //是否选择了特殊地区，特殊地区是北京市、天津市、上海市、重庆市、香港特别行政区、澳门特别行政区、台湾省
    private boolean isSpecialArea(String areaName) {
        // Names must match exactly; a match sends the county lookup to the province's first city
        // entry.
        String[] specialAreas = {"北京市", "天津市", "上海市", "重庆市", "香港特别行政区", "澳门特别行政区", "台湾省"};
        for (String specialArea : specialAreas) {
            if (specialArea.equals(areaName)) {
                return true;
            }
        }
        return false;
    }

    //区域选择的tag带下划线处理
    private void setAreaLabelTextColorAndBackground(View labelTv) {
        // With a null label nothing changes; otherwise the matching label turns red with an
        // underline and the other two turn black on white.
        TextView[] views = {tv_province_label, tv_city_label, tv_county_label};
        if (labelTv == null) {
            return;
        }
        for (TextView view : views) {
            // Labels are matched by view id, so a view with the same id as one of the labels is
            // treated as that label.
            if (view.getId() == labelTv.getId()) {
                view.setTextColor(Color.parseColor("#FF0000"));
                view.setBackground(getResources().getDrawable(R.drawable.layer_list_underline_red));
            } else {
                view.setTextColor(Color.parseColor("#000000"));
                view.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }

    @Override
    public Context context() {
        // Returns the context supplied by BaseFragment rather than the host activity looked up
        // afresh.
        return mContext;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_an_xin_mei;
    }
}
