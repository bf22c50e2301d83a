/*
 * Reads the names in the icon_pack array and turns each into a drawable id of this package. It
 * keeps the ids in one list that the inner adapter and the click listener both read, so a grid
 * position is an index into that list. When the starting intent carries the pick-icon action, a
 * tap decodes the tapped drawable to a bitmap. It returns that bitmap under the "icon" extra with
 * RESULT_OK and finishes; other taps do nothing.
 */
package the.text.box;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import java.util.ArrayList;
import java.util.List;

/**
 * The icon pack as a grid. Started by a launcher's icon picker, a tap hands the icon back;
 * started any other way, the grid only shows the icons.
 */
public class IconPackActivity extends Activity {
    static final String ACTION_PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";

    private final List<Integer> icons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        Resources res = getResources();
        for (String name : res.getStringArray(R.array.icon_pack)) {
            int id = res.getIdentifier(name, "drawable", getPackageName());
            // getIdentifier gives 0 for a name with no drawable, so that name is dropped and the
            // icons after it move up one position.
            if (id != 0) {
                icons.add(id);
            }
        }
        GridView grid = findViewById(R.id.icon_grid);
        grid.setAdapter(new IconAdapter());
        if (ACTION_PICK_ICON.equals(getIntent().getAction())) {
            // Only the pick action installs this listener, so a tap on a plainly started grid
            // leaves the activity running with no result set.
            grid.setOnItemClickListener((parent, view, position, id) -> {
                Intent result = new Intent();
                // The caller gets decoded pixels, not a resource id that only means something
                // inside this package.
                result.putExtra("icon", BitmapFactory.decodeResource(res, icons.get(position)));
                setResult(RESULT_OK, result);
                finish();
            });
        }
    }

    private class IconAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return icons.size();
        }

        @Override
        public Object getItem(int position) {
            return icons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view this adapter makes is an ImageView, so a recycled convertView can be cast
            // back safely.
            ImageView view = convertView != null
                    ? (ImageView) convertView : new ImageView(IconPackActivity.this);
            view.setImageResource(icons.get(position));
            return view;
        }
    }
}
