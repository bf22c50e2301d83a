/*
 * Builds two parallel lists from the wallpapers array and then the extra_wallpapers array: each
 * name gives a full image and a "_small" thumbnail. A gallery shows the thumbnails, and selecting
 * one shows its full image in the preview. The set button passes the currently selected full image
 * to WallpaperManager, sets RESULT_OK and finishes. If WallpaperManager throws IOException, the
 * error is logged and the screen stays open with no result set.
 */
package the.text.box;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Previews the theme's wallpapers and sets the selected one as the system wallpaper. */
public class WallpaperChooser extends Activity implements AdapterView.OnItemSelectedListener {
    private static final String TAG = "WallpaperChooser";

    /**
     * Filled only in pairs with thumbs, so both lists have the same length and index i names the
     * same wallpaper in each.
     */
    private final List<Integer> images = new ArrayList<>();
    private final List<Integer> thumbs = new ArrayList<>();
    private Gallery gallery;
    private ImageView preview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_chooser);
        // Call order fixes the gallery order: the main wallpapers come first, then the extras.
        addWallpapers(R.array.wallpapers);
        addWallpapers(R.array.extra_wallpapers);

        preview = findViewById(R.id.wallpaper);
        gallery = findViewById(R.id.gallery);
        gallery.setAdapter(new ThumbAdapter());
        gallery.setOnItemSelectedListener(this);
        findViewById(R.id.set).setOnClickListener(v -> setWallpaper());
    }

    private void addWallpapers(int list) {
        Resources res = getResources();
        for (String name : res.getStringArray(list)) {
            int image = res.getIdentifier(name, "drawable", getPackageName());
            int thumb = res.getIdentifier(name + "_small", "drawable", getPackageName());
            // A name that lacks either drawable adds neither, which keeps images and thumbs
            // aligned.
            if (image != 0 && thumb != 0) {
                images.add(image);
                thumbs.add(thumb);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // position counts thumbnails, and it can index images directly because the two lists are
        // paired.
        preview.setImageResource(images.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void setWallpaper() {
        try {
            // Reads the selection at click time, so it uses whatever the gallery shows then,
            // position 0 if the user never moved it.
            WallpaperManager.getInstance(this).setResource(images.get(gallery.getSelectedItemPosition()));
            setResult(RESULT_OK);
            finish();
        } catch (IOException e) {
            // Neither setResult nor finish is reached here, so the caller sees the activity's
            // default RESULT_CANCELED.
            Log.e(TAG, "Failed to set wallpaper", e);
        }
    }

    private class ThumbAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return thumbs.size();
        }

        @Override
        public Object getItem(int position) {
            return thumbs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView != null ? (ImageView) convertView
                    : (ImageView) getLayoutInflater().inflate(R.layout.wallpaper_item, parent, false);
            view.setImageResource(thumbs.get(position));
            return view;
        }
    }
}
