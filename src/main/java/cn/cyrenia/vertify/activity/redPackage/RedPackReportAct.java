/*
 * Lets the member report one red pack. The submit button refuses an empty reason, then shows the
 * loading dialog and sends submitRedPackReport with the red-pack id from the intent. The handler
 * dismisses the dialog; on success it toasts and closes the screen, otherwise checkResult toasts
 * the failure.
 */
package cn.cyrenia.vertify.activity.redPackage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import cn.cyrenia.ckj11271333.HQCHApplication;
import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.more.StringUtil;
import cn.cyrenia.vertify.activity.AppBaseAct;
import cn.cyrenia.vertify.network.request.WebServicePool;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the red pack given as currentOpenRedPackId, with the reason the member writes.
 */
public class RedPackReportAct extends AppBaseAct {
	private EditText et_reason;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed first on every reply, success or not, so the dialog that cannot be
			// cancelled never stays up.
			loadDialog.dismiss();
			if (checkResult(msg.getData().getString("soresult"), "举报失败")) {
				initToast("举报成功");
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redpack_report);
		initTopMenu(R.string.redpack_report_title);
		// Created here so it exists before any click can show it or any reply can dismiss it.
		loadDialog = createLoadingDialog(R.string.loaddata);
		et_reason = findViewById(R.id.redpack_report_et_reason);
		findViewById(R.id.redpack_report_btn_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reason = et_reason.getText().toString();
				// Only empty text is refused; spaces alone pass.
				if (StringUtil.isNull(reason)) {
					initToast("请填写举报原因");
					return;
				}
				loadDialog.show();
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("appId", HQCHApplication.CLIENT_FLAG);
				map.put("memberId", getUserId_2());
				// Read on each tap, not stored.
				map.put("redPackId", getIntent().getStringExtra("currentOpenRedPackId"));
				map.put("reportContent", reason);
				WebServicePool requestPool = new WebServicePool(1, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", RedPackContants.WS_REDPACK, RedPackContants.METHOD_SUBMITREDPACKREPORT);
				requestPool.doRequest(requestPool);
			}
		});
	}
}
