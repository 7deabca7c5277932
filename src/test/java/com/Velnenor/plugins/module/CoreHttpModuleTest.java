/*
 * Checks that answers from the HTTP module's thread are only queued, and reach callbacks when the
 * game thread calls updata. Each test sends tasks through addHttpTask and waits on a latch that
 * the answering thread counts down. It then calls updata on the test thread and reads what the
 * callbacks recorded. Finished tasks are expected back in the object pool.
 */
package com.Velnenor.plugins.module;

import static org.junit.Assert.*;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.HttpConnectEvent;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/**
 * Gdx.net is a fake that answers each request from another thread with "re:" + its content.
 */
public class CoreHttpModuleTest {
	private CountDownLatch _mAnswered;
	private final ArrayList<String> _mResults = new ArrayList<String>();

	@Before
	public void setUp() {
		// Any Net method call is treated as a request: argument 0 is the request and argument 1
		// its listener.
		Gdx.net = (Net) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Net.class },
				(proxy, method, args) -> {
					Net.HttpRequest req = (Net.HttpRequest) args[0];
					Net.HttpResponseListener listener = (Net.HttpResponseListener) args[1];
					String body = "re:" + req.getContent();
					// The response answers getResultAsString with the body and null for every
					// other method.
					Net.HttpResponse res = (Net.HttpResponse) Proxy.newProxyInstance(getClass().getClassLoader(),
							new Class<?>[] { Net.HttpResponse.class }, (p, m, a) -> m.getName().equals("getResultAsString") ? body : null);
					// The latch counts down only after the listener returns, so a passed await
					// means the module already holds the response.
					new Thread(() -> {
						listener.handleHttpResponse(res);
						// _mAnswered is read when the thread runs, so each test sets a fresh latch
						// before sending.
						_mAnswered.countDown();
					}).start();
					return null;
				});
		HttpModule module = HttpModule.getInstance();
		// The module is a singleton thread that outlives each test, and a Java thread may be
		// started only once, so it is started only while still NEW.
		if (module.getState() == Thread.State.NEW) {
			module.start();
		}
	}

	private HttpTask send(String content, IEventCallBack<Event> callBack) {
		// The address is never contacted because Gdx.net was replaced in setUp.
		HttpTask task = HttpTask.getTask("http://127.0.0.1:9/x", content, null, callBack, null, "GET");
		HttpModule.getInstance().addHttpTask(task);
		return task;
	}

	private final IEventCallBack<Event> _mRecord = e -> _mResults
			.add(Thread.currentThread().getName() + "|" + ((HttpConnectEvent) e).getHttpTarget().getStrRes());

	@Test
	public void resultsArriveOnlyThroughUpdataOnTheCallersThread() throws Exception {
		_mAnswered = new CountDownLatch(1);
		send("a=1", _mRecord);
		assertTrue(_mAnswered.await(5, TimeUnit.SECONDS));
		// Gives the module's own thread time to act, so an early delivery would already show
		// before the check.
		Thread.sleep(50);
		assertTrue("not delivered before updata", _mResults.isEmpty());
		HttpModule.getInstance().updata();
		// The recorded thread name is the test thread's, so delivery runs on whichever thread
		// calls updata.
		assertEquals("[" + Thread.currentThread().getName() + "|re:a=1]", _mResults.toString());
		HttpModule.getInstance().updata();
		assertEquals("delivered once", 1, _mResults.size());
	}

	@Test
	public void aThrowingCallbackDoesNotStopTheOthersAndAllArePooled() throws Exception {
		_mAnswered = new CountDownLatch(1);
		HttpTask bad = send("b", e -> {
			throw new IllegalStateException("bad json");
		});
		assertTrue(_mAnswered.await(5, TimeUnit.SECONDS));
		_mAnswered = new CountDownLatch(1);
		HttpTask good = send("c", _mRecord);
		assertTrue(_mAnswered.await(5, TimeUnit.SECONDS));
		HttpModule.getInstance().updata();
		assertEquals(1, _mResults.size());
		assertTrue(_mResults.get(0).endsWith("|re:c"));
		// Both tasks come back from the pool, good first and then bad, even though bad's callback
		// threw during delivery.
		assertSame(good, ObjPool.getInstance().getObjFromPool(HttpTask.class));
		assertSame(bad, ObjPool.getInstance().getObjFromPool(HttpTask.class));
	}
}
