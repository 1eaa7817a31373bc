package com.mycompany.app.view;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;
import com.mycompany.app.glide.SvgDecoder;
import com.mycompany.app.glide.SvgTranscoder;

import java.io.InputStream;

/**
 * The app's Glide setup; Glide's annotation processor makes GlideApp, GlideRequests and
 * GlideRequest from it. SVG streams are decoded and drawn as pictures.
 */
@GlideModule
public final class MyGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
