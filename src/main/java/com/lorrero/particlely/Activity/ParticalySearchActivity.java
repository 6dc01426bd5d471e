/*
 * Shows a searchable list of videos handed in by the launching screen and opens a chosen one for
 * playback. onCreate takes the list from the intent and gives it to a VideoSearchAdapter inside a
 * vertical RecyclerView. It then wires the search field through setupListeners. Each text change
 * sends the full query to the adapter's filter, and the trending header is hidden while the field
 * has text. A tapped row comes back through onVideoClick, which passes the video to the player
 * screen as a JSON string.
 */
package com.lorrero.particlely.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrero.particlely.R;
import com.lorrero.particlely.model.ModelVideoListParticaly;

import java.util.ArrayList;

import app.binding.JsonConverter;
import app.binding.VideoSearchAdapter;
import app.binding.ApiClient;
import app.binding.VideoApiService;

/**
 * Implements the adapter's click callback, so a tapped row reports back to this activity.
 */
public class ParticalySearchActivity extends AppCompatActivity implements VideoSearchAdapter.OnVideoClickListener {
    RecyclerView recyclerTrending;
    TextView textTrending;
    Toolbar toolbar;
    ImageView backButton;
    VideoSearchAdapter adapter;
    EditText searchField;
    Intent intent;
    RelativeLayout searchLayout;

    LinearLayout nativeAdContainer;
    ProgressBar searchProgress;
    /**
     * The list starts empty, so the adapter still has a list when the intent carries no extras.
     * onCreate may replace it before the adapter is built.
     */
    public ArrayList<ModelVideoListParticaly> videoList = new ArrayList();

    public ParticalySearchActivity() {
        new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly with finish.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.particaly_search);
        searchField = (EditText) findViewById(R.id.et_search);
        backButton = (ImageView) findViewById(R.id.ib_back);
        searchLayout = (RelativeLayout) findViewById(R.id.jfdygjsthfg);
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        recyclerTrending = (RecyclerView) findViewById(R.id.recycler_trending);
        textTrending = (TextView) findViewById(R.id.text_trending);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        searchProgress = (ProgressBar) findViewById(R.id.progress_search_list);
        VideoApiService videoApiService = ApiClient.getClient().create(VideoApiService.class);
        // Any extras at all trigger the read. The list then becomes whatever is stored under
        // "videoList", cast to an ArrayList of ModelVideoListParticaly.
        if(getIntent().getExtras()!=null){
            videoList=(ArrayList<ModelVideoListParticaly>) getIntent().getSerializableExtra("videoList");
        }
        recyclerTrending.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built only after the list is settled, so it works on the intent's list.
        // This activity, which implements the click listener, is passed in as well.
        adapter = new VideoSearchAdapter(this.videoList, this,this);
        recyclerTrending.setAdapter(this.adapter);

        setupListeners();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void trackVideoId(String id) {
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onVideoClick(int position, ModelVideoListParticaly model) {
        trackVideoId(String.valueOf(model.getId()));
        intent = new Intent(ParticalySearchActivity.this, PlayVideoParticaly.class);
        // With CLEAR_TOP, if a player screen is already in the task, the screens above it are
        // closed instead of another copy being stacked. The model travels under "video_object" as
        // the string JsonConverter produces.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("video_object", new JsonConverter().toJson(model));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hides the soft keyboard for whichever view currently has focus. With no focused view nothing
     * happens, and any exception is only printed.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getWindow().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupListeners() {
        recyclerTrending.setLayoutManager(new LinearLayoutManager(this));
        // Losing focus on the search field is the only trigger for hiding the keyboard.
        this.searchField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    ParticalySearchActivity.this.hideKeyboard();
                }
            }
        });
        this.searchField.addTextChangedListener(new TextWatcher() {
            @SuppressLint({"WrongConstant"})
            public void afterTextChanged(Editable editable) {
                TextView textView;
                int visibility = View.VISIBLE;
                if (ParticalySearchActivity.this.searchField.getText().toString().length() == 0) {
                    textView = ParticalySearchActivity.this.textTrending;
                } else {
                    textView = ParticalySearchActivity.this.textTrending;
                    // The trending header shows only while the query is empty.
                    visibility = View.GONE;
                }
                textView.setVisibility(visibility);
                if (ParticalySearchActivity.this.adapter != null) {
                    ParticalySearchActivity.this.adapter.getFilter().filter(ParticalySearchActivity.this.searchField.getText().toString());
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @SuppressLint({"WrongConstant"})
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                TextView textView;
                int visibility = View.VISIBLE;
                if (ParticalySearchActivity.this.searchField.getText().toString().length() == 0) {
                    textView = ParticalySearchActivity.this.textTrending;
                } else {
                    textView = ParticalySearchActivity.this.textTrending;
                    visibility = View.GONE;
                }
                textView.setVisibility(visibility);
                if (ParticalySearchActivity.this.adapter != null) {
                    ParticalySearchActivity.this.adapter.getFilter().filter(ParticalySearchActivity.this.searchField.getText().toString());
                }
            }
        });
    }
}
