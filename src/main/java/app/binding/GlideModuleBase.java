package app.binding;

import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide's module type. It also is a GlideModule so that Glide, without its annotation processor,
 * finds a subclass named in the manifest's meta-data (value "GlideModule").
 */
public class GlideModuleBase extends AppGlideModule implements GlideModule {
}
