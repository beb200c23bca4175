/*
 * Shows the signed-in user's personal page: a profile header, wallet figures, an order-status grid
 * and a tools grid, and sends each tap to another screen, the chat list, a share sheet, a popup or
 * a QR scan. initData creates the presenter and both grids, then fills the header from the cached
 * login info. Each onStart turns on the refresh spinner and asks the presenter for fresh user
 * data, which is written back to UserUtil and redrawn by setUserData. setUserData is the one place
 * a LoginInfo becomes UI: it picks the visible shortcuts by user_type and reloads the tools grid
 * for that type. An UpdateUserInfoEvent triggers the same redraw, and the scan flow runs
 * permission check, capture screen, then a presenter call carrying the scanned text.
 */
package com.solleria.xiaoyao.mvp.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.king.zxing.CaptureActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.PersonalOrderStatusAdapter;
import com.solleria.xiaoyao.adapter.PersonalToolsAdapter;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.constant.CodeConstant;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.constant.PersonalConstant;
import com.solleria.xiaoyao.contract.PersonalContract;
import com.solleria.xiaoyao.entity.PersonalTools;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.event.UpdateUserInfoEvent;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.presenter.PersonalPresenter;
import com.solleria.xiaoyao.mvp.view.activity.AddressActivity;
import com.solleria.xiaoyao.mvp.view.activity.BSTCActivity;
import com.solleria.xiaoyao.mvp.view.activity.ChooseFaceImageActivity;
import com.solleria.xiaoyao.mvp.view.activity.CloseFriendActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.CounselorInfoEditActivity;
import com.solleria.xiaoyao.mvp.view.activity.CouponClassifyListActivity;
import com.solleria.xiaoyao.mvp.view.activity.ExchangeStoreActivity;
import com.solleria.xiaoyao.mvp.view.activity.HeroListActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotArticleActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotMediaActivity;
import com.solleria.xiaoyao.mvp.view.activity.LoginProtocolActivity;
import com.solleria.xiaoyao.mvp.view.activity.LogisticActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.MyYbActivity;
import com.solleria.xiaoyao.mvp.view.activity.OrderActivity;
import com.solleria.xiaoyao.mvp.view.activity.PersonalPublishActivity;
import com.solleria.xiaoyao.mvp.view.activity.SettingActivity;
import com.solleria.xiaoyao.mvp.view.activity.ShootBodyActivity;
import com.solleria.xiaoyao.mvp.view.activity.SignInActivity;
import com.solleria.xiaoyao.mvp.view.activity.UpgradePermissionActivity;
import com.solleria.xiaoyao.mvp.view.activity.UserGuideActivity;
import com.solleria.xiaoyao.mvp.view.activity.UserInfoActivity;
import com.solleria.xiaoyao.mvp.view.activity.YaoBiBalanceActivity;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.ImageLoadUtils;
import com.solleria.xiaoyao.util.JsonUtils;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.util.WindowUtil;
import com.solleria.xiaoyao.widget.decoration.GridIntervalDecoration;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** 我的 */
@BindEventBus
public class PersonalFragment extends BaseFragment<PersonalContract.Presenter>
    implements PersonalContract.View {

  /**
   * Padded at the top by the status bar height in initData, so the title content sits below the
   * status bar rather than under it.
   */
  @BindView(R.id.fl_title_bar)
  FrameLayout flTitleBar;

  /**
   * Turned on by hand in onStart and by the user's pull gesture, and turned off in both the
   * success and failure callbacks of getUserInfo.
   */
  @BindView(R.id.srl_refresh)
  SwipeRefreshLayout srlRefresh;

  @BindView(R.id.rv_order_status)
  RecyclerView rvOrderStatus;

  @BindView(R.id.rv_tools)
  RecyclerView rvTools;

  /**
   * The logistics icon and its label are shown only for the 小妖 user type; setUserData hides them
   * for every other listed type.
   */
  @BindView(R.id.iv_logistics)
  ImageView ivLogistics;

  @BindView(R.id.tv_logistics)
  TextView tvLogistics;

  /**
   * The publish icon and its label are shown only for the 医美顾问 user type.
   */
  @BindView(R.id.iv_publish_project)
  ImageView ivPublishProject;

  @BindView(R.id.tv_publish_project)
  TextView tvPublishProject;

  @BindView(R.id.iv_store)
  ImageView ivStore;

  @BindView(R.id.tv_store)
  TextView tvStore;

  /**
   * Visible for every listed user type and opens the same 妖币 screen as tvYaoBiBalance.
   */
  @BindView(R.id.tv_record)
  TextView tvRecord;

  @BindView(R.id.civ_portrait)
  ImageView civPortrait;

  @BindView(R.id.tv_nickname)
  TextView tvNickName;

  @BindView(R.id.tv_user_type)
  TextView tvUserType;

  /**
   * Text is always written as the "推荐码: " prefix plus the code, and the copy handler in
   * onViewClicked strips that prefix again, so both places must use the same prefix.
   */
  @BindView(R.id.tv_recommend_code)
  TextView tvRecommendCode;

  @BindView(R.id.tv_money_count)
  TextView tvMoneyCount;

  @BindView(R.id.tv_yaobi_balance)
  TextView tvYaoBiBalance;

  /**
   * Built from the presenter's order-status list; each item reports its button index as the data
   * passed to the item listener.
   */
  private PersonalOrderStatusAdapter mPersonalOrderStatusAdapter;

  /**
   * Created empty in initData and filled only by setUserData, because which tools appear depends
   * on the user type.
   */
  private PersonalToolsAdapter mPersonalToolsAdapter;

  /**
   * Created lazily on the first 随手拍 tap and reused afterwards, so its click listeners are attached
   * only once.
   */
  private PopupWindow mInstashotPw;

  /**
   * Kept as a field because its item count must be reset each time setUserData replaces the tools
   * list.
   */
  private GridIntervalDecoration mGridIntervalDecoration;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_personal;
  }

  @Override
  protected void initView() {

  }

  @Override
  protected void initData() {
    // The presenter must exist before the adapters below: the order-status adapter takes its list
    // from it, and setUserData asks it for the tools list.
    mPresenter = new PersonalPresenter(this);

    flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(mContext), 0, 0);

    // 订单状态
    mPersonalOrderStatusAdapter =
        new PersonalOrderStatusAdapter(mContext, mPresenter.getOrderStatusList());
    rvOrderStatus.setAdapter(mPersonalOrderStatusAdapter);
    // Five columns, one row for the order-status entries.
    rvOrderStatus.setLayoutManager(new GridLayoutManager(mContext, 5));

    // 个人工具
    mPersonalToolsAdapter = new PersonalToolsAdapter(mContext);
    // Its first numeric argument, 4, matches the four columns of the tools layout manager below.
    mGridIntervalDecoration =
        new GridIntervalDecoration(mContext, 4, 0, DensityUtils.dp2px(mContext, 25),
            DensityUtils.dp2px(mContext, 32));
    rvTools.addItemDecoration(mGridIntervalDecoration);
    rvTools.setLayoutManager(new GridLayoutManager(mContext, 4));
    rvTools.setAdapter(mPersonalToolsAdapter);

    // 填充自己的信息
    setUserData(UserUtil.getInstance().getLoginInfo());
  }

  @Override
  protected void initAction() {
    // 下拉刷新
    srlRefresh.setOnRefreshListener(() -> getUserInfo());

    // 订单状态
    mPersonalOrderStatusAdapter.setOnItemEventListener((view, data, position, type) -> {
      // The tapped status index is passed as the type extra; the all-orders entry in onViewClicked
      // passes 0 for the same screen.
      int btnIndex = (int) data;
      Bundle bundle = new Bundle();
      bundle.putString("url", "https://app.mall.example/index.php/User/MyorderAll");
      bundle.putInt("type", btnIndex);
      startActivity(OrderActivity.class, bundle);
    });

    // 个人工具
    mPersonalToolsAdapter.setOnItemEventListener((view, data, position, type) -> {
      // Switches on the tool's PersonalConstant value; a value with no case does nothing.
      switch (type) {
        case PersonalConstant.账单: // 钱包
          Bundle bundle1 = new Bundle();
          bundle1.putString("title", "账单");
          bundle1.putString("url", "https://app.mall.example/index.php/User/utixian");
          startActivity(CommonWebViewActivity.class, bundle1);
          break;
        case PersonalConstant.升级权限: // 权限
          startActivity(UpgradePermissionActivity.class);
          break;
        case PersonalConstant.收货地址: // 地址
          Bundle bundle4 = new Bundle();
          bundle4.putString("url", "https://app.mall.example/index.php/User/Address/type/1");
          bundle4.putString("fromActivityName", MainActivity.class.getSimpleName());
          startActivity(AddressActivity.class, bundle4);
          break;
        case PersonalConstant.随手拍:// 发美图
          showInstashotDialog(view);
          break;
        case PersonalConstant.尊享券:// 优惠券
          Bundle bundle5 = new Bundle();
          bundle5.putString("url", "https://app.mall.example/index.php/User/Uservip");
          startActivity(CouponClassifyListActivity.class, bundle5);
          break;
        case PersonalConstant.聊天记录:// 消息
        // Both the chat-record and the inquiry entries open the same conversation list, with the
        // private and group types each put in the map with false.
        case PersonalConstant.处理来询: // 系统通知
          /* 会话列表 */
          Map<String, Boolean> map = new HashMap<>();
          map.put(Conversation.ConversationType.PRIVATE.getName(), false);
          map.put(Conversation.ConversationType.GROUP.getName(), false);
          RongIM.getInstance().startConversationList(mContext, map);
          break;
        case PersonalConstant.分享: // 分享
          Map<String, String> map2 = new HashMap<>();
          // The share link ends with the current user id, and the description names the user, so
          // getLoginInfo must be non-null when sharing.
          map2.put("url", "http://app.mall.example/index.php/Index/fxindex/id/"
              + UserUtil.getInstance().getId());
          map2.put("title", "小妖探美");
          map2.put("image", UserUtil.getInstance().getLoginInfo().user_pic);
          map2.put("description",
              "来自" + UserUtil.getInstance().getLoginInfo().user_name + "的小妖分享");
          // Only the two WeChat targets are offered; mUmShareListener receives the outcome and
          // only logs it.
          new ShareAction(getActivity()).withText("hello")
              .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
              .setCallback(mUmShareListener)
              .withMedia(getWxUMWeb(map2))
              .open();
          break;
        case PersonalConstant.用户指南: // 引导
          Bundle bundle3 = new Bundle();
          bundle3.putString("url", "https://app.mall.example/index.php/Index/userguide");
          startActivity(UserGuideActivity.class, bundle3);
          break;
        case PersonalConstant.英雄榜: // 小妖英雄榜
          Bundle bundle2 = new Bundle();
          bundle2.putString("url", "https://app.mall.example/index.php/User/uhero/type/1");
          startActivity(HeroListActivity.class, bundle2);
          break;
        case PersonalConstant.BSTC:
          Bundle bundle6 = new Bundle();
          bundle6.putString("url", "https://app.mall.example/index.php/User/bstc");
          startActivity(BSTCActivity.class, bundle6);
          break;
        case PersonalConstant.核销: // 扫码
          // Without camera permission, scanning starts later from onRequestPermissionsResult once
          // the user grants it; with permission it starts at once.
          if (ContextCompat.checkSelfPermission(mContext,
              Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] { Manifest.permission.CAMERA }, CodeConstant.PERMISSION_CAMERA);
          } else {
            startScan(CaptureActivity.class, "扫描二维码");
          }
          break;
        case PersonalConstant.围度监测: // 面相测试
          // Started from the host activity rather than this fragment, so the RESULT_SHOOT_BODY
          // result reaches the activity's onActivityResult, not the one here.
          Intent intent = new Intent(mContext, ShootBodyActivity.class);
          ((AppCompatActivity) mContext).startActivityForResult(intent, CodeConstant.RESULT_SHOOT_BODY);
          break;
        case PersonalConstant.美丽蜕变:// 面相库
          startActivityForResult(ChooseFaceImageActivity.class, 4);
          break;
        case PersonalConstant.修改资料:// 咨询资质申请
          startActivity(CounselorInfoEditActivity.class);
          break;
      }
    });
  }

  /**
   * Sends {"id": current user id} to the presenter. On success the new info is cached and drawn
   * before the spinner stops; on failure the spinner stops and the failure type string is shown as
   * a toast.
   */
  private void getUserInfo() {
    Map<String, Object> map = new HashMap<>();
    map.put("id", UserUtil.getInstance().getId());
    mPresenter.getUserInfo(map, new OnResultListener<LoginInfo, String>() {
      @Override
      public void onSuccess(LoginInfo loginInfo) {
        super.onSuccess(loginInfo);
        // Updating the cache first means later reads through UserUtil, such as the share entry,
        // see the refreshed name and picture.
        UserUtil.getInstance().updateLoginInfo(loginInfo);

        setUserData(loginInfo);
        srlRefresh.setRefreshing(false);
      }

      @Override
      public void onFailure(String type, Throwable e) {
        super.onFailure(type, e);
        srlRefresh.setRefreshing(false);
        ToastUtil.showToast(type);
      }
    });
  }

  /**
   * Opens the capture screen with a custom enter and exit animation and a title;
   * key_continuous_scan is false, so one code is read per launch. The result returns to
   * onActivityResult under CodeConstant.扫码.
   */
  private void startScan(Class<?> activity, String title) {
    ActivityOptionsCompat activityOptionsCompat =
        ActivityOptionsCompat.makeCustomAnimation(mContext, R.anim.in, R.anim.out);
    Intent intent = new Intent(mContext, activity);
    intent.putExtra("key_title", title);
    intent.putExtra("key_continuous_scan", false);

    startActivityForResult(intent, CodeConstant.扫码, activityOptionsCompat.toBundle());
  }

  /**
   * Missing url, title or description become empty strings; the image entry goes to getUMImage,
   * which handles a missing value itself.
   */
  private UMWeb getWxUMWeb(Map<String, String> map) {
    UMWeb web = new UMWeb(map.get("url") == null ? "" : map.get("url"));
    web.setTitle(map.get("title") == null ? "" : map.get("title"));
    web.setThumb(getUMImage(map.get("image")));
    web.setDescription(map.get("description") == null ? "" : map.get("description"));
    return web;
  }

  /**
   * A null or empty image URL falls back to the ic_splash drawable. Both branches use scale
   * compression and attach ic_splash as the small thumbnail.
   */
  private UMImage getUMImage(String image) {
    if (TextUtils.isEmpty(image)) {
      UMImage thumb = new UMImage(mContext, R.drawable.ic_splash);
      thumb.compressStyle = UMImage.CompressStyle.SCALE;
      thumb.setThumb(new UMImage(getActivity(), R.drawable.ic_splash));
      return thumb;
    } else {
      UMImage thumb = new UMImage(mContext, image);
      thumb.compressStyle = UMImage.CompressStyle.SCALE;
      thumb.setThumb(new UMImage(getActivity(), R.drawable.ic_splash));
      return thumb;
    }
  }

  /**
   * Each share stage only writes a log line; no UI changes on success, error or cancel.
   */
  private UMShareListener mUmShareListener = new UMShareListener() {
    @Override
    public void onStart(SHARE_MEDIA platform) {//开始分享
      Log.e("测试", "分享开始");
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {//成功
      Log.e("测试", "分享结果");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {//失败
      Log.e("测试", "分享错误");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {//分享取消结束
      Log.e("测试", "分享取消");
    }
  };

  /**
   * Shows the same toast as the denial branch of onRequestPermissionsResult.
   */
  void onCameraDenied() {
    ToastUtil.showToast("相机权限授予失败");
  }

  /**
   * Non-cancelable dialog whose only button opens this app's details page in system settings,
   * built from the app package name; NEW_TASK is set on that intent.
   */
  void onCameraNeverAskAgain() {
    /* 弹框介绍 */
    new AlertDialog.Builder(mContext).setMessage("需要您去设置页面，「权限管理」，开启「相机」权限")
        .setPositiveButton("去设置", (dialogInterface, i) -> {
          Intent intent = new Intent();
          intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
          intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(intent);
        })
        .setOnDismissListener(null)
        .setCancelable(false)
        .show();
  }

  /**
   * Redraws the header and tools grid from one LoginInfo. Nickname falls back to user_phone when
   * user_name is null, and both balances fall back to "0", so a null user_price shows "0".
   * user_type must be a numeric string; a value matching no case leaves the icons as they were but
   * still reloads the tools list.
   */
  private void setUserData(LoginInfo loginInfo) {
    Log.e("测试", "数据: " + JsonUtils.serialize(loginInfo));
    ImageLoadUtils.getInstance()
        .display(mContext, civPortrait,
            (loginInfo.user_pic == null) ? "" : loginInfo.user_pic,
            R.drawable.ic_default_portrait);

    tvNickName.setText(
        (loginInfo.user_name == null) ? loginInfo.user_phone : loginInfo.user_name);

    // Null or empty codes hide the view, which also makes the copy click unreachable; otherwise
    // the prefixed code is shown.
    if (TextUtils.isEmpty(loginInfo.user_recommend)) {
      tvRecommendCode.setVisibility(View.GONE);
    } else {
      tvRecommendCode.setVisibility(View.VISIBLE);
      tvRecommendCode.setText("推荐码: " + loginInfo.user_recommend);
    }

    tvMoneyCount.setText((loginInfo.user_price == null) ? "0" : loginInfo.user_price);

    tvYaoBiBalance.setText((loginInfo.user_evil == null) ? "0" : loginInfo.user_evil);

    /* 判断用户类型 是不是合伙人 还是 同城 还是 小妖 */
    switch (Integer.parseInt(loginInfo.user_type)) {
      // Store, 妖币 balance and record are visible for every listed type; only the logistics and
      // publish pairs differ between types.
      case CommonConstant.普通会员:// 普通
        ivLogistics.setVisibility(View.GONE);
        tvLogistics.setVisibility(View.GONE);
        ivPublishProject.setVisibility(View.GONE);
        tvPublishProject.setVisibility(View.GONE);
        ivStore.setVisibility(View.VISIBLE);
        tvStore.setVisibility(View.VISIBLE);
        tvYaoBiBalance.setVisibility(View.VISIBLE);
        tvRecord.setVisibility(View.VISIBLE);
        tvUserType.setText("普通会员");
        break;
      case CommonConstant.经纪人:
        ivLogistics.setVisibility(View.GONE);
        tvLogistics.setVisibility(View.GONE);
        ivPublishProject.setVisibility(View.GONE);
        tvPublishProject.setVisibility(View.GONE);
        ivStore.setVisibility(View.VISIBLE);
        tvStore.setVisibility(View.VISIBLE);
        tvYaoBiBalance.setVisibility(View.VISIBLE);
        tvRecord.setVisibility(View.VISIBLE);
        tvUserType.setText("经纪人");
        break;
      case CommonConstant.医美顾问:
        ivLogistics.setVisibility(View.GONE);
        tvLogistics.setVisibility(View.GONE);
        ivPublishProject.setVisibility(View.VISIBLE);
        tvPublishProject.setVisibility(View.VISIBLE);
        ivStore.setVisibility(View.VISIBLE);
        tvStore.setVisibility(View.VISIBLE);
        tvYaoBiBalance.setVisibility(View.VISIBLE);
        tvRecord.setVisibility(View.VISIBLE);
        tvUserType.setText("医美顾问");
        break;
      case CommonConstant.小妖:// 同城
        ivLogistics.setVisibility(View.VISIBLE);
        tvLogistics.setVisibility(View.VISIBLE);
        ivPublishProject.setVisibility(View.GONE);
        tvPublishProject.setVisibility(View.GONE);
        ivStore.setVisibility(View.VISIBLE);
        tvStore.setVisibility(View.VISIBLE);
        tvYaoBiBalance.setVisibility(View.VISIBLE);
        tvRecord.setVisibility(View.VISIBLE);

        tvUserType.setText("小妖同城");
        break;
      // Both partner levels share the same visibility set; the nested switch below only picks the
      // label.
      case CommonConstant.合伙人:// 合伙人
      case CommonConstant.高级合伙人:// 高等合伙人
        ivLogistics.setVisibility(View.GONE);
        tvLogistics.setVisibility(View.GONE);
        ivPublishProject.setVisibility(View.GONE);
        tvPublishProject.setVisibility(View.GONE);

        ivStore.setVisibility(View.VISIBLE);
        tvStore.setVisibility(View.VISIBLE);
        tvYaoBiBalance.setVisibility(View.VISIBLE);
        tvRecord.setVisibility(View.VISIBLE);

        // user_type is parsed again here; it can only be one of the two partner values at this
        // point.
        switch (Integer.parseInt(loginInfo.user_type)) {
          case CommonConstant.合伙人:
            tvUserType.setText("合伙人");
            break;
          case CommonConstant.高级合伙人:
            tvUserType.setText("高级合伙人");
            break;
        }
        break;
    }

    List<PersonalTools<Integer>> toolsList =
        mPresenter.getPersonalToolsList(loginInfo.user_type);
    // Sets the decoration's count to the size of the list the adapter is about to show, so both
    // stay in step when the user type changes the tools.
    mGridIntervalDecoration.setItemCount(toolsList.size());
    mPersonalToolsAdapter.setData(toolsList);
  }

  /**
   * 显示发美图Dialog
   *
   * @param view
   */
  private void showInstashotDialog(View view) {
    // On later taps the existing popup is dimmed and shown if hidden, left alone if already
    // showing, and the method returns either way so the inflate and listener setup below run only
    // once.
    if (mInstashotPw != null) {
      if (!mInstashotPw.isShowing()) {//添加背景色
        WindowUtil.setWindowOutsideBackground(mContext, 0.7f);
        mInstashotPw.showAtLocation(view, Gravity.CENTER, 0, 0);
      }
      return;
    }
    // 加载弹出框的布局
    View popupView = LayoutInflater.from(mContext).inflate(R.layout.dialog_instashot, null);

    // Each option restores full window brightness, closes the popup and opens its screen; the
    // image and video options open the same activity with different mediaType values.
    popupView.findViewById(R.id.ll_image).setOnClickListener(view1 -> {
      WindowUtil.setWindowOutsideBackground(mContext, 1f);
      mInstashotPw.dismiss();
      Bundle bundle = new Bundle();
      bundle.putInt("mediaType", CommonConstant.图片);
      startActivity(InstashotMediaActivity.class, bundle);
    });

    popupView.findViewById(R.id.ll_video).setOnClickListener(view1 -> {
      WindowUtil.setWindowOutsideBackground(mContext, 1f);
      mInstashotPw.dismiss();
      Bundle bundle = new Bundle();
      bundle.putInt("mediaType", CommonConstant.视频);
      startActivity(InstashotMediaActivity.class, bundle);
    });

    popupView.findViewById(R.id.ll_article).setOnClickListener(view1 -> {
      WindowUtil.setWindowOutsideBackground(mContext, 1f);
      mInstashotPw.dismiss();
      startActivity(InstashotArticleActivity.class);
    });

    // 创建PopupWindow实例
    mInstashotPw = new PopupWindow();
    // 设置弹出框布局
    mInstashotPw.setContentView(popupView);
    // Sized to its content and centred on the screen when shown.
    mInstashotPw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    mInstashotPw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // 点击弹出框其它地方弹出框消失
    mInstashotPw.setFocusable(true);
    // Focusable plus outside-touchable lets a tap outside the popup close it.
    mInstashotPw.setOutsideTouchable(true);

    // 设置显示弹出框背景，一定要设置背景,点击屏幕其他地方弹出框消失
    mInstashotPw.setBackgroundDrawable(getResources().getDrawable(R.color.transparency));

    // 显示弹出框，居中
    mInstashotPw.showAtLocation(view, Gravity.CENTER, 0, 0);
    // Dimming follows showAtLocation; the dismiss listener restores full brightness for any way
    // the popup closes, including outside taps.
    WindowUtil.setWindowOutsideBackground(mContext, 0.7f);
    mInstashotPw.setOnDismissListener(
        () -> WindowUtil.setWindowOutsideBackground(mContext, 1f));
  }

  /**
   * Gives the presenter a Context through the view contract.
   */
  @Override
  public Context context() {
    return mContext;
  }

  /**
   * Runs every time the fragment starts, so returning from any opened screen refreshes the user
   * data with the spinner visible.
   */
  @Override
  public void onStart() {
    super.onStart();
    srlRefresh.setRefreshing(true);
    getUserInfo();
  }

  @OnClick({
      R.id.civ_portrait, R.id.tv_yinsi, R.id.tv_friend, R.id.tv_record,
      R.id.tv_all_order, R.id.iv_all_order, R.id.ll_msg, R.id.tv_money_count, R.id.tv_sign_in,
      R.id.iv_setting, R.id.tv_recommend_code, R.id.tv_yaobi_balance, R.id.tv_money_count_text,
      R.id.tv_yonghu, R.id.iv_store, R.id.tv_store, R.id.iv_logistics, R.id.tv_logistics,
      R.id.iv_publish_project, R.id.tv_publish_project
  })
  public void onViewClicked(View view) {
    // Icon and text pairs share cases so either view opens the same screen.
    Bundle bundle;
    switch (view.getId()) {
      // Opened through the host BaseActivity with request code 用户信息, so that result goes to the
      // activity; fromActivityName tells the screen which caller opened it.
      case R.id.civ_portrait: // 头像
        bundle = new Bundle();
        bundle.putString("fromActivityName", PersonalFragment.class.getSimpleName());
        ((BaseActivity) getActivity()).startActivityForResult(UserInfoActivity.class, bundle, CodeConstant.用户信息);
        break;
      case R.id.iv_all_order: // 全部订单
      case R.id.tv_all_order:
        bundle = new Bundle();
        bundle.putString("url", "https://app.mall.example/index.php/User/MyorderAll");
        // 0 opens the order screen with the same type extra the order-status grid sets from its
        // index.
        bundle.putInt("type", 0);
        startActivity(OrderActivity.class, bundle);
        break;
      case R.id.iv_logistics:
      case R.id.tv_logistics:
        startActivity(LogisticActivity.class);
        break;
      case R.id.iv_publish_project:
      case R.id.tv_publish_project:
        startActivity(PersonalPublishActivity.class);
        break;
      case R.id.tv_store:
      case R.id.iv_store:
        bundle = new Bundle();
        bundle.putString("url", "https://app.mall.example/index.php/Index/DHmoe");
        startActivity(ExchangeStoreActivity.class, bundle);
        break;
      case R.id.ll_msg: // 消息
        /* 会话列表 */
        Map<String, Boolean> map = new HashMap<>();
        map.put(Conversation.ConversationType.PRIVATE.getName(), false);
        map.put(Conversation.ConversationType.GROUP.getName(), false);
        RongIM.getInstance().startConversationList(mContext, map);
        break;
      case R.id.tv_sign_in: // 签到
        bundle = new Bundle();
        bundle.putString("url", "https://app.mall.example/index.php/Index/Qiandao");
        startActivity(SignInActivity.class, bundle);
        break;
      case R.id.tv_friend: // 密友
        startActivity(CloseFriendActivity.class);
        break;
      case R.id.iv_setting:// 设置
        startActivity(SettingActivity.class);
        break;
      case R.id.tv_money_count_text: // 我的
      case R.id.tv_money_count: // 我的金额
        bundle = new Bundle();
        bundle.putString("title", "我的余额");
        bundle.putString("url", "https://app.mall.example/index.php/User/utixian");
        startActivity(YaoBiBalanceActivity.class, bundle);
        break;
      // Copies only the code after the prefix. Example: text "推荐码: ab12" has length 9, greater
      // than the prefix length 5, so "ab12" is copied and a toast shown; text holding only the
      // prefix copies nothing.
      case R.id.tv_recommend_code: // 复制推荐码
        ClipboardManager clipboard =
            (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        String str = tvRecommendCode.getText().toString();
        if (str.length() > "推荐码: ".length()) {
          ClipData clip = ClipData.newPlainText("recomment_code",
              str.substring("推荐码: ".length()));// 之前前面有"推荐码: "几个字符
          clipboard.setPrimaryClip(clip);
          ToastUtil.showToast("已复制");
        }
        break;
      // The balance figure and the record label open the same 妖币 screen.
      case R.id.tv_yaobi_balance: // 我的妖币
      case R.id.tv_record:
        bundle = new Bundle();
        bundle.putString("url", "https://app.mall.example/index.php/Index/Myyb");
        startActivity(MyYbActivity.class, bundle);
        break;
      // Both agreement links open the same activity with a different title and page extra.
      case R.id.tv_yonghu:// 用户协议
        Intent intent = new Intent(getActivity(), LoginProtocolActivity.class);
        intent.putExtra("title", "用户协议");
        intent.putExtra("url", "https://app.mall.example/index.php/index/userPUD");
        startActivity(intent);
        break;
      case R.id.tv_yinsi: // 隐私政策
        Intent intentYS = new Intent(getActivity(), LoginProtocolActivity.class);
        intentYS.putExtra("title", "隐私政策");
        intentYS.putExtra("url", "https://app.mall.example/index.php/api/yins");
        startActivity(intentYS);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a completed scan that returns data is handled; cancels and other request codes pass
    // through to super alone.
    if (requestCode == CodeConstant.扫码 &&
        resultCode == Activity.RESULT_OK &&
        data != null) {
      /*
       * 进行合销处理
       */
      String resultString = data.getStringExtra("SCAN_RESULT");
      // The scanned text is sent as the token field; success shows a fixed toast and failure shows
      // the failure type string.
      Map<String, Object> map = new HashMap<>();
      map.put("token", resultString);
      mPresenter.checkQRCode(map, new OnResultListener<Object, String>() {
        @Override
        public void onSuccess(Object t) {
          super.onSuccess(t);
          ToastUtil.showToast("合销成功");
        }

        @Override
        public void onFailure(String type, Throwable e) {
          super.onFailure(type, e);
          ToastUtil.showToast(type);
        }
      });
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Only the camera request is handled here; an empty grantResults array, as when the request is
    // interrupted, counts as a denial.
    if (requestCode == CodeConstant.PERMISSION_CAMERA) {
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        //一次授权成功
        startScan(CaptureActivity.class, "扫描二维码");
      } else {
        ToastUtil.showToast("相机权限授予失败");
      }
    }
  }

  /**
   * Runs on the main thread because setUserData touches views. A null loginInfo is ignored; unlike
   * getUserInfo, this path redraws without writing to UserUtil.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void getUpdateUserInfoEvent(UpdateUserInfoEvent event) {
    LoginInfo loginInfo = event.loginInfo;
    if (loginInfo != null) {
      setUserData(loginInfo);
    }
  }
}
