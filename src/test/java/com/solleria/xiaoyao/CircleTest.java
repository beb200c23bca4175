/*
 * Robolectric tests that drive the circle feeds, web-based user spaces, post details, chat,
 * comment and praise lists, user search and the publishing screens, then check the intents,
 * toasts, titles and loaded URLs that follow. Each test first logs in a user, which sets the id
 * that appears in loaded URLs and chat requests, and then opens an activity or the main screen.
 * Web pages are driven by calling their bridge handlers by name with a JSON payload. Toasts, logs
 * and started intents are global shadow state, so tests reset or consume them before any check
 * that must see only their own effect. The private helpers at the end walk view trees depth-first
 * and stand in for system pickers, the camera and intent resolution.
 */
package com.solleria.xiaoyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.tabs.TabLayout;
import com.solleria.xiaoyao.entity.bean.LoginInfo;
import com.solleria.xiaoyao.mvp.view.activity.CloseFriendActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommentListActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity;
import com.solleria.xiaoyao.mvp.view.activity.CommonWebViewActivity2;
import com.solleria.xiaoyao.mvp.view.activity.ConversationActivity;
import com.solleria.xiaoyao.mvp.view.activity.ConversationListActivity;
import com.solleria.xiaoyao.mvp.view.activity.CouponDetailActivity;
import com.solleria.xiaoyao.mvp.view.activity.DoctorIntroActivity;
import com.solleria.xiaoyao.mvp.view.activity.GenerateCouponActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotArticleActivity;
import com.solleria.xiaoyao.mvp.view.activity.InstashotMediaActivity;
import com.solleria.xiaoyao.mvp.view.activity.MainActivity;
import com.solleria.xiaoyao.mvp.view.activity.PraiseListActivity;
import com.solleria.xiaoyao.mvp.view.activity.SearchUserActivity;
import com.solleria.xiaoyao.mvp.view.activity.VideoPlayActivity;
import com.solleria.xiaoyao.mvp.view.activity.ViewOriginalImageActivity;
import com.solleria.xiaoyao.mvp.view.activity.YanXiKongJianActivity;
import com.solleria.xiaoyao.mvp.view.activity.YanXiQuanDetailActivity;
import com.solleria.xiaoyao.mvp.view.fragment.HomeFragment;
import com.solleria.xiaoyao.mvp.view.fragment.YanXiQuanFragment;
import com.solleria.xiaoyao.util.UserUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/** Issue 8: 颜习圈, user spaces, comments, search, IM chat and conversation list, publishing. */
public class CircleTest extends AppTest {

    /**
     * Expected "flag" extra on the intent that opens another user's space from a post detail or
     * from a search result.
     */
    private static final String SPACE = "用户颜习空间";

    // ---- 1, 2: the 颜习圈 tab and its feeds ----

    @Test
    public void circleTabShowsFourFeedsAndOpensFriendsAndPublishMenu() throws Exception {
        // circleTab() logs in as 10001 and opens the main screen, so every URL and intent below
        // belongs to that user.
        View root = circleTab().getView();
        TabLayout tabs = root.findViewById(R.id.tl_type);
        // The four feed tabs run from index 0 to 3; only the first and last labels are pinned.
        assertEquals(4, tabs.getTabCount());
        assertEquals("互动", tabLabel(tabs, 0).getText().toString());
        assertEquals("阅文", tabLabel(tabs, 3).getText().toString());
        // Clicking the tab's own view, not calling select(), goes through the same touch path a
        // user takes, so the colour change below shows the click listener works.
        tabs.getTabAt(2).view.performClick();
        idle();
        // The selected label turns #40D8DF while the others stay black, so index 2 and index 0 are
        // checked together.
        assertEquals(Color.parseColor("#40D8DF"), tabLabel(tabs, 2).getCurrentTextColor());
        assertEquals(Color.BLACK, tabLabel(tabs, 0).getCurrentTextColor());

        // iv_back on this tab starts the friends space instead of closing anything.
        click(root, R.id.iv_back);
        Intent friends = started(YanXiKongJianActivity.class);
        assertEquals("我的好友", friends.getStringExtra("title"));

        click(root, R.id.iv_operate);
        assertInside(popup(), R.id.ll_image, R.id.ll_video, R.id.ll_article);
        // menu is fetched once and reused, so the clicks after each reopen rely on the popup
        // keeping the same content view.
        View menu = popup().getContentView();
        click(menu, R.id.ll_image);
        // mediaType 1 opens the image publisher and 2 the video one; the default 0 makes a missing
        // extra fail the check.
        assertEquals(1, started(InstashotMediaActivity.class).getIntExtra("mediaType", 0));
        // The menu closes after each choice, so it is reopened before each of the next two picks.
        click(root, R.id.iv_operate);
        click(menu, R.id.ll_video);
        assertEquals(2, started(InstashotMediaActivity.class).getIntExtra("mediaType", 0));
        click(root, R.id.iv_operate);
        click(menu, R.id.ll_article);
        started(InstashotArticleActivity.class);
        // Once a choice is made the popup is left closed.
        assertFalse(popup().isShowing());
    }

