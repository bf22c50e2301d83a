/*
 * Starts IconPackActivity through Screens, once the way the app drawer starts it and once with the
 * pick-icon action. The tests check that the grid shows every icon_pack name in array order. They
 * check that a tap under the pick action finishes with RESULT_OK and a Bitmap in the "icon" extra,
 * and that a tap otherwise neither finishes nor sets a result. A last test checks that the
 * activity answers the theme-listing intent, and that the theme title and desktop-indicator flag
 * can be read from the package by name.
 */
package the.text.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.GridView;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconPackActivityTest {
    private static Activity startFromAppDrawer() throws Exception {
        // Resolves to the activity the manifest lists for the app drawer; the tests then expect to
        // find the icon grid there.
        return Screens.start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static void tapFirstIcon(Activity activity) {
        GridView grid = activity.findViewById(R.id.icon_grid);
        // A null view is enough here because the activity's listener reads only the position.
        grid.performItemClick(null, 0, grid.getItemIdAtPosition(0));
    }

    @Test
    public void gridShowsEachIconOfThePackInOrder() throws Exception {
        Activity activity = startFromAppDrawer();
        GridView grid = activity.findViewById(R.id.icon_grid);
        Resources res = activity.getResources();
        String[] names = res.getStringArray(R.array.icon_pack);
        // The counts match only while every icon_pack name resolves to a drawable, because the
        // activity drops names that don't.
        assertEquals(names.length, grid.getCount());
        for (int i = 0; i < names.length; i++) {
            // A null convertView makes the adapter build a new view for each position.
            // Screens.shownIn maps that view's drawable back to its resource name.
            assertEquals(names[i], Screens.shownIn((ImageView) grid.getAdapter().getView(i, null, grid)));
        }
    }

    @Test
    public void pickingAnIconHandsItBackAsABitmap() throws Exception {
        Activity activity = Screens.start(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON"));
        tapFirstIcon(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getParcelableExtra("icon") instanceof Bitmap);
    }

    @Test
    public void tapOnAPlainlyStartedGridReturnsNothing() throws Exception {
        Activity activity = startFromAppDrawer();
        tapFirstIcon(activity);
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void launcherFindsTheThemeAndReadsItsValuesByName() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        boolean listed = false;
        for (ResolveInfo info : pm.queryIntentActivities(
                new Intent("org.adw.launcher.THEMES"), PackageManager.MATCH_DEFAULT_ONLY)) {
            // |= keeps listed true once any resolved entry matches, whatever order the entries
            // come in.
            listed |= info.activityInfo.name.equals(IconPackActivity.class.getName());
        }
        assertTrue(listed);
        // Looks the values up by package and resource name instead of through R constants.
        Resources theme = pm.getResourcesForApplication("the.text.box");
        assertEquals("The Text Box", theme.getString(theme.getIdentifier("theme_title", "string", "the.text.box")));
        assertTrue(theme.getBoolean(theme.getIdentifier("config_desktop_indicator", "bool", "the.text.box")));
    }
}
