/*
 * Small replacement for the FishBun picker screen: a grid of the device's images from the media
 * store. A tap selects or unselects an image, up to the maximum; "Done" returns the selected
 * images' file Uris under "intent_path", or shows the nothing-selected message below the minimum.
 */
package com.sangcomz.fishbun;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class PickerActivity extends Activity {

    static final String EXTRA_MAX_COUNT = "max_count", EXTRA_MIN_COUNT = "min_count", EXTRA_COLUMNS = "columns",
            EXTRA_ACTION_BAR_COLOR = "action_bar_color", EXTRA_TITLE_COLOR = "title_color", EXTRA_ALL_TITLE = "all_title",
            EXTRA_TITLE = "title", EXTRA_LIMIT_MESSAGE = "limit_message", EXTRA_NOTHING_MESSAGE = "nothing_message";
    private static final int MENU_DONE = 1;

    private final ArrayList<String> imagePaths = new ArrayList<>();
    private final ArrayList<String> selectedPaths = new ArrayList<>();
    private int maxCount, minCount;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, 1);
        minCount = intent.getIntExtra(EXTRA_MIN_COUNT, 1);

        SpannableString title = new SpannableString(String.valueOf(intent.getStringExtra(EXTRA_TITLE)));
        title.setSpan(new ForegroundColorSpan(intent.getIntExtra(EXTRA_TITLE_COLOR, Color.WHITE)), 0, title.length(), 0);
        setTitle(title);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(intent.getIntExtra(EXTRA_ACTION_BAR_COLOR, Color.DKGRAY)));
            actionBar.setSubtitle(intent.getStringExtra(EXTRA_ALL_TITLE));
        }

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                imagePaths.add(cursor.getString(0));
            }
            cursor.close();
        }

        grid = new GridView(this);
        grid.setNumColumns(intent.getIntExtra(EXTRA_COLUMNS, 4));
        grid.setAdapter(new ImageAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else if (selectedPaths.size() < maxCount) {
                    selectedPaths.add(path);
                } else {
                    Toast.makeText(PickerActivity.this, getIntent().getStringExtra(EXTRA_LIMIT_MESSAGE), Toast.LENGTH_SHORT).show();
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            }
        });
        setContentView(grid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_DONE, 0, "Done").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != MENU_DONE) {
            return super.onOptionsItemSelected(item);
        }
        if (selectedPaths.size() < minCount) {
            Toast.makeText(this, getIntent().getStringExtra(EXTRA_NOTHING_MESSAGE), Toast.LENGTH_SHORT).show();
            return true;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : selectedPaths) {
            uris.add(Uri.fromFile(new File(path)));
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", uris));
        finish();
        return true;
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                int size = (int) (96 * getResources().getDisplayMetrics().density);
                imageView = new ImageView(PickerActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                imageView.setPadding(8, 8, 8, 8);
            }
            String path = imagePaths.get(position);
            Glide.with(PickerActivity.this).load(path).apply(new RequestOptions().centerCrop()).into(imageView);
            imageView.setBackgroundColor(selectedPaths.contains(path) ? getIntent().getIntExtra(EXTRA_ACTION_BAR_COLOR, Color.DKGRAY) : Color.TRANSPARENT);
            return imageView;
        }
    }
}
