/*
 * Receives a request's outcome: success with key and result, or failure with key.
 */
package app.binding;

interface ResourceCallback {

    void onResourceReady(ResourceRequest<?> request, com.bumptech.glide.load.Key key, LoadResult<?> result);

    void onLoadFailed(ResourceRequest<?> request, com.bumptech.glide.load.Key key);
}
