/*
 * Robolectric tests for mainActivity that start it through the package's launch intent before each
 * test. They check its window setup and back-key handling, and they drive its engine-facing
 * methods by reflection. A helper fakes connectivity so that the network check and the banner code
 * take both paths. Results are read from shadows: the intents it started and the child views of
 * the content frame.
 */
package jp.pelbetia.hanafuda;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class mainActivityTest {
	private Intent m_launch;
	private mainActivity m_activity;

	@Before public void launch() {
		m_launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("jp.pelbetia.hanafuda");
		// setup() runs the activity through create, start and resume, so every test sees a fully
		// shown activity.
		m_activity = Robolectric.buildActivity(mainActivity.class, m_launch).setup().get();
	}

	// Calls an engine-facing method as JNI does.
	private Object call(String name, Object... args) throws Exception {
		// Matches by name alone, so the first method of that name wins and the arguments must fit
		// its parameters after unboxing; setAccessible reaches private methods too.
		for (Method m : mainActivity.class.getDeclaredMethods())
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m.invoke(m_activity, args);
			}
		throw new NoSuchMethodException(name);
	}

	private void setNetwork(boolean connected) {
		// Null leaves no active network at all, which stands for the disconnected case.
		shadowOf((ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected
				? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
	}

	@Test public void start() {
		assertEquals(mainActivity.class.getName(), m_launch.getComponent().getClassName());
		int flags = m_activity.getWindow().getAttributes().flags;
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertTrue(m_activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
	}

	@Test public void backKey() {
		assertTrue(m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		m_activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The back key is consumed on ACTION_DOWN, and the activity stays open after the key is
		// released.
		assertFalse(m_activity.isFinishing());
	}

	@Test public void activityResult() {
		Intent request = new Intent(Intent.ACTION_PICK);
		m_activity.startActivityForResult(request, 7);
		// Only checks that delivering a result for request code 7 throws nothing.
		shadowOf(m_activity).receiveResult(request, Activity.RESULT_OK, new Intent());
	}

	@Test public void lockScreen() throws Exception {
		KeyguardManager keyguard = (KeyguardManager)m_activity.getSystemService(Context.KEYGUARD_SERVICE);
		// Restricted input mode marks a locked screen: getKeyGuard reports it as 1 and its absence
		// as 0.
		shadowOf(keyguard).setinRestrictedInputMode(true);
		assertEquals(1, call("getKeyGuard"));
		shadowOf(keyguard).setinRestrictedInputMode(false);
		assertEquals(0, call("getKeyGuard"));
	}

	@Test public void language() throws Exception {
		Locale.setDefault(Locale.JAPAN);
		assertEquals("ja", call("YukiSystemGetLanguage"));
		Locale.setDefault(Locale.US);
		assertEquals("en", call("YukiSystemGetLanguage"));
	}

	@Test public void network() throws Exception {
		setNetwork(true);
		assertEquals(1, call("YukiSystemIsAvailableNetwork"));
		setNetwork(false);
		assertEquals(0, call("YukiSystemIsAvailableNetwork"));
	}

	@Test public void playStore() throws Exception {
		// Index 2 maps to the jp.pelbetia.cat store page; indices 9 and -1 must start nothing,
		// which the null read after them confirms.
		call("YukiSystemGoStore", 2);
		Intent view = shadowOf(m_activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=jp.pelbetia.cat", view.getDataString());
		call("YukiSystemGoStore", 9);
		call("YukiSystemGoStore", -1);
		assertNull(shadowOf(m_activity).getNextStartedActivity());
	}

	@Test public void amazonStore() throws Exception {
		// The second argument picks the storefront for the app at index 3: 1 gives the
		// amazon.co.jp link and 0 the amazon.com link.
		call("YukiSystemGoKindleStore", 3, 1);
		assertEquals("http://www.amazon.co.jp/gp/mas/dl/android?p=jp.pelbetia.portmahjong", shadowOf(m_activity).getNextStartedActivity().getDataString());
		call("YukiSystemGoKindleStore", 3, 0);
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=jp.pelbetia.portmahjong", shadowOf(m_activity).getNextStartedActivity().getDataString());
	}

	@Test public void sound() throws Exception {
		assertEquals(0, call("YukiSound_load", "a.wav"));
		assertEquals(1, call("YukiSound_load", "b.wav"));
		// A failed load adds no entry, so the indices stay 0 and 1; after releaseAll the count
		// starts again at 0.
		assertEquals(-1, call("YukiSound_load", "missing.wav"));
		call("YukiSound_play", 1, 0.5f);
		call("YukiSound_stop", 1);
		call("YukiSound_releaseAll");
		assertEquals(0, call("YukiSound_load", "b.wav"));
	}

	@Test public void banner() throws Exception {
		ViewGroup content = m_activity.findViewById(android.R.id.content);
		int views = content.getChildCount();
		setNetwork(true);
		// The fifth argument is the banner position: 0 adds a bar at the top and 1 at the bottom,
		// each appended after the frame's existing children.
		call("YukiAdmobStartBanner", 1, 0, 0, 0, 0, "unit");
		call("YukiAdmobStartBanner", 1, 0, 0, 0, 1, "unit");
		assertEquals(views + 2, content.getChildCount());
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams)content.getChildAt(views).getLayoutParams()).gravity);
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams)content.getChildAt(views + 1).getLayoutParams()).gravity);
		call("YukiAdmobStopBanner", 1, 0);
		// Stopping the top bar removes its view, so the bottom bar moves down into the first added
		// slot.
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams)content.getChildAt(views).getLayoutParams()).gravity);
		setNetwork(false);
		// Hiding still works offline, but starting a banner with no network adds no view.
		call("YukiAdmobStopBanner", 1, 1);
		assertEquals(views, content.getChildCount());
		call("YukiAdmobStartBanner", 1, 0, 0, 0, 0, "unit");
		assertEquals(views, content.getChildCount());
	}

	@Test public void bannerHeight() throws Exception {
		assertEquals(50, call("YukiAdmobGetBannerHeight"));
	}

	@Config(qualifiers = "h800dp")
	@Test public void bannerHeightTallScreen() throws Exception {
		// With an 800 dp screen height the expected value moves from 50 to 90, the step
		// YukiAdMob.getSmartAdSizeHeight takes above 720 dp.
		assertEquals(90, call("YukiAdmobGetBannerHeight"));
	}
}
