/*
 * Loads one asset through a subclass: the subclass supplies loadFromAssets and close. loadData
 * keeps the result, and cleanup closes it later, so cleanup does nothing until loadData has
 * succeeded.
 */
package app.binding;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;

/** Opens one asset as data of type T and closes it again. */
public abstract class AssetLoader<T> {
    private final AssetManager assetManager;
    private final String assetPath;
    private T data;

    public AssetLoader(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    public T loadData() throws IOException {
        data = loadFromAssets(assetManager, assetPath);
        return data;
    }

    public void cleanup() {
        // If nothing was loaded, or the load returned null, there is nothing to close.
        if (data == null) return;
        try {
            close(data);
        } catch (IOException e) {
            Log.w("AssetLoader", "Failed to close " + assetPath, e);
        }
    }

    public abstract Class<T> getDataClass();

    protected abstract void close(T data) throws IOException;

    protected abstract T loadFromAssets(AssetManager manager, String assetPath) throws IOException;
}
