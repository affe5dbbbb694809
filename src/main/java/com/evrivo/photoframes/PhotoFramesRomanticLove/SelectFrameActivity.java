/*
 * Shows a horizontal strip of frame thumbnails under a large preview, lets the user pick one, and
 * opens EditFrameActivity with the chosen drawable and its dir string. onCreate fills the shared
 * frames list, hands it to FrameAdapter, and starts loading a banner ad and an interstitial ad.
 * Tapping a thumbnail writes selectedFrame and frameDir, which openEditFrame reads later. Pressing
 * Next shows the interstitial if one is loaded and holds back the editor until the ad listener
 * reports that the ad closed or failed. If no ad is loaded, the editor opens at once.
 */
package com.evrivo.photoframes.PhotoFramesRomanticLove;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SelectFrameActivity extends AppCompatActivity {
    /**
     * This is the large preview, which FrameViewHolder.onClick updates, so clicks depend on
     * onCreate having assigned it.
     */
    private ImageView previewImage;


    /**
     * Binds each FrameItem to an image_item row. It keeps the activity's own frames list rather
     * than a copy, so the entries in that list are the ones shown.
     */
    public class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private ArrayList<FrameItem> frames;

        private FrameAdapter(ArrayList<FrameItem> frames) {
            this.frames = frames;

        }

        @Override
        public int getItemCount() {
            return frames.size();
        }



        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
            final FrameViewHolder holder = (FrameViewHolder) viewHolder;
            final FrameItem frame = frames.get(i);

            // Glide loads the drawable resource, center-cropped to the thumbnail, and ties the
            // request to the activity's lifecycle.
            Glide.with(SelectFrameActivity.this)
                    .load(frame.frameRes)
                    .apply(new RequestOptions().centerCrop())
                    .listener(new RequestListener<Drawable>() {
                        // Both callbacks return false, so Glide still does its default handling
                        // and shows the image on success or the error drawable on failure.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }

                    })
                    .into(holder.imageView);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the item root's layout params are applied.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_item, viewGroup, false);
            return new FrameViewHolder(view);
        }

        public class FrameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView imageView;




            private FrameViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.ivImage);
                // The holder handles its own clicks, so onClick reads the holder's current adapter
                // position instead of an index captured at bind time.
                imageView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {

                switch (v.getId()) {

                    case R.id.ivImage:

                        // Updates the preview and the two fields that openEditFrame sends. For
                        // example, tapping the 21st thumbnail (index 20) selects frame_21 with dir
                        // "c".
                        previewImage.setImageResource(frames.get(getAdapterPosition()).frameRes);
                        selectedFrame = frames.get(getAdapterPosition()).frameRes;
                        frameDir = frames.get(getAdapterPosition()).dir;
                }
            }
        }
    }


    /**
     * onCreate adds 26 entries: indices 0–19 use dir "bt", 20–24 use "c", and 25 uses "cb".
     */
    public ArrayList<FrameItem> frames=new ArrayList<FrameItem>();
    private InterstitialAd interstitialAd;
    // Set when the editor should open once the interstitial is done
    private boolean openEditorAfterAd=false;
    private int selectedFrame;
    /**
     * Starts as "bt", the dir of frame_1, so pressing Next before any tap still sends a matching
     * drawable and dir pair.
     */
    private String frameDir="bt";

    /**
     * Requests an interstitial. It is called once, from onCreate, after the listener has been
     * attached.
     */
    private void loadAdRequest() {
        interstitialAd.loadAd(new AdRequest.Builder().build());

    }
    /**
     * Returns true only when an ad was actually shown, which tells the caller to wait for the
     * listener instead of opening the editor.
     */
    private boolean showInterstitialIfReady() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            return true;
        }

        return false;
    }

    public class FrameItem {
        int frameRes;
        String dir;


        FrameItem(int frameRes1,String dir1) {
            frameRes = frameRes1;
            dir=dir1;
        }
    }

    /**
     * Sends the current selection under the keys "Drawable" and "dir". The receiving activity has
     * to read the same keys.
     */
    private void openEditFrame() {
        Intent imageEditorIntent = new Intent(getApplicationContext(), EditFrameActivity.class);
        imageEditorIntent.putExtra("Drawable", selectedFrame);
        imageEditorIntent.putExtra("dir",frameDir);

        startActivity(imageEditorIntent);
    }



    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.select_frame);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Select Frame");

        RecyclerView mRecycleview = findViewById(R.id.mRecycleview);
        previewImage = findViewById(R.id.ivFrame);
        // A horizontal layout lets the thumbnails scroll sideways beneath the preview.
        mRecycleview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
