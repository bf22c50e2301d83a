/*
 * Starts WallpaperChooser through the set-wallpaper intent and checks its gallery, preview and set
 * button. The expected names follow the order of the two arrays, and each thumbnail is the name
 * plus "_small". One test selects a wallpaper and clicks set, checking that the chosen image
 * reaches WallpaperManager with RESULT_OK. Another swaps in a shadow whose setResource always
 * throws, checking that the screen stays open with RESULT_CANCELED.
 */
package the.text.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
public class WallpaperChooserTest {
    /** A wallpaper service that refuses every wallpaper. */
    @Implements(WallpaperManager.class)
    public static class RefusingWallpaperManager {
        @Implementation
        protected int setResource(int resid, int which) throws IOException {
            throw new IOException("wallpaper service refused");
        }
    }

    private static Activity start() throws Exception {
        return Screens.start(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    @Test
    public void galleryHoldsTheThumbnailsAndPreviewsTheSelectedWallpaper() throws Exception {
        Activity activity = start();
        Gallery gallery = activity.findViewById(R.id.gallery);
        String[] names = {"theme_wallpaper", "android", "carbon", "citydroid", "red", "white"};
        assertEquals(names.length, gallery.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i] + "_small", Screens.shownIn((ImageView) gallery.getAdapter().getView(i, null, gallery)));
        }
        // With no selection change yet, the gallery sits at position 0, so the preview shows the
        // first full image.
        assertEquals("theme_wallpaper", Screens.shownIn(activity.findViewById(R.id.wallpaper)));

        // Idling the main looper lets the gallery deliver onItemSelected before the preview is
        // checked; position 3 is names[3], citydroid.
        gallery.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("citydroid", Screens.shownIn(activity.findViewById(R.id.wallpaper)));
    }

    @Test
    public void setGivesTheSelectedImageToTheWallpaperManagerAndFinishes() throws Exception {
        Activity activity = start();
        Gallery gallery = activity.findViewById(R.id.gallery);
        // Position 4 is "red" in the list above, so the click must pass R.drawable.red.
        gallery.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.set).performClick();
        assertTrue(WallpaperManager.getInstance(activity).hasResourceWallpaper(R.drawable.red));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    @Config(shadows = RefusingWallpaperManager.class)
    public void screenStaysOpenWhenTheWallpaperCannotBeSet() throws Exception {
        Activity activity = start();
        // Nothing is selected by hand, so the click tries position 0 and the shadow throws.
        activity.findViewById(R.id.set).performClick();
        assertFalse(activity.isFinishing());
        // RESULT_CANCELED here means setResult was never reached and the activity's default result
        // remains.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
