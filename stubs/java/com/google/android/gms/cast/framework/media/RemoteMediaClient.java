// Cast stand-in: the media channel of a connected cast session. Only a connected session has one, and
// the stand-in never connects, so no instance is made.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public abstract class RemoteMediaClient {
    public abstract PendingResult<MediaChannelResult> load(MediaLoadRequestData loadRequestData);

    public interface MediaChannelResult extends Result {
    }
}
