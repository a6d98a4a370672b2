/*
 * Drives RedPackDetailAct, and the screens it opens, under Robolectric against a local
 * RedPackServiceStub whose URL each test writes into YYGYContants.webServiceUrl. Requests run on
 * pool threads and post their replies to the main looper, so the tests poll with waitFor, which
 * also idles that looper. The header views live inside the list, and comment rows come from the
 * RedPackDetailCommentActAdapter wrapped behind the header adapter. A member is chosen by writing
 * a user id into the userInfo preferences before the activity opens.
 */
package cn.cyrenia.vertify.activity.redPackage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.ckj11271333.YYGYContants;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.vo.redpack.RedPackDetialCommentVo;
import cn.cyrenia.vertify.activity.redPackage.adapter.RedPackDetailCommentActAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import stubs.RedPackServiceStub;

@RunWith(RobolectricTestRunner.class)
public class RedPackDetailActTest {
	private RedPackServiceStub service;

	/**
	 * Port 0 lets the system pick a free port. Each test gets a freshly seeded service, so data
	 * changed in one test, such as a posted comment, does not carry into the next.
	 */
	@Before
	public void startService() throws Exception {
		service = new RedPackServiceStub(0);
		// start returns the base URL with a trailing slash, and WebServiceRequest appends the
		// service name to it.
		YYGYContants.webServiceUrl = service.start();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/**
	 * Polls every 10 ms for up to 10 seconds and fails with "timed out" after that. Idling the
	 * main looper each round runs the Handler messages that carry replies from the pool threads.
	 * Without that idle the condition could never become true. The other test classes use this
	 * method too.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * commit writes synchronously, so the id is stored before the next activity is built.
	 */
	static void signIn(String memberId) {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.edit().putString("userId", memberId).commit();
	}

	private static RedPackDetailAct open(String redPackId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPackDetailAct.class);
		intent.putExtra("currentOpenRedPackId", redPackId);
		// setup takes the activity through create, start and resume and makes its window visible.
		return Robolectric.buildActivity(RedPackDetailAct.class, intent).setup().get();
	}

	private static RedPackDetailAct openLoaded(String redPackId) throws InterruptedException {
		final RedPackDetailAct act = open(redPackId);
		waitFor(() -> act.list.getAdapter() != null && act.load.getVisibility() == View.GONE);
		return act;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static RedPackDetailCommentActAdapter comments(RedPackDetailAct act) {
		// The list wraps the comment adapter because it has header views, so positions here count
		// comments only, not the header.
		return (RedPackDetailCommentActAdapter) ((HeaderViewListAdapter) act.list.getAdapter()).getWrappedAdapter();
	}

	private static RedPackDetialCommentVo comment(RedPackDetailAct act, int position) {
		return (RedPackDetialCommentVo) comments(act).getItem(position);
	}

	/** A comment row as the list draws it, with its click listeners. */
	private static View row(RedPackDetailAct act, int position) {
		// Each call inflates a new row with no convertView. To see a change, a test must call row
		// again rather than keep an old view.
		return comments(act).getView(position, null, act.list);
	}

	private static void click(View root, int id) {
		root.findViewById(id).performClick();
		// Runs whatever the click posted to the main thread before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensRedPackWithHeaderAndComments() throws Exception {
		RedPackDetailAct act = openLoaded("rp1");
		assertEquals("红包发布者", text(act.list, R.id.redpack_detail_top_tv_name));
		assertEquals("8.88", text(act.list, R.id.redpack_detail_tv_price));
		assertEquals("新店开业,红包送给大家! 欢迎光临", text(act.list, R.id.redpack_detail_tv_content));
		assertEquals("评论(12)", text(act.list, R.id.redpack_detail_tv_commentNum));
		assertEquals("第一次抢到", comment(act, 0).getCommentContent());
		assertEquals(3, ((LinearLayout) act.list.findViewById(R.id.redpack_detail_ll_getPackList)).getChildCount());
		// Five images: a row of two and a row of three, each row within the content width.
		LinearLayout images = act.list.findViewById(R.id.redpack_detail_ll_img);
		assertEquals(2, images.getChildCount());
		LinearLayout three = (LinearLayout) images.getChildAt(1);
		int width = 0;
		for (int i = 0; i < three.getChildCount(); i++) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) three.getChildAt(i).getLayoutParams();
			width += params.width + params.leftMargin;
		}
		assertEquals(3, three.getChildCount());
		// Each image adds its width and left margin to the sum. The row of three must fit in the
		// screen width minus 30 dp.
		assertTrue(width <= YYGYContants.screenWidth - PublicUtil.dip2px(act, 30));
		assertEquals(View.VISIBLE, act.list.findViewById(R.id.redpack_detail_ll_earnMoney).getVisibility());
		assertEquals(View.VISIBLE, act.list.findViewById(R.id.redpack_detail_ll_addWx).getVisibility());
		assertEquals(View.VISIBLE, act.list.findViewById(R.id.redpack_detail_rel_money).getVisibility());