    @Test
    public void feedsLoadTheirPagesAndOpenSpacesDetailsAndShare() throws Exception {
        YanXiQuanFragment circle = circleTab();
        // Tab i loads feed type i + 1 with the user id as a query, so tab 3 gives type/4 and tab 0
        // gives type/1; the loop ends on tab 0, which leaves the first feed selected for the steps
        // below.
        for (int i = 3; i >= 0; i--) {
            assertEquals("https://app.example//index.php/Level/index/type/" + (i + 1) + "?id=10001",
                    loaded(feed(circle, i)));
        }
        // Each feed's web view sits directly inside its own SwipeRefreshLayout, which is why its
        // parent can be pulled.
        BridgeWebView interact = feed(circle, 0);
        pull((SwipeRefreshLayout) interact.getParent());
        // One pull reloads the page exactly once.
        assertEquals(1, reloads(interact));

        // The handler appends the "key" path to the detail base, so "/artid/80001" becomes the
        // Detail page for post 80001.
        js(interact, "js_Detail", "{\"key\":\"/artid/80001\"}");
        assertEquals("https://app.example/index.php/Level/Detail/artid/80001",
                started(YanXiQuanDetailActivity.class).getStringExtra("url"));

        // Sharing from a feed must end with a logged failure, no toast and no new screen.
        assertShareFailsQuietly(() -> js(interact, "js_yxqfx", ""));

        // A "/himid/10002" key opens that user's space; openNext starts the activity so its own
        // handlers can be called next.
        js(interact, "js_Typedet", "{\"key\":\"/himid/10002\"}");
        CommonWebViewActivity space = openNext(CommonWebViewActivity.class);
        assertEquals("TA的颜习空间", text(space, R.id.tv_title));
        // js_sx on a space page starts a chat with the given id and name; the name becomes the
        // chat title.
        js(web(space), "js_sx", "{\"key\":\"10002\",\"username\":\"李医生\",\"image\":\"\"}");
        assertEquals("李医生", text(openChat(), R.id.tv_title));
    }

    // ---- 3: a post's detail ----

