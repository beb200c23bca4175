/*
 * Fetches a comment list for the current user's id and shows it under a styled title bar with
 * pull-to-refresh. initData sets up the bar and an adapter over a list this activity owns, then
 * schedules the first fetch. The refresh gesture calls the same fetch with no delay.
 * getCommentList runs the request on an IO thread and handles the answer on the main thread,
 * emptying the list on every answer and refilling it only on success.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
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
import com.solleria.xiaoyao.adapter.CommentListAdapter;
import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.entity.PraiseList;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListActivity extends BaseActivity {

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
     * This is the same list object the adapter reads, so it is only cleared and refilled, never
     * replaced.
     */
    private List<PraiseList> mDataList = new ArrayList<>();
    private CommentListAdapter mAdapter;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        tvTitle.setText("评论列表");
        mAdapter = new CommentListAdapter(this, mDataList);
        rvContent.setAdapter(mAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        // The first request runs 200 ms later through a Handler on the main thread.
        new Handler().postDelayed(this::getCommentList, 200);
    }

    @Override
    protected void initAction() {
        // Unlike the first load, a pull fetches at once.
        srlRefresh.setOnRefreshListener(this::getCommentList);
    }

    private void getCommentList() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", UserUtil.getInstance().getId());
        LoadingPw.getInstance().show(getContentView(), this);
        RetrofitUtil.getInstance().create(Api.class)
                .getCommentList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Clearing before the status check means each answer leaves only what it adds;
                    // for example, status 1 with an empty or null list shows no rows and a no-data
                    // toast.
                    mDataList.clear();
                    srlRefresh.setRefreshing(false);
                    LoadingPw.getInstance().hide();
                    if (result.status == 1) {
                        if (result.data != null && result.data.size() > 0) {
                            mDataList.addAll(result.data);
                        } else {
                            ToastUtil.showToast("暂无数据");
                        }
                    } else {
                        // For any other status, the list empties and the server message is shown.
                        ToastUtil.showToast(result.msg);
                    }
                    // One notify covers the success, empty and failed cases, since each of them
                    // has changed the list.
                    mAdapter.notifyDataSetChanged();
                }, e -> {
                    // On error the list is left as it was; only the popup and the spinner are
                    // cleared, and a failure toast is shown.
                    Log.e("测试", "异常: msg:" + e.getMessage() + " cause:" + e.getCause());
                    LoadingPw.getInstance().hide();
                    srlRefresh.setRefreshing(false);
                    ToastUtil.showToast("获取列表失败");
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
        return R.layout.activity_praise_list;
    }
}