AdView mAdView = findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder().build();
mAdView.loadAd(adRequest);
        // The preview and selectedFrame both start at frame_1, so Next works before any thumbnail
        // is tapped.
        previewImage.setImageResource(R.drawable.frame_1);
        selectedFrame=R.drawable.frame_1;
        frames.add(new FrameItem(R.drawable.frame_1,"bt"));
        frames.add(new FrameItem(R.drawable.frame_2,"bt"));
        frames.add(new FrameItem(R.drawable.frame_3,"bt"));
        frames.add(new FrameItem(R.drawable.frame_4,"bt"));
        frames.add(new FrameItem(R.drawable.frame_5,"bt"));
        frames.add(new FrameItem(R.drawable.frame_6,"bt"));
        frames.add(new FrameItem(R.drawable.frame_7,"bt"));
        frames.add(new FrameItem(R.drawable.frame_8,"bt"));
        frames.add(new FrameItem(R.drawable.frame_9,"bt"));
        frames.add(new FrameItem(R.drawable.frame_10,"bt"));
        frames.add(new FrameItem(R.drawable.frame_11,"bt"));
        frames.add(new FrameItem(R.drawable.frame_12,"bt"));
        frames.add(new FrameItem(R.drawable.frame_13,"bt"));
        frames.add(new FrameItem(R.drawable.frame_14,"bt"));
        frames.add(new FrameItem(R.drawable.frame_15,"bt"));
        frames.add(new FrameItem(R.drawable.frame_16,"bt"));
        frames.add(new FrameItem(R.drawable.frame_17,"bt"));
        frames.add(new FrameItem(R.drawable.frame_18,"bt"));
        frames.add(new FrameItem(R.drawable.frame_19,"bt"));
        frames.add(new FrameItem(R.drawable.frame_20,"bt"));


        frames.add(new FrameItem(R.drawable.frame_21,"c"));
        frames.add(new FrameItem(R.drawable.frame_22,"c"));
        frames.add(new FrameItem(R.drawable.frame_23,"c"));
        frames.add(new FrameItem(R.drawable.frame_24,"c"));
        frames.add(new FrameItem(R.drawable.frame_25,"c"));

        frames.add(new FrameItem(R.drawable.frame_26,"cb"));


        // The adapter gets this same list instance, so the list has to be filled before this point
        // or the adapter notified of later changes.
        FrameAdapter frameAdapter=new FrameAdapter(frames);
        mRecycleview.setAdapter(frameAdapter);



        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));


        // The listener is set before loadAdRequest so that a load result during startup reaches
        // it.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);


                // The flag is true only after Next has shown an ad, so a load failure with no
                // pending Next opens nothing.
                if (openEditorAfterAd) {
                    // The flag is cleared before opening, so a later callback cannot start the
                    // editor a second time.
                    openEditorAfterAd=false;
                    openEditFrame();
                }

            }

            @Override
            public void onAdClosed() {



                if (openEditorAfterAd) {
                    openEditorAfterAd=false;
                    openEditFrame();
                }

            }
        });
        loadAdRequest();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
               onBackPressed();
                break;
            // If an ad was shown, the flag is set and onAdClosed opens the editor. If no ad was
            // ready, the editor opens now.
            case R.id.next:
                if (showInterstitialIfReady()) {
                    openEditorAfterAd=true;
                }else {
                    openEditFrame();
                }
                break;
        }

        // Returns true for every item, including ids not matched above.
        return true;
    }

}
