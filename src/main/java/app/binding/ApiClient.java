/*
 * Builds the video API's Retrofit client on the first getClient call and hands back the same
 * instance after that. Responses are parsed with JsonConverter's shared Gson, so JsonFieldName
 * keys apply to API models too.
 */
package app.binding;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the video API; callbacks come on the main thread.
 */
public class ApiClient {

    public static String baseUrl = "http://videos.example/";
    private static Retrofit retrofit;

    /**
     * Synchronized so that two threads making the first call together cannot build two clients.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // baseUrl is read only here, so changing it after the first call does not affect the
            // cached client.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(JsonConverter.GSON))
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting to the main looper's handler is what brings enqueued
                            // callbacks onto the UI thread.
                            mainHandler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
