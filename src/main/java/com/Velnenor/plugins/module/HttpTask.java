/*
 * Pooled HTTP request record. getTask takes a task from ObjPool or builds one, and handle builds a
 * libGDX request and sends it through Gdx.net. The listener stores the outcome and hands the task
 * to HttpModule's end queue. callBack then fires the success or error callback with a pooled
 * HttpConnectEvent. objClean clears the fields and frees the request so the task can be reused.
 */
package com.Velnenor.plugins.module;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.HttpConnectEvent;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.Fun;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.Pools;

public class HttpTask implements IPool {

	IEventCallBack<Event> _mCallBackFun;
	String _mContent;
	/**
	 * Set true whenever a response arrives, whatever its HTTP status. A 404 therefore still takes
	 * the success path, and only getResStatus tells the two apart.
	 */
	private boolean _mContentIsOk;
	Object _mData;
	IEventCallBack<Event> _mErrorFun;
	private Net.HttpRequest _mHttpRequest;
	String _mMethod;
	private String _mResStr;
	private HttpStatus _mStatus;
	String _mUrl;

	// 结果交给HttpModule, 回调在updata里执行
	private Net.HttpResponseListener ICOnHttpConnect = new Net.HttpResponseListener() {

		@Override
		public void cancelled() {
			_mContentIsOk = false;
			HttpModule.getInstance().addTask2EndArr(HttpTask.this);
			Fun.echoMsg(_mUrl + "----连接被取消了!");

		}

		@Override
		public void failed(Throwable t) {
			_mContentIsOk = false;
			HttpModule.getInstance().addTask2EndArr(HttpTask.this);
			Fun.handleError(t);
		}

		@Override
		public void handleHttpResponse(Net.HttpResponse httpResponse) {
			_mStatus = httpResponse.getStatus();
			// The body is read here, once, because the response stream can be consumed only one
			// time.
			_mResStr = httpResponse.getResultAsString();
			_mContentIsOk = true;
			HttpModule.getInstance().addTask2EndArr(HttpTask.this);

		}
	};

	/**
	 * One builder shared by all tasks. newRequest gives it a fresh request each time, so settings
	 * from earlier tasks do not carry over.
	 */
	private static HttpRequestBuilder _mHttpBuilder;

	private HttpTask(String url, String content, Object data,
			IEventCallBack<Event> callBack, IEventCallBack<Event> errorCallBack,
			String method) {
		init(url, content, data, callBack, errorCallBack, method);
	}

	private static Net.HttpRequest getHttpRequest(HttpTask task) {
		if (_mHttpBuilder == null) {
			_mHttpBuilder = new HttpRequestBuilder();
		}

		HttpRequestBuilder httpRequestBuild = _mHttpBuilder.newRequest();
		httpRequestBuild.method(task._mMethod);
		httpRequestBuild.url(task._mUrl);
		httpRequestBuild.content(task._mContent);
		httpRequestBuild.timeout(10000);// 连接超时10000毫秒
		return httpRequestBuild.build();
	}

	/**
	 * Reuses a pooled task when one exists. Either way, init sets the fields.
	 */
	static HttpTask getTask(String url, String content, Object data,
			IEventCallBack<Event> callBack, IEventCallBack<Event> errorCallBack,
			String method) {
		HttpTask task = ObjPool.getInstance().getObjFromPool(HttpTask.class);
		if (task == null) {
			task = new HttpTask(url, content, data, callBack, errorCallBack,
					method);
		} else {
			task.init(url, content, data, callBack, errorCallBack, method);
		}

		return task;
	}

	private void init(String url, String content, Object data,
			IEventCallBack<Event> callBack, IEventCallBack<Event> errorCallBack,
			String method) {
		_mContent = content;
		_mUrl = url;
		_mMethod = method;
		_mData = data;
		_mCallBackFun = callBack;
		_mErrorFun = errorCallBack;
		// Resetting the flag keeps a reused task from reporting an earlier success.
		_mContentIsOk = false;
	}

	/**
	 * Only one branch can run, chosen by the success flag, and a null callback for that branch
	 * means nothing fires. Each event goes back to the pool right after the call, so a callback
	 * that keeps the event would see it reused.
	 */
	void callBack() {
		if (_mContentIsOk && _mCallBackFun != null) {
			HttpConnectEvent httpEvt = HttpConnectEvent
					.getObj(this, "http_sc_ok");
			_mCallBackFun.onEventCallBack(httpEvt);
			ObjPool.getInstance().addPool(httpEvt);
		}

		if (!_mContentIsOk && _mErrorFun != null) {
			HttpConnectEvent httpEvt = HttpConnectEvent.getObj(this,
					"http_sc_error");
			_mErrorFun.onEventCallBack(httpEvt);
			ObjPool.getInstance().addPool(httpEvt);
		}
	}

	public Object getData() {
		return _mData;
	}

	public HttpStatus getResStatus() {
		return _mStatus;
	}

	public String getStrRes() {
		return _mResStr;
	}

	/**
	 * 处理请求
	 */
	void handle() {
		// The request is kept so that objClean can return it to libGDX's pools.
		_mHttpRequest = getHttpRequest(this);
		Gdx.net.sendHttpRequest(_mHttpRequest, ICOnHttpConnect);
	}

	public boolean isOK() {
		return _mContentIsOk;
	}

	@Override
	public void objClean() {
		_mContent = "";
		_mUrl = "";
		_mMethod = "";
		_mResStr = "";
		_mData = null;
		_mCallBackFun = null;
		Pools.free(_mHttpRequest);
		_mHttpRequest = null;
		this._mContentIsOk = false;
		_mErrorFun = null;
		_mStatus = null;
	}
}
