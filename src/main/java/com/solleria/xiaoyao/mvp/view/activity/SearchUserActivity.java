/*
 * Lets the user search other users by name and lists the matches. Tapping a match opens that
 * user's space page in the shared web view screen. initData builds the adapter over mDataList,
 * which the adapter and the network callback share. Results replace the list's contents, and
 * notifyDataSetChanged then redraws the rows. A search starts only from the search button, and
 * only after the input is checked for non-blank text.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.SearchUserAdapter;
import com.solleria.xiaoyao.api.Api;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.SearchUser;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.util.DensityUtils;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserActivity extends BaseActivity {
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Owned here but read by mAdapter. Change it only on the main thread, and follow every change
     * with a notify call.
     */
    private List<SearchUser> mDataList = new ArrayList<>();
    private SearchUserAdapter mAdapter;

    @Override
    protected void initData() {
        // Top padding is the status bar height plus 10dp. For example, a 72px status bar at 3x
        // density gives 72 + 30 = 102px, so the search bar clears the status bar.
        llSearchBar.setPadding(DensityUtils.dp2px(this, 15), StatusBarUtil.getStatusBarHeight(this) + DensityUtils.dp2px(this, 10),
                DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 15));
        mAdapter = new SearchUserAdapter(this,mDataList);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(mAdapter);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initAction() {
        // Only CLICK events are handled; other event types are ignored. The data is cast to
        // SearchUser, so the adapter must pass the row's SearchUser object.
        mAdapter.setOnItemEventListener((view, data, position, type) -> {
            if(type==CommonConstant.CLICK){
                SearchUser searchUser = (SearchUser) data;
                Bundle bundle = new Bundle();
                bundle.putString("fromName", ConversationActivity.class.getSimpleName());
                bundle.putString("flag", "用户颜习空间");
                bundle.putString("title", "TA的颜习空间");
                // The page path carries the current user's id and the tapped user's id. For
                // example, ids 5 and 9 give a path ending in id/5/himid/9.
                bundle.putString("url", "https://app.shop.example/index.php/Level/Talevel/id/"+UserUtil.getInstance().getId()+"/himid/"+searchUser.id);
                startActivity(CommonWebViewActivity.class, bundle);

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_user;
    }

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    /**
     * Sends the current user's id as "id" and the trimmed input as "name". The request runs on the
     * IO scheduler, and the result is handled on the main thread, where mDataList and the adapter
     * may be touched.
     */
    private void getSearchList(){
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("id",UserUtil.getInstance().getId());
        paramsMap.put("name",etInput.getText().toString().trim());
        RetrofitUtil.getInstance().create(Api.class).getSearchList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Result<List<SearchUser>> result) -> {
                    // Status 1 means success. The old list is cleared even when the new result is
                    // empty, so a search with no hits shows an empty list plus a toast. Any other
                    // status shows the server's msg and keeps the previous results on screen.
                    if(result.status==1){
                        mDataList.clear();
                        if(result.data!=null&&result.data.size()>0){
                            mDataList.addAll(result.data);
                        }else{
                            ToastUtil.showToast("暂无数据");
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.showToast(result.msg);
                    }
                },throwable -> ToastUtil.showToast("搜索失败"));
    }

    @OnClick({R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                // Whitespace-only input counts as empty, matching the trim applied when the
                // request is built.
                if(TextUtils.isEmpty(etInput.getText().toString().trim())){
                    ToastUtil.showToast("搜索内容不能为空");
                    return;
                }
                getSearchList();
                break;
        }
    }
}
