package cn.cyrenia.vertify.activity.redPackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.ckj11271333.YYGYContants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import stubs.RedPackServiceStub;

@RunWith(RobolectricTestRunner.class)
public class RedPackDetailActTest {
	private RedPackServiceStub service;

	@Before
	public void startService() throws Exception {
		service = new RedPackServiceStub(0);
		YYGYContants.webServiceUrl = service.start();
	}

	@After
	public void stopService() {
		service.stop();
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static void signIn(String memberId) {
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.edit().putString("userId", memberId).commit();
	}

	private RedPackDetailAct open(String redPackId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPackDetailAct.class);
		intent.putExtra("currentOpenRedPackId", redPackId);
		final RedPackDetailAct act = Robolectric.buildActivity(RedPackDetailAct.class, intent).setup().get();
		waitFor(() -> act.list.getAdapter() != null && act.load.getVisibility() == View.GONE);
		return act;
	}

	private static String text(RedPackDetailAct act, int id) {
		return ((TextView) act.list.findViewById(id)).getText().toString();
	}

	@Test
	public void opensRedPackWithHeaderAndComments() throws Exception {
		RedPackDetailAct act = open("rp1");
		assertEquals("红包发布者", text(act, R.id.redpack_detail_top_tv_name));
		assertEquals("8.88", text(act, R.id.redpack_detail_tv_price));
		assertEquals("新店开业,红包送给大家! 欢迎光临", text(act, R.id.redpack_detail_tv_content));
		assertEquals("评论(12)", text(act, R.id.redpack_detail_tv_commentNum));
		assertEquals(3, ((LinearLayout) act.list.findViewById(R.id.redpack_detail_ll_getPackList)).getChildCount());
		assertEquals(2, ((LinearLayout) act.list.findViewById(R.id.redpack_detail_ll_img)).getChildCount());
		assertEquals(View.VISIBLE, act.list.findViewById(R.id.redpack_detail_ll_earnMoney).getVisibility());
		assertEquals(View.VISIBLE, act.list.findViewById(R.id.redpack_detail_ll_addWx).getVisibility());
	}
}
