package com.solleria.xiaoyao.mvp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.contract.ConversationListContract;
import com.solleria.xiaoyao.mvp.presenter.ConversationListPresenter;
import com.solleria.xiaoyao.util.StatusBarUtil;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表，由 RongIM.startConversationList 通过 rong://<包名>/conversationlist 打开
 */
public class ConversationListActivity extends BaseActivity<ConversationListContract.Presenter> implements ConversationListContract.View {

    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mPresenter = new ConversationListPresenter(this);
        // The top padding equals the status bar height. The title bar's background therefore runs
        // under the status bar, while its icon and text sit below it.
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        flTitleBar.setBackgroundResource(R.drawable.shape_title_bar);
        ivBack.setImageResource(R.drawable.ic_back2);
        tvTitle.setText("消息");
        tvTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Private and group conversations are listed one by one, not aggregated, as PersonalFragment asks.
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .build();
        ConversationListFragment fragment = new ConversationListFragment();
        // setUri is called before the transaction is committed, so the fragment already holds the
        // URI when it is attached.
        fragment.setUri(uri);
        // commit() is asynchronous, so the fragment is attached on a later main-thread pass, not
        // before initData returns.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_conversation_list, fragment).commit();
    }

    @Override
    protected void initAction() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only iv_back is bound to this handler, so every click that reaches it takes this branch.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public Context context() {
        // Returns the activity itself, so the presenter's Context is tied to this screen.
        return this;
    }
}
