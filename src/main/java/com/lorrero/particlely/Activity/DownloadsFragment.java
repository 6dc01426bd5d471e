/*
 * Shows a two-column grid of videos fetched page by page from a remote downloads listing, and
 * marks each video liked when it also appears in the favourites saved in shared preferences. When
 * the static list is empty, onCreateView starts a first load behind a loading dialog; otherwise it
 * binds a new adapter to the items already held. loadVideos builds the adapter and an
 * endless-scroll listener when it parses its first item. From then on, the listener advances the
 * static page and calls loadMoreVideos, which appends later pages. The list and page counter are
 * static, so they outlive the fragment's view and are shared by all instances.
 */
package com.lorrero.particlely.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lorrero.particlely.R;
import com.lorrero.particlely.model.EndlessRecyclerViewScrollListener;
import com.lorrero.particlely.model.Videoitem;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import app.binding.VideoGridAdapter;
import app.binding.JsonConverter;
import app.binding.GenericTypeToken;

import org.json.JSONArray;

public class DownloadsFragment extends Fragment {
    RecyclerView recyclerView;
    VideoGridAdapter adapter;
    EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Static, so items already fetched survive view recreation; onCreateView checks its size to
     * choose between a fresh load and rebinding.
     */
    static ArrayList<Videoitem> videoList = new ArrayList<>();
    Activity activity;
    ProgressBar progressBar;
    /**
     * Counts consecutive loadMoreVideos failures; it is reset to zero once a success body is
     * non-empty.
     */
    int failCount = 0;
    /**
     * Counts consecutive loadVideos failures; it is reset the same way on a non-empty success.
     */
    int retryCount = 0;
    /**
     * A failed page load clears this and a parsed success sets it again; while it is false,
     * reaching the end of the list only advances page without sending a request.
     */
    boolean hasMore = true;
    /**
     * Page index spliced into the request path, advanced both by scrolling and by each failure
     * retry.
     */
    static int page=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.frg_popular, null);

        activity = getActivity();
        recyclerView = view.findViewById(R.id.rvVideo);

        progressBar = view.findViewById(R.id.aviLoadMOre);

        // An empty list means nothing has been fetched yet, so page restarts at 0 and loadVideos
        // creates the adapter later, once data arrives.
        if (videoList.size() <= 0) {
            videoList.clear();
            page = 0;
            loadVideos();
        } else {
            // Rebinding path: earlier pages are already in the list, so the adapter and scroll
            // listener are attached at once. This path uses a staggered two-column grid, while a
            // fresh load uses GridLayoutManager.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new VideoGridAdapter(activity, videoList);
            recyclerView.setAdapter(adapter);

            // The callback's own page argument shadows the field, so the fragment's static page is
            // advanced explicitly, and that happens before hasMore is checked.
            scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Triggered only when new data needs to be appended to the list
                    DownloadsFragment.this.page++;
                    if (hasMore) {
                        progressBar.setVisibility(View.VISIBLE);
                        loadMoreVideos();
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }

        return view;
    }



    public void loadVideos() {
        System.gc();

        // The cancelable dialog is shown only for the first page, and both callbacks dismiss it.
        final Dialog dialog=new Dialog(activity);
        dialog.setContentView(R.layout.loading);
        dialog.setCancelable(true);
        dialog.show();
        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.put("oklol","UWtWTlMxTlBURVkyOXRMbTEyMzQ1WjFibTV1ZVM1MGFXdDBiMnN1YlhWemFXTmhiR3g1TG5acFpHVnZjdz09UWtWTlMxTlBURWxY");
        // The current page number is inserted into the path between the fixed segments, so each
        // call asks for the page that page holds at that moment.
        client.post("http://videos.example/api/status/all/" + page + "/downloads/0/YOUR_API_KEY/no/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("response", "no");
                dialog.dismiss();
                // Failures 1 to 4 each move to the next page and call loadVideos again; the fifth
                // stops, so at most five requests fail in a row.
                retryCount++;
                if (retryCount < 5) {
                    page++;
                    loadVideos();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("response", "" + responseString);

                dialog.dismiss();
                // A null or empty body is ignored, with no retry and no adapter built.
                if (responseString != null && !responseString.equals("")) {
                    try {
                        retryCount = 0;
                        // Any exception, here or inside the loop, lands in the catch below, and
                        // items already added stay in the list.
                        JSONArray array = new JSONArray(responseString);
                        SharedPreferences sharedPref = getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE);
                        // Favourites are stored as a JSON list of video items under "MyFave"; a
                        // null result from the converter is replaced by an empty list, which
                        // leaves every item unliked.
                        String json = sharedPref.getString("MyFave", "");
                        JsonConverter jsonConverter=new JsonConverter();
                        ArrayList<Videoitem>list=(ArrayList<Videoitem>)jsonConverter.fromJsonType(json,new GenericTypeToken<List<Videoitem>>() {
                        }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        for (int i = 0; i < array.length(); i++) {

                            JsonConverter jsonResponseAsObject=new JsonConverter();
                            Videoitem obj=jsonResponseAsObject.fromJson(array.getJSONObject(i).toString(),Videoitem.class);
                            // Mark videos already saved as favourites
                            boolean isExist = false;
                            // Matches on the video field ignoring case, so a saved "Clip.MP4"
                            // marks an incoming "clip.mp4" as liked; the scan continues after a
                            // match.
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getVideo().equalsIgnoreCase(obj.getVideo())) {
                                    isExist = true;
                                }
                            }
                            if (isExist) {
                                obj.setLike(true);
                            } else {
                                obj.setLike(false);
                            }

                            videoList.add(obj);
                            // The adapter is created on the first parsed item, so an empty array
                            // leaves the grid with no adapter or scroll listener; each later item
                            // only triggers a notify.
                            if (adapter == null) {
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
                                recyclerView.setLayoutManager(gridLayoutManager);
                                adapter = new VideoGridAdapter(activity, videoList);
                                recyclerView.setAdapter(adapter);

                                // The listener is attached only together with the adapter, so any
                                // loadMoreVideos call it starts finds adapter already set.
                                scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
                                    @Override
                                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                                        // Triggered only when new data needs to be appended to the list
                                        DownloadsFragment.this.page++;
                                        if (hasMore) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            loadMoreVideos();
                                        }
                                    }
                                };
                                recyclerView.addOnScrollListener(scrollListener);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Appends the next page without a dialog; the footer progress bar, made visible by the scroll
     * listener, is hidden on either outcome.
     */
    public void loadMoreVideos() {
        System.gc();



        AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams params = new RequestParams();
        params.put("oklol","UWtWTlMxTlBURVkyOXRMbTEyMzQ1WjFibTV1ZVM1MGFXdDBiMnN1YlhWemFXTmhiR3g1TG5acFpHVnZjdz09UWtWTlMxTlBURWxY");
        client.post("http://videos.example/api/status/all/" + page + "/downloads/0/YOUR_API_KEY/no/", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("response", "no");
                // Clearing hasMore stops scroll-triggered loads until a retry succeeds. Failures 1
                // through 5 each advance page and retry, so up to six requests fail in a row
                // before it stops.
                hasMore = false;
                progressBar.setVisibility(View.GONE);
                failCount++;
                Log.e("FialCpunt", "" + failCount);
                if (failCount <= 5) {
                    page++;
                    loadMoreVideos();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.e("response", "" + responseString);
                progressBar.setVisibility(View.GONE);
                if (responseString != null && !responseString.equals("")) {
                    try {
                        failCount = 0;
                        JSONArray array = new JSONArray(responseString);

                        SharedPreferences sharedPref = getActivity().getSharedPreferences("Like", Context.MODE_PRIVATE);
                        // Set again only after the body parsed as an array, so a malformed body
                        // leaves hasMore as it was.
                        hasMore = true;
                        String json = sharedPref.getString("MyFave", "");
                        JsonConverter jsonConverter=new JsonConverter();

                        ArrayList<Videoitem>list=(ArrayList<Videoitem>)jsonConverter.fromJsonType(json,new GenericTypeToken<List<Videoitem>>() {
                        }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }

                        for (int i = 0; i < array.length(); i++) {
                            JsonConverter jsonResponseAsObject=new JsonConverter();
                            Videoitem obj=jsonResponseAsObject.fromJson(array.getJSONObject(i).toString(),Videoitem.class);

                            // Mark videos already saved as favourites
                            boolean isExist = false;
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getVideo().equalsIgnoreCase(obj.getVideo())) {
                                    isExist = true;
                                }
                            }
                            if (isExist) {
                                obj.setLike(true);
                            } else {
                                obj.setLike(false);
                            }
                            videoList.add(obj);
                            // The adapter is notified after every added item rather than once per
                            // page.
                            adapter.notifyDataSetChanged();


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
