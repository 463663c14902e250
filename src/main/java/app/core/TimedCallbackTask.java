package app.core;

import kotlin.jvm.internal.Ref;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class TimedCallbackTask extends Task {

    public final Http2Connection ownerRef;

    // The connection's listener (Http2Connection's own listener field is internal).
    public final Http2Connection.Listener listener;

    public final Ref.ObjectRef payload;

    public TimedCallbackTask(String topic, boolean topicFlag, String tag, boolean tagFlag, Http2Connection ownerRef, Http2Connection.Listener listener, Ref.ObjectRef payload, boolean resultFlag, Settings result, Settings state, Ref.ObjectRef error) {
        super(tag, tagFlag);
        this.ownerRef = ownerRef;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public long runOnce() {
        // The listener gets the owning host along with the payload value.
        // The cast throws ClassCastException if the payload value is not a Settings.
        this.listener.onSettings(this.ownerRef, (Settings) this.payload.element);
        return -1;
    }
}
