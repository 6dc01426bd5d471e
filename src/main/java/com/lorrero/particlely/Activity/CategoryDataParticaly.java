/*
 * Shows one category's templates. onCreate reads the category from the "categoryObject" extra,
 * titles the screen with its name, then requests that category's templates by id. The progress bar
 * stays up until the call ends, whether it succeeds or fails. On success the grid gets a
 * TemplateAdapter with this activity as its click listener. A tap sends the chosen template, as
 * JSON, to PlayVideoParticaly. A failure is only logged.
 */
package com.lorrero.particlely.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrero.particlely.R;
import com.lorrero.particlely.model.ModelVideoListParticaly;
import com.lorrero.particlely.model.ParticalyVideoListDataByCategory;
import com.lorrero.particlely.model.VideoCategoryDataParticaly;

import app.binding.ApiClient;
import app.binding.JsonConverter;
import app.binding.TemplateAdapter;
import app.binding.VideoApiService;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The templates of the category under "categoryObject", in a two-column grid; a tap opens the player.
 */
public class CategoryDataParticaly extends AppCompatActivity implements TemplateAdapter.TemplateClickListener {

    RecyclerView videoRecycler;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.particaly_category_data);
        // The extra has to be present: its name and id are used below.
        VideoCategoryDataParticaly category = (VideoCategoryDataParticaly) getIntent().getSerializableExtra("categoryObject");
        ((TextView) findViewById(R.id.text_title)).setText(category.getName());
        videoRecycler = (RecyclerView) findViewById(R.id.rv_video_list);
        progressBar = (ProgressBar) findViewById(R.id.progress_video_list);
        // Two columns; the staggered layout lets tiles of different heights pack without aligned
        // rows.
        videoRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they can touch views.
        ApiClient.getClient().create(VideoApiService.class).getCategoryVideoList(category.getId()).enqueue(new Callback<ParticalyVideoListDataByCategory>() {
            @Override
            public void onResponse(Call<ParticalyVideoListDataByCategory> call, Response<ParticalyVideoListDataByCategory> response) {
                progressBar.setVisibility(View.GONE);
                // The adapter is created only once the data has arrived; until then the grid is
                // empty.
                videoRecycler.setAdapter(new TemplateAdapter(response.body().getData().getTemplatesList(), CategoryDataParticaly.this, CategoryDataParticaly.this));
            }

            @Override
            public void onFailure(Call<ParticalyVideoListDataByCategory> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.e("CategoryDataParticaly", "onFailure Message : " + t.getMessage());
            }
        });
    }

    @Override
    public void onTemplateClick(int position, ModelVideoListParticaly template) {
        Intent intent = new Intent(this, PlayVideoParticaly.class);
        // If a PlayVideoParticaly is already in the task, the activities above it are closed first
        // instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The template travels as JSON text under "video_object" rather than as a Serializable.
        intent.putExtra("video_object", new JsonConverter().toJson(template));
        startActivity(intent);
    }
}
