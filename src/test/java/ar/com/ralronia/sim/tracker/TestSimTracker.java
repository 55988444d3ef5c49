package ar.com.ralronia.sim.tracker;

import android.app.Activity;
import android.content.Context;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.internal.ActionBarSherlockCompat;
import com.actionbarsherlock.internal.ActionBarSherlockNative;

/**
 * Robolectric glue, not app logic: Robolectric uses this class in place of SimTracker by itself. It
 * mends two differences between Android and the JVM that stop HoloEverywhere.
 */
public class TestSimTracker extends SimTracker {

	@Override
	public void onCreate() {
		// LayoutInflater's static init reads Package.getPackage(..), null on the JVM until a class
		// of that package was loaded.
		android.webkit.WebView.class.getPackage();
		android.view.View.class.getPackage();
		android.widget.TextView.class.getPackage();
		android.support.v4.view.ViewPager.class.getPackage();
		org.holoeverywhere.widget.TextView.class.getPackage();
		// Android always has a default uncaught-exception handler for SimTracker to pass crashes on
		// to; the JVM has none, and each test's SimTracker would chain onto the last one's.
		Thread.setDefaultUncaughtExceptionHandler(PLATFORM_HANDLER);
		super.onCreate();
		// HoloEverywhere registers private nested ABS implementations that the JVM won't create by
		// reflection: public ones take their place.
		for (Class<?> nested : org.holoeverywhere.addon.AddonSherlock.class.getDeclaredClasses()) {
			if (ActionBarSherlock.class.isAssignableFrom(nested)) {
				ActionBarSherlock.unregisterImplementation(nested.asSubclass(ActionBarSherlock.class));
			}
		}
		ActionBarSherlock.registerImplementation(Native.class);
		ActionBarSherlock.registerImplementation(Compat.class);
	}

	private static final Thread.UncaughtExceptionHandler PLATFORM_HANDLER = new Thread.UncaughtExceptionHandler() {
		@Override
		public void uncaughtException(Thread thread, Throwable t) {
		}
	};

	static Context themedContext(Activity activity) {
		return activity instanceof org.holoeverywhere.app.Activity
				? ((org.holoeverywhere.app.Activity) activity).getSupportActionBarContext() : activity;
	}

	@ActionBarSherlock.Implementation(api = 14)
	public static class Native extends ActionBarSherlockNative {
		public Native(Activity activity, int flags) {
			super(activity, flags);
		}

		@Override
		protected Context getThemedContext() {
			return themedContext(mActivity);
		}
	}

	@ActionBarSherlock.Implementation(api = 7)
	public static class Compat extends ActionBarSherlockCompat {
		public Compat(Activity activity, int flags) {
			super(activity, flags);
		}

		@Override
		protected Context getThemedContext() {
			return themedContext(mActivity);
		}
	}
}
