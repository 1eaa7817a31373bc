/*
 * Glide transcoder that records a decoded SVG into a Picture and wraps it as a PictureDrawable,
 * which views can draw directly.
 */
package com.mycompany.app.glide;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode,
                                               Options options)
    {
        SVG svg = toTranscode.get();
        // Rendering uses the document width and height, which the decoder may have set from the
        // requested size.
        Picture picture = svg.renderToPicture();
        PictureDrawable pd = new PictureDrawable(picture);
        return new SimpleResource<>(pd);
    }
}
