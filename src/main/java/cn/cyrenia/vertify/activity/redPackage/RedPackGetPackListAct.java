/*
 * Loads the members who received one red pack. onCreate reads the red-pack id from the intent,
 * shows the loading cover and sends a getRedPackGetList request. The handler gets the raw reply on
 * the main thread and shows either a tappable error or the list. Tapping the error sends the same
 * request again.
 */
package cn.cyrenia.vertify.activity.redPackage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import cn.cyrenia.ckj11271333.HQCHApplication;
import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.vo.redpack.RedPackGetPacketListVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.vertify.activity.AppBaseAct;
import cn.cyrenia.vertify.activity.redPackage.adapter.RedPackGetPackListActAdapter;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Who received the red pack given as currentOpenRedPackId.
 */
public class RedPackGetPackListAct extends AppBaseAct {
	private LoadDataProgress load;
	private ListView listView;
	/**
	 * Read once in onCreate and reused by every retry.
	 */
	private String redPackId;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The reply arrives in the message's data under the key soresult.
			String result = msg.getData().getString("soresult");
			if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
				// A fully opaque error with tapping enabled and the spinner hidden.
				load.showError(R.string.loadfail, true, false, "255");
			} else {
				load.hidden();
				ArrayList<RedPackGetPacketListVo> packets = JsonParserDyn.parseJson2List(result,
						new TypeToken<ArrayList<RedPackGetPacketListVo>>() {
						}.getType(), "userGetList");
				listView.setAdapter(new RedPackGetPackListActAdapter(RedPackGetPackListAct.this, packets));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redpack_getpacklist);
		initTopMenu(R.string.redpack_getlist_title);
		redPackId = getIntent().getStringExtra("currentOpenRedPackId");
		listView = findViewById(R.id.redpack_getpacklist_listview);
		load = findViewById(R.id.wid_loaddata);
		load.setInterfaceRef(new IReloadDataProgress() {
			@Override
			public void reloadData() {
				requestList();
			}
		});
		// The cover goes up before the first request, so the list stays hidden until the reply.
		load.show();
		requestList();
	}

	private void requestList() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", HQCHApplication.CLIENT_FLAG);
		map.put("memberId", getUserId_2());
		map.put("redPackId", redPackId);
		// The body is the map as JSON, holding appId, memberId from preferences and redPackId; the
		// reply goes to handler.
		WebServicePool requestPool = new WebServicePool(1, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", RedPackContants.WS_REDPACK, RedPackContants.METHOD_GETREDPACKGETLIST);
		requestPool.doRequest(requestPool);
	}
}
