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
@Config(shadows = WallpaperChooserTest.RecordingWallpaperManager.class)
public class WallpaperChooserTest {
    /**
     * The wallpaper service as the test sees it: Robolectric 4.18.1's own shadow of WallpaperManager
     * names a class of a later SDK and can't load at sdk 35. This one keeps the resource it is given,
     * or fails when the test says so.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        static int resource;
        static boolean failing;

        @Implementation
        protected int setResource(int resid, int which) throws IOException {
            if (failing) {
                throw new IOException("wallpaper service refused");
            }
            resource = resid;
            return 1;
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
        assertEquals("theme_wallpaper", Screens.shownIn(activity.findViewById(R.id.wallpaper)));

        gallery.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("citydroid", Screens.shownIn(activity.findViewById(R.id.wallpaper)));
    }

    @Test
    public void setGivesTheSelectedImageToTheWallpaperManagerAndFinishes() throws Exception {
        Activity activity = start();
        Gallery gallery = activity.findViewById(R.id.gallery);
        gallery.setSelection(4);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.set).performClick();
        assertEquals(R.drawable.red, RecordingWallpaperManager.resource);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void screenStaysOpenWhenTheWallpaperCannotBeSet() throws Exception {
        Activity activity = start();
        RecordingWallpaperManager.failing = true;
        try {
            activity.findViewById(R.id.set).performClick();
        } finally {
            RecordingWallpaperManager.failing = false;
        }
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