		// The second red pack has no receivers and no comments, so the empty views show and the
		// earn-money and Wx rows hide.
		RedPackDetailAct empty = openLoaded("rp2");
		assertEquals(View.VISIBLE, empty.list.findViewById(R.id.redpack_detail_ll_noredpack).getVisibility());
		assertEquals(View.GONE, empty.list.findViewById(R.id.redpack_detail_ll_earnMoney).getVisibility());
		assertEquals(View.GONE, empty.list.findViewById(R.id.redpack_detail_ll_addWx).getVisibility());
		assertEquals("已领取(0)", text(empty.list, R.id.redpack_detail_tv_getList_count));
		assertEquals(View.VISIBLE, empty.list.findViewById(R.id.redpack_detail_ll_null).getVisibility());

		// With no red-pack id in the intent, the activity finishes itself at once.
		assertTrue(open(null).isFinishing());
	}

	@Test
	public void failedLoadShowsErrorAndItsTapRetries() throws Exception {
		// The service answers an unknown red pack with an empty return element, which becomes
		// NO_DATA. The screen shows the same retry text for that as for a network failure.
		final RedPackDetailAct unknown = open("rp9");
		waitFor(() -> "加载失败,点击重试".equals(((TextView) unknown.load.getChildAt(1)).getText().toString()));

		// With the server stopped, the next call cannot connect and ends as WEB_ERROR.
		service.stop();
		final RedPackDetailAct act = open("rp1");
		waitFor(() -> "加载失败,点击重试".equals(((TextView) act.load.getChildAt(1)).getText().toString()));
		assertEquals(View.VISIBLE, act.load.getVisibility());
		// The new service listens on a new port, so the URL must be written again before the retry
		// tap.
		service = new RedPackServiceStub(0);
		YYGYContants.webServiceUrl = service.start();
		act.load.performClick();
		waitFor(() -> act.list.getAdapter() != null && act.load.getVisibility() == View.GONE);
		assertEquals("评论(12)", text(act.list, R.id.redpack_detail_tv_commentNum));
	}

	@Test
	public void footRefreshBringsTheNextPage() throws Exception {
		final RedPackDetailAct act = openLoaded("rp1");
		// The first page holds 10 of the 12 comments. Selecting near the end of the list triggers
		// the foot refresh for page 2.
		assertEquals(10, comments(act).getCount());
		act.list.setSelection(act.list.getCount() - 2);
		waitFor(() -> comments(act).getCount() == 12);
		// Twelve distinct ids show that page 2 was appended, not page 1 repeated.
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < 12; i++) {
			ids.add(comment(act, i).getCommentId());
		}
		assertEquals(12, ids.size());
	}

	@Test
	public void postsCommentAndRefusesEmptyText() throws Exception {
		signIn("m4");
		final RedPackDetailAct act = openLoaded("rp1");
		click(act.getWindow().getDecorView(), R.id.redpack_detail_ll_commenttip);
		assertEquals(View.VISIBLE, act.ll_comment.getVisibility());
		// An empty comment is refused on the device with a toast, before any dialog appears.
		click(act.getWindow().getDecorView(), R.id.redpack_detail_tv_comment);
		assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		// The text holds XML special characters to check that they survive the trip through the
		// SOAP envelope in both directions.
		act.et_comment.setText("好红包<&>");
		click(act.getWindow().getDecorView(), R.id.redpack_detail_tv_comment);
		waitFor(() -> "评论(13)".equals(text(act.list, R.id.redpack_detail_tv_commentNum)));
		// The reward toast uses its own view, and +2 is the coin amount the service returned for a
		// comment.
		assertEquals("+2", text(ShadowToast.getLatestToast().getView(), R.id.redpack_map_commenttip_tv_point));
		// The new comment comes first because the service sorts unpinned comments newest first.
		assertEquals("好红包<&>", comment(act, 0).getCommentContent());
		assertEquals(View.GONE, act.ll_comment.getVisibility());
	}

	@Test
	public void repliesToCommentAndTheAuthorGetsAMessage() throws Exception {
		signIn("m1");
		final RedPackDetailAct act = openLoaded("rp1");
		// A cancelled reply leaves the next comment top-level: 小明 gets no message below.
		click(row(act, 1), R.id.redpack_detail_tv_repply);
		click(act.getWindow().getDecorView(), R.id.redpack_tv_comment_cancel);
		click(act.getWindow().getDecorView(), R.id.redpack_detail_ll_commenttip);
		act.et_comment.setText("顶");
		click(act.getWindow().getDecorView(), R.id.redpack_detail_tv_comment);
		waitFor(() -> "评论(13)".equals(text(act.list, R.id.redpack_detail_tv_commentNum)));
		// The new comment took row 0, so row 1 is now the comment that was first before. Replying
		// to it should notify that comment's author.
		click(row(act, 1), R.id.redpack_detail_tv_repply);
		assertEquals("回复:阿强", act.et_comment.getHint().toString());
		act.et_comment.setText("谢谢");
		click(act.getWindow().getDecorView(), R.id.redpack_detail_tv_comment);
		waitFor(() -> "评论(14)".equals(text(act.list, R.id.redpack_detail_tv_commentNum)));

		// The service puts new messages at the front, so the reply is item 0 for its author. No
		// message reaches the pack owner, since the owner wrote the reply.
		signIn("m4");
		final RedPackMessageListAct messages = Robolectric.buildActivity(RedPackMessageListAct.class).setup().get();
		waitFor(() -> messages.load.getVisibility() == View.GONE);
		assertEquals("红包发布者回复了你的评论:谢谢", messages.listview.getAdapter().getItem(0));
		assertEquals(View.GONE, messages.ll_null.getVisibility());

		// A member with no messages sees the empty view.
		signIn("m3");
		final RedPackMessageListAct none = Robolectric.buildActivity(RedPackMessageListAct.class).setup().get();
		waitFor(() -> none.load.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, none.ll_null.getVisibility());
	}

	@Test
	public void likesAndUnlikesComment() throws Exception {
		signIn("m2");
		final RedPackDetailAct act = openLoaded("rp1");
		click(row(act, 0), R.id.redpack_detail_tv_clickGood);
		// isClickGood is the flag the service computes for the signed-in member. Count and color
		// are read from a freshly built row.
		waitFor(() -> "1".equals(comment(act, 0).getIsClickGood()));
		TextView count = row(act, 0).findViewById(R.id.redpack_detail_tv_goodCount);
		assertEquals("1", count.getText().toString());
		assertEquals(0xFFFF5620, count.getCurrentTextColor());

		click(row(act, 0), R.id.redpack_detail_tv_clickGood);
		waitFor(() -> "0".equals(comment(act, 0).getIsClickGood()));
		count = row(act, 0).findViewById(R.id.redpack_detail_tv_goodCount);
		// With no likes left, the count view shows a word instead of 0, in the other color.
		assertEquals("赞", count.getText().toString());
		assertEquals(0xFF666666, count.getCurrentTextColor());
	}

	@Test
	public void pinsAndDeletesThroughCommentMoreDialog() throws Exception {
		signIn("m1");
		final RedPackDetailAct act = openLoaded("rp1");
		// The service sorts pinned comments before all others, so pinning row 5 must move it to
		// row 0.
		final String pinned = comment(act, 5).getCommentId();
		click(row(act, 5), R.id.redpack_detail_tv_more);
		Dialog more = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, more.findViewById(R.id.redpack_more_dialog_tv_report).getVisibility());
		click(more.getWindow().getDecorView(), R.id.redpack_more_dialog_tv_top);
		waitFor(() -> pinned.equals(comment(act, 0).getCommentId()));

		click(row(act, 0), R.id.redpack_detail_tv_more);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.redpack_more_dialog_tv_delete);
		waitFor(() -> "评论(11)".equals(text(act.list, R.id.redpack_detail_tv_commentNum)));
		// Deleting the pinned comment drops the count to 11 and moves another comment into row 0.
		assertNotEquals(pinned, comment(act, 0).getCommentId());
	}

	@Test
	public void reportsThroughHeaderMoreDialog() throws Exception {
		signIn("m2");
		RedPackDetailAct act = openLoaded("rp1");
		// The header has its own more button. For m2 the menu offers report but not pin.
		click(act.list, R.id.redpack_detail_tv_more);
		Dialog more = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, more.findViewById(R.id.redpack_more_dialog_tv_top).getVisibility());
		click(more.getWindow().getDecorView(), R.id.redpack_more_dialog_tv_report);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(RedPackReportAct.class.getName(), intent.getComponent().getClassName());

		final RedPackReportAct report = Robolectric.buildActivity(RedPackReportAct.class, intent).setup().get();
		// An empty reason is refused on the device with a toast.
		click(report.getWindow().getDecorView(), R.id.redpack_report_btn_submit);
		assertEquals("请填写举报原因", ShadowToast.getTextOfLatestToast());
		((EditText) report.findViewById(R.id.redpack_report_et_reason)).setText("虚假信息");
		click(report.getWindow().getDecorView(), R.id.redpack_report_btn_submit);
		// The activity finishes once the service confirms. The service has then recorded exactly
		// one report holding the pack, member and reason.
		waitFor(report::isFinishing);
		assertEquals(1, service.reports.size());
		assertArrayEquals(new String[] {"rp1", "m2", "虚假信息"}, service.reports.get(0));
	}

	@Test
	public void gratuityGrowsTheBadge() throws Exception {
		signIn("m2");
		final RedPackDetailAct act = openLoaded("rp1");
		// The service adds the gratuity coin to the pack total, so the badge goes from 20 to 30
		// and the toast names the 10 coins spent.
		assertEquals("+20", text(act.list, R.id.redpack_detail_tv_coin_count));
		click(act.list, R.id.redpack_detail_ll_coin);
		waitFor(() -> "+30".equals(text(act.list, R.id.redpack_detail_tv_coin_count)));
		assertEquals("打赏成功,金币-10", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wxAndLinkDialogsShowNumberAndLink() throws Exception {
		RedPackDetailAct act = openLoaded("rp1");
		click(act.list, R.id.redpack_detail_ll_addWx);
		// Each tap opens a tip dialog whose message carries a value from the red-pack detail.
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.redpack_tip_dialog_tv_message).contains("hongbao2026"));
		click(act.list, R.id.redpack_detail_ll_earnMoney);
		assertEquals("https://www.example.com/redpack", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.redpack_tip_dialog_tv_message));
	}

	@Test
	public void getListOpensReceivers() throws Exception {
		RedPackDetailAct act = openLoaded("rp1");
		click(act.list, R.id.redpack_detail_tv_getList);
		// The started intent is replayed into a real RedPackGetPackListAct, which then fills its
		// list.
		final RedPackGetPackListAct list = Robolectric.buildActivity(RedPackGetPackListAct.class, shadowOf(act).getNextStartedActivity()).setup().get();
		final ListView listView = list.findViewById(R.id.redpack_getpacklist_listview);
		waitFor(() -> listView.getAdapter() != null);
		assertEquals(3, listView.getAdapter().getCount());
		View first = listView.getAdapter().getView(0, null, listView);
		assertEquals("小红", text(first, R.id.redpack_getredpacklist_item_tv_name));
		assertEquals("3.20元", text(first, R.id.redpack_getredpacklist_item_tv_price));
		assertEquals(View.VISIBLE, first.findViewById(R.id.redpack_getredpacklist_item_cardview_tip).getVisibility());
	}

	@Test
	public void countdownHoldsBackUntilItEnds() throws Exception {
		RedPackDetailAct act = openLoaded("rp1");
		// During the countdown, the top-bar back button is invisible and back presses do not
		// finish the activity.
		assertEquals(View.INVISIBLE, act.t_topmenu_btn_left.getVisibility());
		// idleFor advances main-looper time, and after one second the counter reads 4s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("4s", act.t_topmenu_tv_time.getText().toString());
		act.onBackPressed();
		assertFalse(act.isFinishing());

		// Five more seconds end the countdown. After that, the first back press only closes the
		// open comment bar, and the second finishes the activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, act.t_topmenu_btn_left.getVisibility());
		click(act.getWindow().getDecorView(), R.id.redpack_detail_ll_commenttip);
		act.onBackPressed();
		assertEquals(View.GONE, act.ll_comment.getVisibility());
		assertFalse(act.isFinishing());
		act.onBackPressed();
		assertTrue(act.isFinishing());
	}

	@Test
	public void topUserCardShowsPastTheHeader() throws Exception {
		final RedPackDetailAct act = openLoaded("rp1");
		assertEquals(View.GONE, act.cardView_topUserInfo.getVisibility());
		// Selecting position 2 scrolls past the header and shows the floating user card. Going
		// back to 0 hides it again.
		act.list.setSelection(2);
		waitFor(() -> act.cardView_topUserInfo.getVisibility() == View.VISIBLE);
		act.list.setSelection(0);
		waitFor(() -> act.cardView_topUserInfo.getVisibility() == View.GONE);
	}
}
