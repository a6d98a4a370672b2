/*
 * Runs one SOAP call off the main thread on a shared pool and posts the result string back through
 * the given Handler. The caller builds an instance with the call's parameters and passes it to
 * doRequest. run then calls WebServiceRequest.call, which returns marker strings instead of
 * throwing, so failures also arrive as a message.
 */
package cn.cyrenia.vertify.network.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A web-service call that runs on one shared pool and hands its answer to the handler as a
 * Message with the caller's what and the answer under "soresult".
 */
public class WebServicePool implements Runnable {
	/**
	 * The pool is static, so at most three calls from all instances run at once; later ones wait
	 * in the queue.
	 */
	private static final ExecutorService POOL = Executors.newFixedThreadPool(3);

	private int what;
	private Handler handler;
	private String paramName;
	private String paramValue;
	private String nameSpace;
	private String serviceName;
	private String methodName;

	public WebServicePool(int what, Handler handler, String paramName, String paramValue, String nameSpace, String serviceName, String methodName) {
		this.what = what;
		this.handler = handler;
		this.paramName = paramName;
		this.paramValue = paramValue;
		this.nameSpace = nameSpace;
		this.serviceName = serviceName;
		this.methodName = methodName;
	}

	/**
	 * The argument is queued, not this instance. The test passes the instance to itself.
	 */
	public void doRequest(WebServicePool request) {
		POOL.execute(request);
	}

	@Override
	public void run() {
		Bundle data = new Bundle();
		data.putString("soresult", WebServiceRequest.call(nameSpace, serviceName, methodName, paramName, paramValue));
		Message msg = handler.obtainMessage(what);
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
