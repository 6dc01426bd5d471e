/*
 * Asset loader that yields a ParcelFileDescriptor for an asset path; the overrides give
 * AssetLoader the data type, the open step and the release step.
 */
package app.binding;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetFileDescriptorLoader extends AssetLoader<ParcelFileDescriptor> {

    public AssetFileDescriptorLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    protected ParcelFileDescriptor loadFromAssets(AssetManager manager, String assetPath) throws IOException {
        // openFd works only on assets stored uncompressed; for compressed ones it throws
        // FileNotFoundException, which is an IOException.
        return manager.openFd(assetPath).getParcelFileDescriptor();
    }
}
