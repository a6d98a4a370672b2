/*
 * Shows the member's red-pack messages. ButterKnife binds the annotated fields after
 * setContentView. onCreate then shows the loading cover and asks getRedPackMessageList for this
 * member. The handler shows a tappable error, or the messages as plain text rows with an
 * empty-state view when there are none.
 */
package cn.cyrenia.vertify.activity.redPackage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.ckj11271333.HQCHApplication;
import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView4;
import cn.cyrenia.vertify.activity.AppBaseAct;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in member's red-pack messages, one text row each.
 */
public class RedPackMessageListAct extends AppBaseAct {
	/**
	 * Filled by ButterKnife.bind in onCreate; the fields are package-private because the generated
	 * binder assigns them directly.
	 */
	@BindView(R.id.t_topmenu_rel)
	RelativeLayout t_topmenu_rel;
	@BindView(R.id.t_topmenu_tv_title)
	TextView t_topmenu_tv_title;
	@BindView(R.id.t_topmenu_btn_left)
	Button t_topmenu_btn_left;
	@BindView(R.id.wid_loaddata)
	LoadDataProgress load;
	@BindView(R.id.redpack_message_listview)
	PullDownListView4 listview;
	@BindView(R.id.redpack_message_ll_null)
	LinearLayout ll_null;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String result = msg.getData().getString("soresult");
			if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result)) {
				load.showError(R.string.loadfail, true, false, "255");
			} else {
				load.hidden();
				// Each element of messageList must be a JSON string; an object there fails to
				// parse into String.
				ArrayList<String> messages = JsonParserDyn.parseJson2List(result,
						new TypeToken<ArrayList<String>>() {
						}.getType(), "messageList");
				// The empty-state view shows only for an empty array.
				ll_null.setVisibility(messages.size() == 0 ? View.VISIBLE : View.GONE);
				// simple_list_item_1 shows each string in a single TextView row.
				listview.setAdapter(new ArrayAdapter<String>(RedPackMessageListAct.this, android.R.layout.simple_list_item_1, messages));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redpack_message_list);
		// Must follow setContentView, since it looks the ids up in the inflated layout; the bound
		// fields are null until then.
		ButterKnife.bind(this);
		initTopMenu(R.string.redpack_message_title);
		load.setInterfaceRef(new IReloadDataProgress() {
			@Override
			public void reloadData() {
				requestMessages();
			}
		});
		// The cover goes up before the request and stays until the reply.
		load.show();
		requestMessages();
	}

	private void requestMessages() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("appId", HQCHApplication.CLIENT_FLAG);
		map.put("memberId", getUserId_2());
		// The body holds only appId and memberId.
		WebServicePool requestPool = new WebServicePool(1, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", RedPackContants.WS_REDPACK, RedPackContants.METHOD_GETREDPACKMESSAGELIST);
		requestPool.doRequest(requestPool);
	}
}