    @Test
    public void detailCommentMentionsAFriendAndReloads() throws Exception {
        // The detail page adds ?id=10001 to its URL, so the logged-in id must be set before it
        // opens.
        loginAs("10001");
        YanXiQuanDetailActivity detail = open(YanXiQuanDetailActivity.class,
                intent(YanXiQuanDetailActivity.class, "title", "详情", "url", "https://app.example/index.php/Level/Detail/artid/80001"));
        assertEquals("https://app.example/index.php/Level/Detail/artid/80001?id=10001", loaded(web(detail)));
        // js_yxqping opens the comment bar for the post whose id is in "key".
        js(web(detail), "js_yxqping", "{\"key\":\"80001\"}");
        PopupWindow bar = popup();
        assertTrue(bar.isShowing());
        click(bar.getContentView(), R.id.btn_comment);
        // An empty comment is stopped locally with a toast and sends nothing.
        assertEquals("请输入评论内容！", ShadowToast.getTextOfLatestToast());

        EditText input = bar.getContentView().findViewById(R.id.et_comment);
        input.append("好看 ");
        // Typing "@" starts a friend picker with "choose" set, rather than just inserting the
        // character.
        input.append("@");
        Intent pick = nextStarted();
        assertTrue(pick.getBooleanExtra("choose", false));
        // Tapping the first friend row ends the picker, and its result is fed back to the detail
        // activity by hand because Robolectric does not deliver activity results between screens.
        CloseFriendActivity friends = open(CloseFriendActivity.class, pick);
        row(friends.findViewById(R.id.rv_content), 0).performClick();
        assertTrue(friends.isFinishing());
        shadowOf(detail).receiveResult(pick, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        // The chosen friend's name is added right after the "@", giving "好看 @李医生".
        assertEquals("好看 @李医生", input.getText().toString());

        // With text present the comment goes to the server; success closes the bar, shows a toast
        // and reloads the page once.
        click(bar.getContentView(), R.id.btn_comment);
        waitForToast("评论成功");
        assertFalse(bar.isShowing());
        assertEquals(1, reloads(web(detail)));
        // The comment list of user 10001 read straight from the server must now contain the text
        // with the mention.
        assertTrue(post("Api/UserpingList", "id", "10001").toString().contains("好看 @李医生"));
        // Logs are cleared here so the check below sees only what the second comment sends.
        ShadowLog.clear();
        js(web(detail), "js_yxqping", "{\"key\":\"80001\"}");
        // Reopening the bar starts with an empty input, not the last comment.
        assertEquals("", input.getText().toString());
        input.append("再看");
        click(bar.getContentView(), R.id.btn_comment);
        // The second comment is confirmed by a second reload, as its toast text matches the first.
        waitFor(() -> reloads(web(detail)) == 2);
        // No log line may show the earlier mention id 10002, so a mention does not carry over into
        // a later comment without one.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("aitd_id  value: 10002")));

        assertShareFailsQuietly(() -> js(web(detail), "js_yxqfx", ""));
        js(web(detail), "js_Typedet", "{\"key\":\"/himid/10002\"}");
        Intent space = started(CommonWebViewActivity.class);
        // From a detail page the space intent carries the SPACE flag and names
        // YanXiQuanGroupFragment as its source.
        assertEquals(SPACE, space.getStringExtra("flag"));
        assertEquals("YanXiQuanGroupFragment", space.getStringExtra("fromName"));
    }

    @Test
    public void commentOnAMissingPostShowsTheServersReason() throws Exception {
        loginAs("10001");
        YanXiQuanDetailActivity detail = open(YanXiQuanDetailActivity.class,
                intent(YanXiQuanDetailActivity.class, "title", "详情", "url", "https://app.example/index.php/Level/Detail/artid/1"));
        // Post 1 does not exist on the server, so the comment below is refused.
        js(web(detail), "js_yxqping", "{\"key\":\"1\"}");
        View bar = popup().getContentView();
        type(bar, R.id.et_comment, "好看");
        click(bar, R.id.btn_comment);
        // The toast shows the server's refusal text, not a fixed client message.
        waitForToast("动态不存在");
        // A refused comment never reloads the page.
        assertEquals(0, reloads(web(detail)));
    }

    // ---- 4, 5: spaces and the common web page ----

    @Test
    public void spacePageChatsListsPublishesSharesAndOpensDetails() throws Exception {
        loginAs("10001");
        YanXiKongJianActivity space = open(YanXiKongJianActivity.class,
                intent(YanXiKongJianActivity.class, "title", "我的好友", "url", "https://app.example/index.php/Level/Fans/type/3"));
        assertEquals("我的好友", text(space, R.id.tv_title));
        // The space page gets ?id=10001 appended, like the detail page.
        assertEquals("https://app.example/index.php/Level/Fans/type/3?id=10001", loaded(web(space)));
        // Here the refresh layout belongs to the activity, so it is found by id rather than as the
        // web view's parent.
        pull(space.findViewById(R.id.srl_refresh));
        assertEquals(1, reloads(web(space)));

        // js_fans with "/type/2" opens the fans list; the title is chosen from the type and the
        // URL is the Fans base plus the key.
        js(web(space), "js_fans", "{\"key\":\"/type/2\"}");
        Intent fans = started(CommonWebViewActivity.class);
        assertEquals("粉丝列表", fans.getStringExtra("title"));
        assertEquals("https://app.example/index.php/Level/Fans/type/2", fans.getStringExtra("url"));

        // js_sshou opens the same publish menu as the circle tab, and its image entry gives
        // mediaType 1.
        js(web(space), "js_sshou", "");
        click(popup().getContentView(), R.id.ll_image);
        assertEquals(1, started(InstashotMediaActivity.class).getIntExtra("mediaType", 0));

        js(web(space), "js_Detail", "{\"key\":\"/artid/80002\"}");
        assertEquals("详情", started(YanXiQuanDetailActivity.class).getStringExtra("title"));

        assertShareFailsQuietly(() -> js(web(space), "js_yxqfx", ""));

        // js_Lt opens a chat like js_sx, and also passes the image URL on as the portraitUrl
        // extra.
        js(web(space), "js_Lt", "{\"key\":\"10003\",\"username\":\"王小妖\",\"image\":\"http://img/p.png\"}");
        ConversationActivity chat = openChat();
        assertEquals("王小妖", text(chat, R.id.tv_title));
        assertEquals("http://img/p.png", chat.getIntent().getStringExtra("portraitUrl"));
    }

    @Test
    public void followListFromASpaceLeadsToAChattableUserSpace() throws Exception {
        loginAs("10001");
        YanXiKongJianActivity space = open(YanXiKongJianActivity.class,
                intent(YanXiKongJianActivity.class, "title", "我的好友", "url", "https://app.example/index.php/Level/Fans/type/3"));
        // "/type/1" opens the follow list, shown as 关注列表.
        js(web(space), "js_fans", "{\"key\":\"/type/1\"}");
        CommonWebViewActivity follows = openNext(CommonWebViewActivity.class);
        assertEquals("关注列表", text(follows, R.id.tv_title));

        // On a follow list js_Detail with a "himid" key opens a user space, not a post detail.
        js(web(follows), "js_Detail", "{\"key\":\"/himid/10002\"}");
        CommonWebViewActivity user = openNext(CommonWebViewActivity.class);
        // The user space URL is built from the himid in the key plus the logged-in id as a query.
        assertEquals("https://app.server.example/index.php/Level/Talevel/himid/10002?id=10001", loaded(web(user)));
        js(web(user), "js_Detail", "{\"key\":\"/artid/80002\"}");
        started(YanXiQuanDetailActivity.class);
        // js_fx here starts nothing and leaves the page open, so it is checked only for having no
        // visible effect.
        js(web(user), "js_fx", "");
        idle();
        assertNull(nextStarted());
        assertFalse(user.isFinishing());
        js(web(user), "js_sx", "{\"key\":\"10002\",\"username\":\"李医生\",\"image\":\"\"}");
        assertEquals("李医生", text(openChat(), R.id.tv_title));
    }

    @Test
    public void mySpaceFromHomeRegistersItsHandlersAndSearchIcon() throws Exception {
        MainActivity main = mainAs("10001");
        HomeFragment home = fragment(main, HomeFragment.class);
        // The home fragment's web view is used directly through its wvContent field.
        js(home.wvContent, "js_Mylevel", "");
        CommonWebViewActivity mine = openNext(CommonWebViewActivity.class);
        assertEquals("我的颜习空间", text(mine, R.id.tv_title));
        // Only the user's own space shows the search icon in iv_operate; another user's space
        // hides it.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_operate).getVisibility());
        click(mine, R.id.iv_operate);
        started(SearchUserActivity.class);

        // On the own space js_dianzan opens the praise list and js_pingjias the comment list.
        js(web(mine), "js_dianzan", "");
        started(PraiseListActivity.class);
        js(web(mine), "js_pingjias", "");
        started(CommentListActivity.class);
        js(web(mine), "js_Detail", "{\"key\":\"/artid/80001\"}");
        started(YanXiQuanDetailActivity.class);
        assertShareFailsQuietly(() -> js(web(mine), "js_yxqfx", ""));
        // From the own space "/type/3" opens the friends list with flag 好友 and
        // CommonWebViewActivity as its source.
        js(web(mine), "js_fans", "{\"key\":\"/type/3\"}");
        Intent friends = started(CommonWebViewActivity.class);
        assertEquals("好友", friends.getStringExtra("flag"));
        assertEquals("CommonWebViewActivity", friends.getStringExtra("fromName"));

        // js_hisyxq opens another user's space by himid, and that page is itself checked for
        // working chat.
        js(web(mine), "js_hisyxq", "{\"key\":\"/himid/10003\"}");
        CommonWebViewActivity his = openNext(CommonWebViewActivity.class);
        assertEquals("TA的颜习空间", text(his, R.id.tv_title));
        assertEquals(View.GONE, his.findViewById(R.id.iv_operate).getVisibility());
        js(web(his), "js_sx", "{\"key\":\"10003\",\"username\":\"王小妖\",\"image\":\"\"}");
        openChat();

        // The own space keeps its handlers after another space has been opened and used.
        js(web(mine), "js_sx", "{\"key\":\"10002\",\"username\":\"李医生\",\"image\":\"\"}");
        assertEquals("李医生", text(openChat(), R.id.tv_title));
    }

    @Test
    public void secondWebPageLoadsItsUrlAsGiven() throws Exception {
        loginAs("10001");
        CommonWebViewActivity2 second = open(CommonWebViewActivity2.class,
                intent(CommonWebViewActivity2.class, "title", "页面", "url", "https://app.example/index.php/Index/page"));
        assertEquals("页面", text(second, R.id.tv_title));
        // Unlike the first web activity, this one loads the URL exactly as given, with no id query
        // added.
        assertEquals("https://app.example/index.php/Index/page", loaded(web(second)));
    }

    // ---- 6, 7: chat and the conversation list ----

    @Test
    public void chatShowsTitleSendsTheCouponRequestAndOpensTheOthersSpace() throws Exception {
        loginAs("10001");
        DoctorIntroActivity doctor = open(DoctorIntroActivity.class,
                intent(DoctorIntroActivity.class, "title", "", "url", "https://app.example/index.php/Vote/Axmdetail/id/10002"));
        // js_wywz on a doctor page starts a chat with the given id and name; "type" is sent as 1.
        js(web(doctor), "js_wywz", "{\"type\":\"1\",\"key\":\"10002\",\"username\":\"李医生\",\"image\":\"\"}");
        ConversationActivity chat = openChat();
        assertEquals("李医生", text(chat, R.id.tv_title));
        // In a chat with user 10002 the coupon shortcut iv_top_image is shown and the operate icon
        // is hidden; the counselor side below shows the reverse.
        assertEquals(View.GONE, chat.findViewById(R.id.iv_operate).getVisibility());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_top_image).getVisibility());

