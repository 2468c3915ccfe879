/*
 * Robolectric tests that check the app's resources through a launched MainActivity. They cover the
 * label and icon, the splash theme the manifest assigns, and the colors AppTheme gives after
 * onCreate. They also read splash attributes from a fresh theme, and check the adaptive launcher
 * icons, the dev-server settings, and that every generated R field maps back to its type and entry
 * name.
 */
package com.velvirel.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.widget.EditText;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own activity, which
     * setup() drives up to the resumed state.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final Resources res = activity.getResources();

    /**
     * Resolves the given attribute ids against the theme; index i of the result matches ids[i].
     */
    private TypedArray attrs(Resources.Theme theme, int... ids) {
        return theme.obtainStyledAttributes(ids);
    }

    @Test
    public void launchesUnderSplashThenAppTheme() throws Exception {
        assertEquals("velvirel", activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
        assertEquals(R.mipmap.ic_launcher, activity.getApplicationInfo().icon);
        assertEquals(R.style.Theme_App_SplashScreen,
                activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).theme);
        // The manifest's theme is the splash one, yet the live theme has no splash icon, showing
        // that the AppTheme set in onCreate is in effect.
        assertFalse(attrs(activity.getTheme(), android.R.attr.windowSplashScreenAnimatedIcon).hasValue(0));
    }

    @Test
    public void appThemeGivesColorsAndEditTextBackground() {
        TypedArray a = attrs(activity.getTheme(), android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark);
        // Colors come back as ARGB ints; the 0 default would only appear if the attribute were
        // unset.
        assertEquals(0xff023c69, a.getColor(0, 0));
        assertEquals(0xffffffff, a.getColor(1, 0));
        assertTrue(new EditText(activity).getBackground() instanceof InsetDrawable);
    }

    @Test
    public void splashScreenShowsLogoOnBackground() {
        // A new theme keeps the splash style apart from the activity's AppTheme.
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.Theme_App_SplashScreen, true);
        TypedArray a = attrs(theme, android.R.attr.windowSplashScreenBackground,
                android.R.attr.windowSplashScreenAnimatedIcon);
        assertEquals(res.getColor(R.color.splashscreen_background, null), a.getColor(0, 0));
        assertEquals(R.drawable.splashscreen_logo, a.getResourceId(1, 0));
        assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
        assertEquals("light", res.getString(R.string.expo_system_ui_user_interface_style));
    }

    @Test
    public void launcherIconsAreAdaptive() {
        for (int id : new int[] {R.mipmap.ic_launcher, R.mipmap.ic_launcher_round}) {
            // The cast throws ClassCastException if either launcher variant is not adaptive.
            AdaptiveIconDrawable icon = (AdaptiveIconDrawable) activity.getDrawable(id);
            assertEquals(0xffffffff, ((ColorDrawable) icon.getBackground()).getColor());
        }
    }

    @Test
    public void devServerIsThisMachine() {
        assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void everyIdResolvesToItsTypeAndName() throws Exception {
        // getClasses returns R's public nested classes, one per resource type such as string or
        // style.
        for (Class<?> type : R.class.getClasses()) {
            for (Field f : type.getFields()) {
                // Fields are static, so getInt(null) reads them without an instance.
                int id = f.getInt(null);
                assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
                // R turns dots in style names into underscores, so only styles get dots back. For
                // example, field Theme_App_SplashScreen must resolve to entry
                // Theme.App.SplashScreen, while other types keep their underscores.
                assertEquals(f.getName().replace('_', type == R.style.class ? '.' : '_'), res.getResourceEntryName(id));
            }
        }
    }
}
