/*
 * Shows the praises received by the current user in a pull-to-refresh list. initData styles the
 * title bar, attaches a PraiseListAdapter over mDataList, and then schedules the first fetch.
 * initAction makes each pull-to-refresh run the same fetch. getPraiseList sends the user id, shows
 * a loading popup, and handles the reply on the main thread. On a reply it refills mDataList in
 * place and notifies the adapter; on an error it only clears the loading indicators.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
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
import com.solleria.xiaoyao.adapter.PraiseListAdapter;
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
import java.util.Map;

/**
 * 获赞列表
 */
public class PraiseListActivity extends BaseActivity {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;

    /**
     * Handed to the adapter once and never reassigned, so every fetch clears and refills this same
     * instance.
     */
    private List<PraiseList> mDataList = new ArrayList<>();
    private PraiseListAdapter mAdapter;


    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praise_list;
    }

    @Override
    protected void initData() {
        // Top padding equal to the status bar height keeps the title content below the status bar.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        tvTitle.setText("获赞列表");

        // Created before any fetch can run, because both callbacks dereference mAdapter or
        // mDataList.
        mAdapter = new PraiseListAdapter(this, mDataList);
        rvContent.setAdapter(mAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(this));

        // The no-argument Handler posts to the calling thread's looper, so the first fetch runs on
        // the main thread 200 ms after initData returns.
        new Handler().postDelayed(this::getPraiseList, 200);
    }

    @Override
    protected void initAction() {
        // A refresh calls the same fetch, and both callbacks call setRefreshing(false), so the
        // spinner stops whether the call succeeds or fails.
        srlRefresh.setOnRefreshListener(this::getPraiseList);
    }

    //获取列表数据
    private void getPraiseList() {
        // The request body carries only the current user's id under the key "id".
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserUtil.getInstance().getId());
        // Shown on every fetch, including refreshes, and hidden in both the success and error
        // callbacks.
        LoadingPw.getInstance().show(getContentView(), this);
        // The network call runs on the io scheduler, and results are delivered on the Android main
        // thread so the callbacks can touch views and the adapter directly.
        RetrofitUtil.getInstance()
                .create(Api.class)
                .getPraiseList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mDataList.clear();
                    srlRefresh.setRefreshing(false);
                    LoadingPw.getInstance().hide();
                    // Any status other than 1 shows the server's msg as a toast; the adapter is
                    // notified either way, so old rows disappear.
                    if (result.status == 1) {
                        // Null or empty data leaves the list empty and shows "暂无数据".
                        if (result.data != null && result.data.size() > 0) {
                            mDataList.addAll(result.data);
                        } else {
                            ToastUtil.showToast("暂无数据");
                        }
                    } else {
                        ToastUtil.showToast(result.msg);
                    }
                    mAdapter.notifyDataSetChanged();
                }, throwable -> {
                    // A network or parsing failure leaves mDataList and the adapter unchanged, so
                    // rows from the previous successful load stay visible.
                    LoadingPw.getInstance().hide();
                    srlRefresh.setRefreshing(false);
                    ToastUtil.showToast("获取列表失败");
                });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back icon is bound to this handler, and it closes the screen.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
