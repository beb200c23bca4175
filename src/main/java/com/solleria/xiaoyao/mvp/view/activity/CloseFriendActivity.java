/*
 * Lists the user's close friends. A tapped friend opens a private chat, or, when the screen is
 * launched in choose mode, is returned to the caller. initData reads the mode flag, styles the
 * title bar, attaches an adapter over a list this activity owns and schedules the first fetch.
 * initAction hooks pull-to-refresh to the same delayed fetch and handles item clicks.
 * getCloseFriendList requests the list on an IO thread and applies the answer on the main thread,
 * replacing the list contents in place; any failed answer or error closes the screen.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.CloseFriendListAdapter;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.bean.CloseFriend;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloseFriendActivity extends BaseActivity {
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * The adapter is built over this same instance, so the list must be changed in place, never
     * reassigned.
     */
    private List<CloseFriend> mDataList = new ArrayList<>();
    private CloseFriendListAdapter mAdapter;
    /**
     * Choose mode makes an item tap return the friend as a result instead of opening a chat; it
     * stays false when there are no extras or no choose key.
     */
    private boolean mChoose;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mChoose = bundle.getBoolean("choose", false);
        }
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("我的密友");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        mAdapter = new CloseFriendListAdapter(this, mDataList);
        rvContent.setAdapter(mAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The first fetch runs 200 ms later through a Handler on the main thread, after the views
        // and the adapter are set.
        new Handler().postDelayed(this::getCloseFriendList, 200);
    }

    @Override
    protected void initAction() {
        // A pull waits the same 200 ms before fetching again; the spinner stops only when the
        // request answers.
        srlRefresh.setOnRefreshListener(() -> new Handler().postDelayed(this::getCloseFriendList, 200));
        mAdapter.setOnItemEventListener((view, item, position, type) -> {
            // Other event types from the adapter are ignored.
            if (type == CommonConstant.CLICK) {
                Bundle bundle = new Bundle();
                CloseFriend closeFriend = (CloseFriend) item;
                if (mChoose) {
                    // The result carries the friend's username as name and the friend's id as id,
                    // then the screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("name", closeFriend.username);
                    intent.putExtra("id", closeFriend.id);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    bundle.putString("portraitUrl", closeFriend.portrait);
                    // The bundle holds only the friend's portrait url and is passed to the chat
                    // screen as extra data.
                    RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, closeFriend.id, closeFriend.username, bundle);
                }
            }
        });
    }

    private void getCloseFriendList() {
        LoadingPw.getInstance().show(getContentView(), this);
        Map<String, Object> params = new HashMap<>();
        params.put("id", UserUtil.getInstance().getId());
        RetrofitUtil.getInstance().create(UserApi.class)
                .getCloseFriendList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<CloseFriend>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<CloseFriend>> closeFriendListResult) {
                        // The loading popup and the refresh spinner are cleared first, so they
                        // stop on both outcomes.
                        LoadingPw.getInstance().hide();
                        srlRefresh.setRefreshing(false);
                        // Status 1 counts as success; the old rows are cleared before the new ones
                        // are added, so a refresh never duplicates entries.
                        if (closeFriendListResult.status == 1) {
                            mDataList.clear();
                            mDataList.addAll(closeFriendListResult.data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Any other status shows the server message and closes the screen.
                            ToastUtil.showToast(closeFriendListResult.msg);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        srlRefresh.setRefreshing(false);
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast("获取密友失败");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_close_friend;
    }
}
