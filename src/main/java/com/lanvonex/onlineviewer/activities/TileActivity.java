/*
 * Shows a two-column grid of image cards for the url passed in the launching intent, with an
 * optional title extra for the toolbar. GetTiles delivers parallel lists of link urls and image
 * urls. For each image a card is built on the UI thread, placed in the left or right column by
 * index parity and filled by Picasso, and a click opens the link at the same index through
 * URLOpenDecider. The progress bar hides after every card has been queued.
 */
package com.lanvonex.onlineviewer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.lanvonex.onlineviewer.R;
import com.lanvonex.onlineviewer.api.GetTiles;
import com.lanvonex.onlineviewer.utils.URLOpenDecider;

import java.util.List;

public class TileActivity extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.column1)
    LinearLayout column1;
    @BindView(R.id.column2)
    LinearLayout column2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiles);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        if (getIntent().hasExtra("title")){
            setTitle(getIntent().getStringExtra("title"));
        }
        // Without a url extra no request is made and nothing in this class hides the progress bar.
        if (getIntent().hasExtra("url")) {
            String url = getIntent().getStringExtra("url");
            GetTiles.getTiles(url, new GetTiles.GetTilesListener() {
                @Override
                public void onResponse(List<String> urls, List<String> images) {

                    // images drives the loop and urls is read at the same index, so urls must be
                    // at least as long as images; an empty images list only hides the progress
                    // bar.
                    for (int i = 0; i<images.size(); i++) {
                        // i changes on every pass, so the runnable and the click listener capture
                        // this final copy instead.
                        final int finalI = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                CardView cardView = new CardView(TileActivity.this);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                );
                                // Margins derive from activity_horizontal_margin: if it resolves
                                // to 32 px, left cards get 16, 8, 8, 8 and right cards 8, 8, 16, 8
                                // (left, top, right, bottom), so both outer edges and the gap
                                // between the columns come to 16.
                                int sixteendp = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
                                int topmargin = sixteendp / 4;
                                // Even tiles go in the left column, odd ones in the right
                                if (finalI % 2 == 0) {
                                    layoutParams.setMargins(sixteendp / 2, topmargin, sixteendp / 4, sixteendp / 4);
                                } else {
                                    layoutParams.setMargins(sixteendp / 4, topmargin, sixteendp / 2, sixteendp / 4);
                                }
                                cardView.setLayoutParams(layoutParams);
                                cardView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        URLOpenDecider.decide(TileActivity.this, urls.get(finalI));
                                    }
                                });

                                ImageView imageView = new ImageView(TileActivity.this);
                                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                imageView.setLayoutParams(frameParams);
                                // FIT_XY stretches the image to the card width, and
                                // adjustViewBounds lets the wrap-content height follow the image's
                                // aspect ratio.
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.setAdjustViewBounds(true);
                                cardView.addView(imageView);

                                if (finalI % 2 == 0) {
                                    column1.addView(cardView);
                                } else {
                                    column2.addView(cardView);
                                }
                                Log.i("loadImage", images.get(finalI));
                                // Picasso loads asynchronously, so the card is already in its
                                // column, empty, until the image arrives.
                                Picasso.with(TileActivity.this).load(images.get(finalI)).into(imageView);
                            }
                        });

                    }

                    // Queued after every tile runnable, so the bar hides once all cards are
                    // placed; their images may still be loading.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                }
            });
        }


    }

}
