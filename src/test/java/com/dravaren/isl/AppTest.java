package com.dravaren.isl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravaren.isl.managers.DbManager;
import com.dravaren.isl.models.Fixture;
import com.dravaren.isl.models.UserObject;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import predictions.ApiServer;

/**
 * Runs the app under Robolectric against the API stand-in, which each test starts anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected ApiServer api;

	@Before
	public void startApi() throws Exception {
		api = new ApiServer("stubs/api-data.json");
		System.setProperty("isl.api", api.getAddress());
	}

	@After
	public void stopApi() {
		api.stop();
		System.clearProperty("isl.facebook.user");
	}

	/** Stores the data file's first user, as a finished login does. */
	protected static void storeUser(int coins) {
		DbManager.getInstance().updateUserTable(new UserObject("1001", "Asha Rao", coins));
	}

	protected static IslApp app() {
		return (IslApp) RuntimeEnvironment.getApplication();
	}

	protected static Intent intent(Class<? extends Activity> screen) {
		return new Intent(app(), screen);
	}

	/** The class name of the activity that the screen started last. */
	protected static String nextScreen(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	/** The data file's second match, on which the user has not predicted. */
	protected static Fixture fixture() {
		return new Gson().fromJson("{matchId:'2',team1:'Kerala',team2:'Delhi',team1Score:'0',"
				+ "team2Score:'0'}", Fixture.class);
	}

	/** Starts the intent's activity as Android does: one that finishes in onCreate goes no further. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T launch(Intent intent) throws Exception {
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.create();
		if (!controller.get().isFinishing()) {
			controller.start().postCreate(null).resume().visible();
		}
		idle();
		return (T) controller.get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done holds, for five seconds at most. */
	protected static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}

	/** The texts that show on the activity's screen, its action bar included. */
	protected static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		addTexts(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void addTexts(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				addTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
