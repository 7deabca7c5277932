/*
 * Lazily created hub that owns the HTTP module, the socket module and the async task worker. init
 * starts the HTTP thread and the task worker and can create the socket module, which starts only
 * when SocketConfig supplies host, port and handler. updata then drives all three modules on the
 * calling thread. The addHttpTask overloads fill in defaults and end in one method that builds a
 * pooled HttpTask. Requests and tasks added before init are dropped without notice.
 */
package com.Velnenor.plugins.module;

import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.net.AbsGameSocketModule;
import com.Velnenor.plugins.net.IGameSocketHandle;
import com.Velnenor.plugins.net.SocketNIO;

import java.nio.ByteBuffer;

public class ModuleMag {
	private static ModuleMag _mInstance;
	private AsynTaskModule _mAsynTaskM;
	private HttpModule _mHttpM;
	private AbsGameSocketModule _mSocketM;

	private ModuleMag() {

	}

	/**
	 * Creates the socket thread but does not start it; SocketConfig starts it.
	 */
	private void createSocketM() {
		if (_mSocketM == null) {
			_mSocketM = new SocketNIO();
			_mSocketM.setName("Socket Connect M");
		}
	}

	public static ModuleMag getInstance() {
		if (_mInstance == null) {
			_mInstance = new ModuleMag();
		}

		return _mInstance;
	}

	/**
	 * 
	 * @param handle
	 * @param host
	 *            服务器域名
	 * @param port
	 *            端口号
	 */
	public void SocketConfig(IGameSocketHandle handle, String host, int port) {
		createSocketM();
		_mSocketM.init(host, port, handle);
		// Starting only from the NEW state keeps a repeated SocketConfig call from calling start
		// twice, which Thread rejects with IllegalThreadStateException.
		if (_mSocketM != null && _mSocketM.getState() == Thread.State.NEW) {
			_mSocketM.start();
		}
	}

	/**
	 * 添加一个多线程任务
	 * 
	 * @param task
	 */
	public void addAsynTask(AsynTask task) {
		if (_mAsynTaskM != null) {
			_mAsynTaskM.addTask2Arr(task);
		}
	}

	/**
	 * Sends a GET with empty content and no error callback.
	 */
	public void addHttpTask(String url, IEventCallBack compBack) {
		this.addHttpTask(url, "", compBack);
	}

	public void addHttpTask(String url, String content, IEventCallBack compBack) {
		// This null is the data argument, because it matches the only four-argument overload. The
		// result is a GET with no error callback.
		this.addHttpTask(url, content, compBack, null);
	}

	public void addHttpTask(String url, String content,
			IEventCallBack compBack, IEventCallBack errorBack, Object data) {
		this.addHttpTask(url, content, compBack, errorBack, data,
				"GET");
	}

	/**
	 * 增加http请求,回调都是在主线程
	 * 
	 * @param url
	 *            地址
	 * @param content
	 *            发送的数据
	 * @param compBack
	 *            成功的回调
	 * @param errorBack
	 *            错误的回调 ,可以不处理
	 * @param data
	 *            附带的数据
	 * @param method
	 *            提交方式 GET/POST
	 */
	public void addHttpTask(String url, String content,
			IEventCallBack compBack, IEventCallBack errorBack, Object data,
			String method) {
		// The request is ignored if HTTP was never initialized.
		if (_mHttpM != null) {
			HttpTask task = HttpTask.getTask(url, content, data, compBack,
					errorBack, method);
			_mHttpM.addHttpTask(task);
		}
	}

	public void addHttpTask(String url, String content,
			IEventCallBack compBack, Object data) {
		this.addHttpTask(url, content, compBack, data, "GET");
	}

	public void addHttpTask(String url, String content,
			IEventCallBack compBack, Object data, String method) {
		this.addHttpTask(url, content, compBack, null, data, method);
	}

	/**
	 * Does nothing until the socket module exists.
	 */
	public void connectSocket() {
		if (_mSocketM != null) {
			_mSocketM.reconnect();
		}
	}

	public AbsGameSocketModule getSocketMod() {
		return _mSocketM;
	}

	/**
	 * 初始化 Http, Socket 和多线程任务
	 */
	public void init() {
		init(true,true);
	}

	/**
	 * 初始化 Http, Socket 和多线程任务
	 * 
	 * @param isUseHttp
	 *            是否使用Http,默认为true
	 * @param enableSocket
	 *            是否使用Socket,默认为true
	 */
	public void init(boolean isUseHttp,boolean enableSocket) {
		if (isUseHttp) {
			// The null check makes repeated init calls reuse the running thread instead of
			// starting another.
			if (_mHttpM == null) {
				_mHttpM = HttpModule.getInstance();
				_mHttpM.setName("Http Connect T");
				if (_mHttpM.getState() == Thread.State.NEW) {
					_mHttpM.start();
				}
			}
		}
		
		if (enableSocket) {
			createSocketM();
		}

		// The task worker is created whatever the flags are.
		if (_mAsynTaskM == null) {
			_mAsynTaskM = new AsynTaskModule();
			_mAsynTaskM.setName("AsynTask T");
			if (_mAsynTaskM.getState() == Thread.State.NEW) {
				_mAsynTaskM.start();
			}

		}
	}

	/**
	 * Each module's update runs on the caller's thread. The task worker delivers at most one
	 * finished callback per call.
	 */
	public void updata() {
		if (_mHttpM != null) {
			_mHttpM.updata();
		}

		if (_mSocketM != null) {
			_mSocketM.update();
		}

		if (_mAsynTaskM != null) {
			_mAsynTaskM.update();
		}
	}

	public void writeSocket(ByteBuffer buffer) {
		if (_mSocketM != null) {
			_mSocketM.writeBuffer(buffer);
		}
	}

}
