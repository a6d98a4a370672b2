/*
 * Sends real SOAP calls through WebServicePool to a local RedPackServiceStub and checks the string
 * that reaches the Handler. The handler runs on the main looper, so call waits with
 * RedPackDetailActTest.waitFor, which idles that looper. The test covers a normal answer, an empty
 * answer and two kinds of failure.
 */
package cn.cyrenia.vertify.network.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.cyrenia.ckj11271333.YYGYContants;
import cn.cyrenia.vertify.activity.redPackage.RedPackContants;
import cn.cyrenia.vertify.activity.redPackage.RedPackDetailActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.RedPackServiceStub;

@RunWith(RobolectricTestRunner.class)
public class WebServicePoolTest {
	/** The answer that reaches the handler, which also gets the caller's what. */
	private static String call(String method, String json) throws InterruptedException {
		final String[] answer = new String[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The handler runs on the test thread while waitFor idles the looper, so a failed
				// assertion here fails the test.
				assertEquals(7, msg.what);
				answer[0] = msg.getData().getString("soresult");
			}
		};
		// "json" is the name of the single parameter element, and its text is the JSON request.
		WebServicePool requestPool = new WebServicePool(7, handler, "json", json, "http://ws.app.example", RedPackContants.WS_REDPACK, method);
		requestPool.doRequest(requestPool);
		RedPackDetailActTest.waitFor(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void failedCallsAndEmptyAnswersReachTheHandlerAsMarkers() throws Exception {
		RedPackServiceStub service = new RedPackServiceStub(0);
		YYGYContants.webServiceUrl = service.start();
		assertTrue(call(RedPackContants.METHOD_GETREDPACKDETAIL, "{\"redPackId\":\"rp1\"}").contains("\"redPackMoney\":\"8.88\""));
		// The service answers an unknown red pack with an empty return element, which becomes
		// NO_DATA.
		assertEquals(WebServiceRequest.NO_DATA, call(RedPackContants.METHOD_GETREDPACKDETAIL, "{\"redPackId\":\"rp9\"}"));
		// The service fails an unknown method with an HTTP error.
		assertEquals(WebServiceRequest.WEB_ERROR, call("noSuchMethod", "{\"redPackId\":\"rp1\",\"memberId\":\"m1\"}"));
		service.stop();
		// With the server stopped the connection is refused, and that also ends as WEB_ERROR.
		assertEquals(WebServiceRequest.WEB_ERROR, call(RedPackContants.METHOD_GETREDPACKDETAIL, "{\"redPackId\":\"rp1\"}"));
	}
}