        // The shortcut sends a fixed coupon request message into the chat.
        click(chat, R.id.iv_top_image);
        assertNotNull(find(chat.getWindow().getDecorView(), "您好, 我想要尊享券"));
        // receive() delivers an incoming message from 10002, so that sender's entry appears in the
        // chat and can be tapped.
        receive("10002", "欢迎咨询");
        // Tapping the entry shown as "10002" opens that user's space, with the logged-in id and
        // the sender's id in the URL path.
        find(chat.getWindow().getDecorView(), "10002").performClick();
        Intent space = started(CommonWebViewActivity.class);
        assertEquals("https://app.company.example/index.php/Level/Talevel/id/10001/himid/10002", space.getStringExtra("url"));
        assertEquals("ConversationActivity", space.getStringExtra("fromName"));
        // A tap on the name 张小美 starts nothing, unlike the tap on the 10002 entry.
        find(chat.getWindow().getDecorView(), "张小美").performClick();
        assertNull(nextStarted());

        // fl_conversation holds the message input; its bottom margin follows the display height on
        // each global layout.
        View input = chat.findViewById(R.id.fl_conversation);
        // Height is saved so it can be restored even if the check fails, as the display shadow is
        // shared by later tests.
        int height = ShadowDisplay.getDefaultDisplay().getHeight();
        try {
            // With the display 300 pixels shorter, a layout pass must push the input up with a
            // positive bottom margin.
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height - 300);
            input.getViewTreeObserver().dispatchOnGlobalLayout();
            assertTrue(((LinearLayout.LayoutParams) input.getLayoutParams()).bottomMargin > 0);
        } finally {
            shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        }
        // After the height is restored, another layout pass must set the margin back to 0.
        input.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(0, ((LinearLayout.LayoutParams) input.getLayoutParams()).bottomMargin);
    }

    @Test
    public void counselorsCouponLinkGoesOutAsACardThatOpensTheCoupon() throws Exception {
        // User 10002 sees the other side of the chat: the operate menu is shown and the coupon
        // shortcut is hidden.
        loginAs("10002");
        CloseFriendActivity friends = open(CloseFriendActivity.class);
        // Tapping the first friend row starts a chat with that friend, titled 张小美.
        row(friends.findViewById(R.id.rv_content), 0).performClick();
        ConversationActivity chat = openChat();
        assertEquals("张小美", text(chat, R.id.tv_title));
        assertEquals(View.GONE, chat.findViewById(R.id.iv_top_image).getVisibility());
        // The operate popup's content view is itself the clickable item that starts the coupon
        // generator.
        click(chat, R.id.iv_operate);
        popup().getContentView().performClick();
        idle();
        started(GenerateCouponActivity.class);

        // A link of this form is turned into a coupon card instead of being sent as plain text.
        String link = "http://app.company.example/index.php/Index/vipdetail/token/abc";
        View decor = chat.getWindow().getDecorView();
        // The chat input is the first EditText found in the window, so this relies on no other
        // EditText coming before it in the tree.
        this.<EditText>first(decor, EditText.class).setText(link);
        find(decor, "发送").performClick();
        idle();
        // The raw link text must not appear anywhere in the chat once it has been sent.
        assertNull(find(decor, link));
        // The card is shown with the label 尊享券, and tapping it opens the coupon page for the link
        // that was sent.
        find(decor, "尊享券").performClick();
        assertEquals(link, started(CouponDetailActivity.class).getStringExtra("url"));
        // Plain text is sent as a normal message, and tapping it opens nothing.
        this.<EditText>first(decor, EditText.class).setText("你好");
        find(decor, "发送").performClick();
        idle();
        find(decor, "你好").performClick();
        assertNull(nextStarted());
    }

    @Test
    public void conversationListFromPersonalTabOpensAChatAndCloses() throws Exception {
        MainActivity main = mainAs("10001");
        // The message arrives before the main screen is used, so the conversation list already
        // holds it when opened.
        receive("10002", "在吗");
        ((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(4);
        idle();
        // ll_msg starts an implicit intent, so resolve() checks which activity the package manager
        // picks for it.
        click(main, R.id.ll_msg);
        Intent intent = nextStarted();
        assertEquals(ConversationListActivity.class.getName(), resolve(intent));
        ConversationListActivity list = open(ConversationListActivity.class, intent);
        assertEquals("消息", text(list, R.id.tv_title));
        assertNotNull(find(list.getWindow().getDecorView(), "在吗"));
        ((View) find(list.getWindow().getDecorView(), "在吗").getParent()).performClick();
        ConversationActivity chat = openChat();
        assertNotNull(find(chat.getWindow().getDecorView(), "在吗"));
        // The list's back icon finishes only the list.
        click(list, R.id.iv_back);
        assertTrue(list.isFinishing());
    }

    // ---- 8, 9: lists and search ----

    @Test
    public void commentAndPraiseListsShowWhoReactedAndReloadOnPull() throws Exception {
        loginAs("10001");
        CommentListActivity comments = open(CommentListActivity.class);
        assertEquals("评论列表", text(comments, R.id.tv_title));
        RecyclerView rows = comments.findViewById(R.id.rv_content);
        assertEquals("李医生", rowText(rows, 0, R.id.tv_nickname));
        assertEquals("好看！", rowText(rows, 0, R.id.tv_content));
        // A new comment by 10003 is posted straight to the server, so the next pull must show a
        // second row.
        assertEquals("评论成功", post("Api/Userping", "id", "10003", "artid", "80001", "text", "赞", "aitd_id", "").get("msg"));
        pull(comments.findViewById(R.id.srl_refresh));
        // Rows load in the background, so settle waits until the adapter holds both.
        settle(() -> rows.getAdapter().getItemCount() == 2);
        // The new comment by 王小妖 comes first, so the list is newest first.
        assertEquals("王小妖", rowText(rows, 0, R.id.tv_nickname));

        // The praise list for 10001 also has 王小妖 on its first row.
        PraiseListActivity praises = open(PraiseListActivity.class);
        assertEquals("获赞列表", text(praises, R.id.tv_title));
        assertEquals("王小妖", rowText(praises.findViewById(R.id.rv_content), 0, R.id.tv_nickname));
    }

    @Test
    public void emptyListsSayThereIsNoData() throws Exception {
        // User 10004 has no praises or comments, so each list shows the 暂无数据 toast.
        loginAs("10004");
        open(PraiseListActivity.class);
        settle(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset so the second wait cannot pass on the first list's toast.
        ShadowToast.reset();
        CommentListActivity comments = open(CommentListActivity.class);
        settle(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        // An empty result leaves the comment adapter at zero rows.
        assertEquals(0, ((RecyclerView) comments.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void listsEmptyTheirRowsWhenTheServerRefusesAPull() throws Exception {
        loginAs("10001");
        Activity commentList = open(CommentListActivity.class);
        RecyclerView comments = commentList.findViewById(R.id.rv_content);
        // row() is called only to make sure each list has a first row before the refused pull.
        row(comments, 0);
        Activity praiseList = open(PraiseListActivity.class);
        RecyclerView praises = praiseList.findViewById(R.id.rv_content);
        row(praises, 0);
        // Logging in as unknown id 99999 makes the server refuse the next pull for both lists.
        LoginInfo gone = new LoginInfo();
        gone.id = "99999";
        UserUtil.getInstance().login(gone, "t");
        pull(commentList.findViewById(R.id.srl_refresh));
        pull(praiseList.findViewById(R.id.srl_refresh));
        // A refused pull clears the rows already shown instead of keeping the old ones.
        settle(() -> comments.getChildCount() == 0 && praises.getChildCount() == 0);
    }

    @Test
    public void searchListsUsersByNameAndOpensTheirSpace() throws Exception {
        loginAs("10001");
        SearchUserActivity search = open(SearchUserActivity.class);
        // Searching with an empty input is stopped with a toast before any request.
        click(search, R.id.tv_search);
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // The query is padded with spaces and still finds 李医生.
        type(search, R.id.et_input, " 李 ");
        click(search, R.id.tv_search);
        RecyclerView rows = search.findViewById(R.id.rv_content);
        assertEquals("李医生", rowText(rows, 0, R.id.tv_nickname));
        // The sex icon is checked by the drawable resource it was made from, here ic_male.
        assertEquals(R.drawable.ic_male, shadowOf(((android.widget.ImageView) row(rows, 0).findViewById(R.id.iv_sex))
                .getDrawable()).getCreatedFromResId());
        // Age is only checked to be filled in, not for its value.
        assertFalse(rowText(rows, 0, R.id.tv_age).isEmpty());
        row(rows, 0).performClick();
        Intent space = started(CommonWebViewActivity.class);
        // Tapping a result opens that user's space with the logged-in id and the result's id in
        // the URL path, and the SPACE flag.
        assertEquals("https://app.shop.example/index.php/Level/Talevel/id/10001/himid/10002", space.getStringExtra("url"));
        assertEquals(SPACE, space.getStringExtra("flag"));

        // A query with no match empties the earlier rows and shows the 暂无数据 toast.
        type(search, R.id.et_input, "无此人");
        click(search, R.id.tv_search);
        settle(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    // ---- 10, 11, 12: publishing ----

    @Test
    public void articleWithCoverIsPublishedForReview() throws Exception {
        loginAs("10001");
        InstashotArticleActivity article = open(InstashotArticleActivity.class);
        // ll_info holds goods details and stays hidden when no goods extras are passed.
        assertEquals(View.GONE, article.findViewById(R.id.ll_info).getVisibility());
        type(article, R.id.et_title, "护肤心得");
        // The title counter counts characters: "护肤心得" is 4 of at most 12.
        assertEquals("4 / 12", text(article, R.id.tv_title_char_count));
        // Submit checks fields in order: title, image, summary, content; each test step fills one
        // and expects the next toast.
        click(article, R.id.tv_submit);
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());

        // The cover comes back from a stubbed picker as a file Uri; the remove badge civ_remove
        // then appears.
        pick(article, Manifest.permission.READ_EXTERNAL_STORAGE, R.id.iv_image, Uri.fromFile(jpeg("cover.jpg")));
        assertEquals(View.VISIBLE, article.findViewById(R.id.civ_remove).getVisibility());
        // Tapping the picked cover opens the full image viewer with the cover's path in
        // imagePathList.
        click(article, R.id.iv_image);
        assertTrue(started(ViewOriginalImageActivity.class).getStringExtra("imagePathList").contains("cover.jpg"));
        click(article, R.id.tv_submit);
        assertEquals("概要不能为空", ShadowToast.getTextOfLatestToast());
        type(article, R.id.et_preview, "补水");
        click(article, R.id.tv_submit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(article, R.id.et_content, "多喝水，早睡。");
        click(article, R.id.tv_submit);
        // A full article is posted, the review toast appears and the screen finishes.
        waitForToast("发布成功, 等待审核");
        assertTrue(article.isFinishing());
    }

    @Test
    public void articleFromAGoodsPageShowsTheGoodsAndRemovedCoverIsMissing() throws Exception {
        loginAs("10001");
        // Goods id, type, title and intro extras make the goods block visible and fill in its
        // title.
        InstashotArticleActivity article = open(InstashotArticleActivity.class, intent(InstashotArticleActivity.class,
                "id", "9", "type", "1", "goods_title", "补水面膜", "goods_intro", "¥99"));
        assertEquals(View.VISIBLE, article.findViewById(R.id.ll_info).getVisibility());
        assertEquals("补水面膜", text(article, R.id.tv_goods_title));
        // With goods given but no title, the title check still comes first.
        click(article, R.id.tv_submit);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        type(article, R.id.et_title, "面膜");
        pick(article, Manifest.permission.READ_EXTERNAL_STORAGE, R.id.iv_image, Uri.fromFile(jpeg("cover.jpg")));
        // Removing the cover hides the badge and clears the image, so submit fails again on the
        // image.
        click(article, R.id.civ_remove);
        assertEquals(View.GONE, article.findViewById(R.id.civ_remove).getVisibility());
        click(article, R.id.tv_submit);
        assertEquals("图片不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickedVideoIsUploadedThenPublishedForReview() throws Exception {
        loginAs("10001");
        InstashotMediaActivity media = open(InstashotMediaActivity.class, mediaIntent(2));
        assertEquals(View.VISIBLE, media.findViewById(R.id.tv_video_limit_tip).getVisibility());
        // The file's bytes are not a real video; the flow below depends only on its path and size.
        File video = file("clip.mp4", "not much of a video".getBytes(StandardCharsets.UTF_8));
        pick(media, Manifest.permission.READ_EXTERNAL_STORAGE, R.id.iv_image, Uri.fromFile(video));
        assertEquals(View.VISIBLE, media.findViewById(R.id.civ_remove).getVisibility());
        click(media, R.id.iv_image);
        // Tapping a picked video opens the player on that file's absolute path, already started.
        VideoPlayActivity player = openNext(VideoPlayActivity.class);
        ShadowVideoView playing = shadowOf((VideoView) player.findViewById(R.id.vv_content));
        assertEquals(video.getAbsolutePath(), playing.getVideoPath());
        assertEquals(ShadowVideoView.START, playing.getCurrentVideoState());

        click(media, R.id.tv_submit);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(media, R.id.et_content, "日常");
        // The content counter shows "日常" as 2 of 60 characters.
        assertEquals("2 / 60", text(media, R.id.tv_char_count));
        click(media, R.id.tv_submit);
        waitForToast("发布视频成功, 等待审核");
        assertTrue(media.isFinishing());
    }

    @Test
    public void videoOverFiftyMegabytesIsRefused() throws Exception {
        loginAs("10001");
        InstashotMediaActivity media = open(InstashotMediaActivity.class, mediaIntent(2));
        // The file is created empty and then extended, so no data has to be written.
        File video = file("big.mp4", new byte[0]);
        try (RandomAccessFile sparse = new RandomAccessFile(video, "rw")) {
            // 50 × 1024 × 1024 + 1 = 52,428,801 bytes, one byte over the limit, which submit
            // refuses with a toast and no finish.
            sparse.setLength(50L * 1024 * 1024 + 1);
        }
        pick(media, Manifest.permission.READ_EXTERNAL_STORAGE, R.id.iv_image, Uri.fromFile(video));
        type(media, R.id.et_content, "日常");
        click(media, R.id.tv_submit);
        assertEquals("视频大小限制在50M或30秒以内", ShadowToast.getTextOfLatestToast());
        assertFalse(media.isFinishing());
    }

    @Test
    public void submitWithNoImageOrVideoChosenIsRefused() throws Exception {
        loginAs("10001");
        // toasts[type - 1] maps mediaType 1 to the missing-image toast and 2 to the missing-video
        // toast.
        String[] toasts = {"图片不能为空", "视频不能为空"};
        for (int type = 1; type <= 2; type++) {
            InstashotMediaActivity media = open(InstashotMediaActivity.class, mediaIntent(type));
            type(media, R.id.et_content, "日常");
            click(media, R.id.tv_submit);
            // Content alone is not enough; without a picked file submit is refused and the screen
            // stays open.
            assertEquals(toasts[type - 1], ShadowToast.getTextOfLatestToast());
            assertFalse(media.isFinishing());
        }
    }

    @Test
    public void cameraPhotoKeptUncroppedIsPublishedForReview() throws Exception {
        loginAs("10001");
        InstashotMediaActivity media = open(InstashotMediaActivity.class, mediaIntent(1));
        // The video limit tip is hidden for mediaType 1.
        assertEquals(View.GONE, media.findViewById(R.id.tv_video_limit_tip).getVisibility());
        // With camera permission granted, choosing 相机 in the source dialog starts the capture
        // intent without a permission prompt.
        shadowOf(media).grantPermissions(Manifest.permission.CAMERA);
        click(media, R.id.iv_image);
        // clickItem finds the dialog row by its label, so the order of the options does not
        // matter.
        clickItem(ShadowDialog.getLatestDialog(), "相机");
        camera(media, started(MediaStore.ACTION_IMAGE_CAPTURE));
        // After capture a crop dialog appears; its negative button keeps the photo as taken.
        android.app.AlertDialog crop = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        crop.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The kept photo can be opened in the image viewer, proving it was stored as the picked
        // image.
        click(media, R.id.iv_image);
        started(ViewOriginalImageActivity.class);

        type(media, R.id.et_content, "今天的妆容");
        click(media, R.id.tv_submit);
        waitForToast("发布图片成功, 等待审核");
        assertTrue(media.isFinishing());
    }

    @Test
    public void originalImagesOpenAtTheGivenPictureAndCloseOnATap() throws Exception {
        // Three paths with currentPosition 2 must open on the third page.
        Intent intent = intent(ViewOriginalImageActivity.class, "imagePathList", "[\"/a.jpg\",\"/b.jpg\",\"/c.jpg\"]")
                .putExtra("currentPosition", 2);
        ViewOriginalImageActivity viewer = open(ViewOriginalImageActivity.class, intent);
        ViewPager pager = viewer.findViewById(R.id.vp_content);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager starts at the given position, not at 0.
        assertEquals(2, pager.getCurrentItem());
        // At the last page the pager holds two children, the current one and the one before it,
        // once laid out.
        settle(() -> pager.getWidth() > 0 && pager.getChildCount() == 2);
        // Only the child whose left edge equals the scroll offset is on screen, so only the
        // visible page is tapped, which finishes the viewer.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        assertTrue(viewer.isFinishing());
    }

    // ---- helpers ----

    private MainActivity mainAs(String userId) throws Exception {
        // Login must happen before the main screen opens so its first requests carry this id.
        loginAs(userId);
        return open(MainActivity.class);
    }

    private YanXiQuanFragment circleTab() throws Exception {
        // The circle tab always uses user 10001, whose id the feed URLs check.
        return fragment(mainAs("10001"), YanXiQuanFragment.class);
    }

    /** The web view of the feed at tab i, after the tab is chosen. */
    private BridgeWebView feed(YanXiQuanFragment circle, int i) {
        ((TabLayout) circle.getView().findViewById(R.id.tl_type)).getTabAt(i).select();
        idle();
        // Selecting the tab first makes the pager create that page's view, which getView() below
        // needs.
        ViewPager pager = circle.getView().findViewById(R.id.vp_content);
        // The page comes from the adapter's getItem(i); its view must already exist or getView()
        // is null.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return page.getView().findViewById(R.id.wv_content);
    }

    /**
     * Explicit intent for the publisher; type 1 is image and 2 is video, as the tests above use.
     */
    private static Intent mediaIntent(int type) {
        return new Intent(RuntimeEnvironment.getApplication(), InstashotMediaActivity.class).putExtra("mediaType", type);
    }

    private static String resolve(Intent intent) {
        // Resolves the intent as the package manager would, so implicit chat and list intents can
        // be matched to their activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Returns null when nothing handles the intent, which fails the name checks with a clear
        // mismatch.
        return info == null ? null : info.activityInfo.name;
    }

    /** Opens the chat that the IM kit was asked for, as the system resolves its rong:// intent. */
    private ConversationActivity openChat() {
        // The chat is started from a bridge or IM callback, so pending tasks run before the
        // started intent is read.
        idle();
        Intent intent = nextStarted();
        // The intent is implicit; the check proves the manifest routes it to ConversationActivity
        // before the activity is built from it.
        assertEquals(ConversationActivity.class.getName(), resolve(intent));
        return open(ConversationActivity.class, intent);
    }

    /** The first view under root that shows exactly this text, or null. */
    private static TextView find(View root, String text) {
        // Depth-first, pre-order search: a matching view wins over its children, and earlier
        // children over later ones.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Only ViewGroups are descended into; a view that is neither a match nor a group ends its
        // branch.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means no view in the subtree shows exactly this text, which the chat tests use to
        // prove a link was not shown.
        return null;
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V first(View root, Class<V> cls) {
        // Same pre-order walk as find(), matching by type; a subclass of cls also counts.
        if (cls.isInstance(root)) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = first(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void clickItem(android.app.Dialog dialog, String item) {
        // Only an androidx AlertDialog with a list is handled; another dialog type fails the cast.
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) dialog;
        android.widget.ListView list = alert.getListView();
        // Every row is checked, so each row whose label matches is clicked, not just the first.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Labels are compared through String.valueOf, so adapter items of any type match by
            // their text.
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                // performItemClick fires the list's item listener with a freshly made row view,
                // and passes the position as the id too.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        // Runs the work queued by the click, such as starting the camera, before the caller looks
        // for it.
        idle();
    }

    /** The app shows nothing when sharing fails for want of WeChat: it only logs it. */
    private void assertShareFailsQuietly(Runnable share) {
        // Logs and toasts are cleared first, so the checks below see only what this share call
        // produced.
        ShadowLog.clear();
        ShadowToast.reset();
        share.run();
        idle();
        // The failure must be logged, while no toast is shown and no screen is started.
        assertTrue(shareFailed());
        assertNull(ShadowToast.getTextOfLatestToast());
        // nextStarted() also takes the intent off the queue, so a stray intent from the share
        // fails here and not in a later step.
        assertNull(nextStarted());
    }

    /** A tap on the picker view with the permission granted, and the picked Uri coming back. */
    private void pick(Activity activity, String permission, int id, Uri picked) {
        // Permission is granted before the tap so the click goes straight to the picker and not to
        // a permission request.
        shadowOf(activity).grantPermissions(permission);
        click(activity, id);
        // The tap must start an ACTION_PICK intent; that same request is then answered with
        // RESULT_OK and the picked Uri as data.
        Intent request = started(Intent.ACTION_PICK);
        // idle() then lets the activity handle the result before the caller checks views such as
        // civ_remove.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
        idle();
    }

    private static File file(String name, byte[] bytes) throws Exception {
        // Files go in the app cache dir, so the app can read them through the file Uri handed back
        // by pick().
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // FileOutputStream truncates a file of the same name, so a rerun starts from exactly these
        // bytes.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }
}
