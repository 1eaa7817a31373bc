/*
 * Glide decoder that parses an SVG document from a stream with AndroidSVG and wraps it as a
 * resource, fixing its document size to any concrete size requested.
 */
package com.mycompany.app.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    @Override
    public boolean handles(InputStream stream, Options options)
    {
        // Every stream is accepted, so a stream that is not valid SVG only fails later, in decode.
        return true;
    }

    @Override
    public Resource<SVG> decode(InputStream stream, int width, int height,
                                Options options) throws IOException
    {
        try {
            SVG svg = SVG.getFromInputStream(stream);
            // Integer.MIN_VALUE is Glide's original-size marker, so a dimension is overridden only
            // when a concrete size was requested.
            if (width != Integer.MIN_VALUE) {
                svg.setDocumentWidth(width);
            }
            if (height != Integer.MIN_VALUE) {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }
}
