/*
 * Checks that the managers' network calls hand their callbacks String messages when the API can't
 * be reached or answers with text that is not JSON. Each test fires several calls at once and then
 * waits until the shared answers list reaches the expected count.
 */
package com.dravaren.isl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravaren.isl.activities.LoginusingActivity;
import com.dravaren.isl.managers.NewsManager;
import com.dravaren.isl.managers.PredictManager;
import com.dravaren.isl.managers.UserManager;
import com.dravaren.isl.webservice.AsyncTaskCallBack;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** A call that fails, or gets an answer that is not JSON, reaches its callback as a message. */
public class ManagersTest extends AppTest {

	/**
	 * Collects the result of every counted callback in arrival order, and the tests wait on its
	 * size. Results sent through the three-argument overload are never added, so they don't count.
	 */
	private final List<Object> answers = new ArrayList<Object>();
	private final AsyncTaskCallBack callBack = new AsyncTaskCallBack() {
		public void onFinish(int responseCode, Object result) {
			answers.add(result);
		}

		public void onFinish(int responseCode, String result) {
			answers.add(result);
		}

		// Pagination answers are dropped, so answers holds only the two-argument results.
		public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {
		}
	};

	@Test
	public void failedCallsAnswerMessages() throws Exception {
		// Stopping the shared API server first makes every call below fail to connect.
		api.stop();
		Activity activity = launch(intent(LoginusingActivity.class));
		NewsManager.getInstance().getNews(activity, callBack, 0);
		UserManager.getInstance().getUserDetails(activity, callBack, 0, "1001");
		PredictManager.getInstance().predictMygoal(activity, callBack, 0, "1", "1", "1", "1", "1001");
		// Three calls must give four answers, so at least one manager reports more than once;
		// waitFor blocks until all have come back.
		waitFor(() -> answers.size() == 4);
		// Only these two messages are required. The other answers may repeat them, but each one
		// must be a String and not a parsed object.
		assertTrue(answers.containsAll(asList("Something went wrong", "Finished")));
		for (Object answer : answers) {
			assertTrue(answer instanceof String);
		}
	}

	@Test
	public void answersThatAreNotJsonBecomeMessages() throws Exception {
		// Port 0 lets the system pick a free loopback port, which is read back below for the
		// isl.api setting.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Status 200 with length 0 sends a chunked body, so the only thing wrong for the app
			// is that the content is plain text.
			exchange.sendResponseHeaders(200, 0);
			exchange.getResponseBody().write("Service unavailable".getBytes());
			exchange.close();
		});
		server.start();
		System.setProperty("isl.api", "http://127.0.0.1:" + server.getAddress().getPort());
		Activity activity = launch(intent(LoginusingActivity.class));
		NewsManager.getInstance().getNews(activity, callBack, 0);
		PredictManager.getInstance().getMyPredictions(activity, callBack, 0, null, "1001");
		// The server is stopped only after both answers are in, so neither call sees a refused
		// connection instead.
		waitFor(() -> answers.size() == 2);
		server.stop(0);
		// Comparing whole lists also proves that no third answer came and that both managers gave
		// the same message.
		assertEquals(asList("Server error", "Server error"), answers);
	}
}
