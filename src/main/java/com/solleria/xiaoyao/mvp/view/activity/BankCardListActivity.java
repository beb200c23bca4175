/*
 * Shows the user's bank cards fetched from UserApi. The user can delete a card after confirming,
 * pick one to hand back and close, or open the screen for adding one. mBankCardList is the single
 * list shared with the adapter: getBankCardList replaces its contents, removeBankCard drops one
 * entry after the server agrees, and registerBankCardEvent puts an added card at the top. Changes
 * go out over EventBus as BankCardEvent objects, which carry a chosen card or a removed card's id.
 */
package com.solleria.xiaoyao.mvp.view.activity;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solleria.xiaoyao.R;
import com.solleria.xiaoyao.adapter.BankCardListAdapter;
import com.solleria.xiaoyao.annotation.BindEventBus;
import com.solleria.xiaoyao.api.UserApi;
import com.solleria.xiaoyao.base.BaseActivity;
import com.solleria.xiaoyao.constant.CommonConstant;
import com.solleria.xiaoyao.entity.BankCard;
import com.solleria.xiaoyao.entity.bean.Result;
import com.solleria.xiaoyao.entity.event.BankCardEvent;
import com.solleria.xiaoyao.util.RetrofitUtil;
import com.solleria.xiaoyao.util.StatusBarUtil;
import com.solleria.xiaoyao.util.ToastUtil;
import com.solleria.xiaoyao.util.UserUtil;
import com.solleria.xiaoyao.widget.popupwindow.LoadingPw;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class BankCardListActivity extends BaseActivity {
    @BindView(R.id.fl_title_bar)
    FrameLayout flTitleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_operate)
    ImageView ivOperate;
    @BindView(R.id.tv_operate)
    TextView tvOperate;
    @BindView(R.id.rv_bank_card_list)
    RecyclerView rvBankCardList;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.tv_add_bank_card)
    TextView tvAddBankCard;

    /**
     * Assigned only in initData, and initAction dereferences it, so initData has to run first.
     */
    private BankCardListAdapter mAdapter;
    /**
     * The same instance is handed to the adapter, so every change here needs a notify call for the
     * RecyclerView to redraw. The field is final, so the adapter never holds a replaced list.
     */
    private final List<BankCard> mBankCardList = new LinkedList<>();

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        //设置标题栏
        flTitleBar.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        ivBack.setImageResource(R.drawable.ic_back2);
        // Tints the back icon black to match the black title text.
        ivBack.setColorFilter(Color.parseColor("#000000"));
        tvTitle.setText("银行卡列表");
        tvTitle.setTextColor(Color.parseColor("#000000"));

        mAdapter = new BankCardListAdapter(this, mBankCardList);
        rvBankCardList.setAdapter(mAdapter);
        rvBankCardList.setLayoutManager(new LinearLayoutManager(this));

        // The first load is posted 200 ms later on a Handler bound to the current thread's looper,
        // not run inline.
        new Handler().postDelayed(this::getBankCardList, 200);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied in onStart, so it takes effect again each time the screen becomes visible, such
        // as on return from AddBankCardActivity.
        StatusBarUtil.setStatusBarContentColor(this, true);
    }

    @Override
    protected void initAction() {
        // Pull-to-refresh reloads the whole list; getBankCardList stops the spinner on both
        // success and error.
        srlRefresh.setOnRefreshListener(this::getBankCardList);

        // operate 4: 删除, 6: 选择
        mAdapter.setOnItemClickListener((view, item, position, operate) -> {
            if (operate == CommonConstant.REMOVE) {
                new AlertDialog.Builder(this)
                        .setMessage("是否要删除")
                        .setPositiveButton("是", (dialog, which) -> {
                            // Deletion starts only after the user confirms with 是. The 否 button
                            // and cancelling the dialog do nothing.
                            removeBankCard(position);
                        })
                        .setNegativeButton("否", (dialog, which) -> {
                        })
                        .setCancelable(true)
                        .show();
            } else if (operate == CommonConstant.CHOOSE) {
                // The chosen card goes out as a one-element bankCardList, and the screen closes
                // right after posting.
                BankCardEvent bankCardEvent = new BankCardEvent(CommonConstant.CHOOSE);
                List<BankCard> list = new ArrayList<>();
                list.add((BankCard) item);
                bankCardEvent.bankCardList = list;
                EventBus.getDefault().post(bankCardEvent);
                finish();
            }
        });
    }

    /**
     * 删除银行卡
     *
     * @param position position
     */
    private void removeBankCard(int position) {
        // The card is fetched by position now. The later removal matches by id, so it still finds
        // the card even if the list shifts while the request is running.
        BankCard bankCard = mBankCardList.get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserUtil.getInstance().getId());
        map.put("bankid", bankCard.id);

        // The loading popup shown here is hidden in both onNext and onError, so each path must
        // keep its hide call.
        LoadingPw.getInstance().show(getContentView(), this);
        RetrofitUtil.getInstance().create(UserApi.class).removeBankCard(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        LoadingPw.getInstance().hide();
                        // Status 1 is the success case. Any other status shows the server's msg
                        // and leaves the list untouched.
                        if (result.status == 1) {
                            // The match is by id, because a refresh or an inserted card may have
                            // moved positions. Breaking right after remove ends the for-each
                            // before its iterator sees the modified list, which would otherwise
                            // throw ConcurrentModificationException. If no card matches, nothing
                            // is removed but success is still shown.
                            for (BankCard card : mBankCardList) {
                                if (card.id.equals(bankCard.id)) {
                                    mBankCardList.remove(card);
                                    break;
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                            ToastUtil.showToast("删除成功");
                            //通知已删除的银行卡
                            List<String> list = new ArrayList<>();
                            // The deleted card's id is posted as a one-element bankCardIdList
                            // under type REMOVE.
                            BankCardEvent event = new BankCardEvent(CommonConstant.REMOVE);
                            list.add(bankCard.id);
                            event.bankCardIdList = list;
                            EventBus.getDefault().post(event);
                        } else {
                            ToastUtil.showToast(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast("删除失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replaces the whole list with the server's cards for the current user id. It runs once after
     * the 200 ms delay and again on each pull-to-refresh.
     */
    private void getBankCardList() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", UserUtil.getInstance().getId());
        LoadingPw.getInstance().show(getContentView(), this);
        RetrofitUtil.getInstance().create(UserApi.class).getBankCardList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<BankCard>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<BankCard>> result) {
                        LoadingPw.getInstance().hide();
                        if (result.status == 1) {
                            // Clearing and refilling the same instance keeps the adapter's
                            // reference valid.
                            mBankCardList.clear();
                            mBankCardList.addAll(result.data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(result.msg);
                        }
                        // The spinner stops whatever the status, and onError stops it too, so a
                        // failed refresh never leaves it spinning.
                        srlRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingPw.getInstance().hide();
                        ToastUtil.showToast("获取银行卡列表失败");
                        srlRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.tv_add_bank_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_bank_card:
                // No reload follows here; a newly added card reaches this list only through an ADD
                // event in registerBankCardEvent.
                startActivity(AddBankCardActivity.class);
                break;
        }
    }

    /**
     * 银行卡事件，类型5时把新卡插入列表顶部
     *
     * @param bankCardEvent BankCardEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerBankCardEvent(BankCardEvent bankCardEvent) {
        // Only ADD is handled. REMOVE and CHOOSE events fall through unchanged, including the
        // REMOVE event this screen posts itself.
        int type = bankCardEvent.type;
        List<BankCard> bankCardList = bankCardEvent.bankCardList;
        List<String> bankCardIdList = bankCardEvent.bankCardIdList;
        switch (type) {
            case CommonConstant.ADD:
                if (bankCardList != null && bankCardList.size() > 0) {
                    // Only the event's first card is used. For example, with 3 cards shown the new
                    // one becomes index 0, notifyItemInserted(0) animates it, and
                    // notifyItemRangeChanged(1, 3) rebinds the 3 shifted rows so their
                    // position-based click data stays current.
                    mBankCardList.add(0, bankCardList.get(0));
                    mAdapter.notifyItemInserted(0);
                    mAdapter.notifyItemRangeChanged(1, mBankCardList.size() - 1);
                    // Scrolls so the inserted card is visible even if the user had scrolled down.
                    rvBankCardList.scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }
}
