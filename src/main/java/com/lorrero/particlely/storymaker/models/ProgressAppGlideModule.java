/*
 * Extends a Glide module base; its registerComponents override only calls the superclass and
 * registers nothing of its own.
 */
package com.lorrero.particlely.storymaker.models;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import app.binding.GlideModuleBase;

public class ProgressAppGlideModule extends GlideModuleBase {
  @Override public void registerComponents(Context context, Glide glide, Registry registry) {
    super.registerComponents(context, glide, registry);
  }
}
