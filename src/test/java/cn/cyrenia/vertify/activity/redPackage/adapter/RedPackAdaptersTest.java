/*
 * Checks three list adapters by asking each for a row with a ListView as parent and reading the
 * row's views. Items are built from JSON strings with Gson, so the JSON keys must match the VO
 * field names. Only the member-list test starts a local RedPackServiceStub, because only that row
 * loads an image over HTTP.
 */
package cn.cyrenia.vertify.activity.redPackage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.vo.redpack.RedPackInviDetailListVo;
import cn.cyrenia.mcd.vo.redpack.RedPackInviRuleVo;
import cn.cyrenia.mcd.vo.redpack.RedPackMyChangeListVo;
import cn.cyrenia.vertify.activity.redPackage.RedPackDetailActTest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.RedPackServiceStub;

/** The adapters that no screen of this part uses yet, each through a real list. */
@RunWith(RobolectricTestRunner.class)
public class RedPackAdaptersTest {
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The ListView is only the parent passed to getView.
	 */
	private final ListView parent = new ListView(context);

	private static <T> ArrayList<T> list(String json, Class<T> type) {
		// getParameterized builds the ArrayList<T> type at run time. Gson then creates T objects;
		// with a raw ArrayList.class it would create maps instead.
		return new Gson().fromJson(json, TypeToken.getParameterized(ArrayList.class, type).getType());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void inviMemberListShowsAvatarNameAndTime() throws Exception {
		RedPackServiceStub service = new RedPackServiceStub(0);
		String base = service.start();
		// Only the first member has a head URL, under the service's /img/ path, which always
		// answers with a PNG. The second member has none.
		RedPackInviMemberListAdapter adapter = new RedPackInviMemberListAdapter(context, list("[{\"userName\":\"小红\",\"time\":\"12-01\",\"userHeadUrl\":\"" + base
				+ "img/a.png\"},{\"userName\":\"小明\",\"time\":\"12-02\"}]", RedPackInviDetailListVo.class));
		View row = adapter.getView(0, null, parent);
		assertEquals("小红", text(row, R.id.redpack_invi_memberlist_item_tv_name));
		assertEquals("12-01", text(row, R.id.redpack_invi_memberlist_item_tv_time));
		final ImageView head = row.findViewById(R.id.redpack_invi_memberlist_item_img);
		// The avatar loads asynchronously, so the test polls until a drawable is set.
		RedPackDetailActTest.waitFor(() -> head.getDrawable() != null);
		// The server is stopped before the row is reused. A drawable left on the recycled image
		// view therefore comes from the first load.
		service.stop();
		// A recycled row shows the next member.
		assertEquals("小明", text(adapter.getView(1, row, parent), R.id.redpack_invi_memberlist_item_tv_name));
		assertNotNull(head.getDrawable());
	}

	@Test
	public void inviRuleShowsTitleAndContent() {
		View row = new RedPackInviRuleAdapter(context, list("[{\"title\":\"规则一\",\"content\":\"邀请得红包\"}]", RedPackInviRuleVo.class)).getView(0, null, parent);
		assertEquals("规则一", text(row, R.id.redpack_map_invifriend_dialog_item_tv_title));
		assertEquals("邀请得红包", text(row, R.id.redpack_map_invifriend_dialog_item_tv_content));
	}

	@Test
	public void memberChangeShowsMoneyOrCoinByType() {
		ArrayList<RedPackMyChangeListVo> changes = list("[{\"title\":\"打赏\",\"time\":\"12-01\",\"money\":\"1.50\",\"coin\":\"10\"}]", RedPackMyChangeListVo.class);
		// The same text view shows the money field for ADAPTER_TYPE_CHANGE and the coin field for
		// ADAPTER_TYPE_COIN.
		View row = new RedPackMemberChangeAdapter(context, changes, RedPackMemberChangeAdapter.ADAPTER_TYPE_CHANGE).getView(0, null, parent);
		assertEquals("打赏", text(row, R.id.redpack_member_change_item_tv_title));
		assertEquals("1.50", text(row, R.id.redpack_member_change_item_tv_money));
		row = new RedPackMemberChangeAdapter(context, changes, RedPackMemberChangeAdapter.ADAPTER_TYPE_COIN).getView(0, null, parent);
		assertEquals("10", text(row, R.id.redpack_member_change_item_tv_money));
	}
}
