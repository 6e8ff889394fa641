package com.dravaren.isl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dravaren.isl.activities.LoginusingActivity;
import com.dravaren.isl.managers.NewsManager;
import com.dravaren.isl.managers.PredictManager;
import com.dravaren.isl.managers.UserManager;
import com.dravaren.isl.webservice.AsyncTaskCallBack;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Job 13: a call that fails reaches its callback as a message. */
public class ManagersTest extends AppTest {

	@Test
	public void failedCallsAnswerMessages() throws Exception {
		api.stop();
		Activity activity = launch(intent(LoginusingActivity.class));
		List<Object> answers = new ArrayList<Object>();
		AsyncTaskCallBack callBack = new AsyncTaskCallBack() {
			public void onFinish(int responseCode, Object result) {
				answers.add(result);
			}

			public void onFinish(int responseCode, String result) {
				answers.add(result);
			}

			public void onFinish(int responseCode, Object result, boolean isPaginationStarted) {
			}
		};
		NewsManager.getInstance().getNews(activity, callBack, 0);
		UserManager.getInstance().getUserDetails(activity, callBack, 0, "1001");
		PredictManager.getInstance().predictMygoal(activity, callBack, 0, "1", "1", "1", "1", "1001");
		waitFor(() -> answers.size() == 4);
		assertTrue(answers.containsAll(asList("Something went wrong", "Finished")));
		for (Object answer : answers) {
			assertTrue(answer instanceof String);
		}
	}
}
