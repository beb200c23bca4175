package com.solleria.xiaoyao.mvp.presenter;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.solleria.xiaoyao.base.BaseFragment;
import com.solleria.xiaoyao.contract.MainContract;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.entity.event.UnreadEvent;
import com.solleria.xiaoyao.listener.OnResultListener;
import com.solleria.xiaoyao.mvp.model.MainModel;
import com.solleria.xiaoyao.mvp.view.fragment.AnXinMeiFragment;
import com.solleria.xiaoyao.mvp.view.fragment.HomeFragment;
import com.solleria.xiaoyao.mvp.view.fragment.PersonalFragment;
import com.solleria.xiaoyao.mvp.view.fragment.StoreFragment;
import com.solleria.xiaoyao.mvp.view.fragment.YanXiQuanFragment;
import com.solleria.xiaoyao.util.LogUtil;
import com.solleria.xiaoyao.util.UserUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the main screen. Through lifecycle callbacks it connects the RongIM chat client
 * and later disconnects it.
 */
public class MainPresenter implements MainContract.Presenter{
    private MainContract.View mView;
    private MainContract.Model mModel;
    /** Hands the chats' unread count to the main screen's badge whenever it changes. */
    private final IUnReadMessageObserver mUnreadObserver = count -> EventBus.getDefault().postSticky(new UnreadEvent(count));

    public MainPresenter(MainContract.View view) {
        this.mView = view;
        this.mModel = new MainModel(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * Runs on ON_CREATE only while this presenter is registered as an observer of a lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(){
        //connect 融云
        String rongToken = UserUtil.getInstance().getRongToken();
        // After a successful connect, the stored login info becomes the current chat user.
        mModel.connect(rongToken, new OnResultListener<String, String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.logE("测试", "连接融云成功");

                //设置当前用户信息
                LoginInfo loginInfo = UserUtil.getInstance().getLoginInfo();
                String id = loginInfo.id;
                String name = loginInfo.user_name;
                // A null picture becomes an empty string, so Uri.parse always gets a non-null
                // argument.
                String userPicUrl = loginInfo.user_pic == null ? "" : loginInfo.user_pic;
                Uri userPicUri = Uri.parse(userPicUrl);
                RongIM.getInstance().setCurrentUserInfo(new UserInfo(id, name, userPicUri));
                RongIM.getInstance().addUnReadMessageCountChangedObserver(mUnreadObserver,
                        Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);

            }

            @Override
            public void onFailure(String s, Throwable t) {
                LogUtil.logE("测试", "连接融云失败: "+s);
            }
        });
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(){
        // Pairs with the connect made in onCreate.
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(mUnreadObserver);
        RongIM.getInstance().disconnect();
    }

    @Override
    public List<BaseFragment> getFragmentList() {
        // List order sets the tab positions. A new set of fragment instances is built on every
        // call.
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new YanXiQuanFragment());
        fragmentList.add(new AnXinMeiFragment());
        fragmentList.add(new StoreFragment());
        fragmentList.add(new PersonalFragment());
        return fragmentList;
    }
}
