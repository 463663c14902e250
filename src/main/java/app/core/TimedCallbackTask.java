package app.core;

public final class TimedCallbackTask extends ScheduledTask {

    public final CallbackHost.OwnerRef ownerRef;

    public final PayloadHolder payload;

    public TimedCallbackTask(String topic, boolean topicFlag, String tag, boolean tagFlag, CallbackHost.OwnerRef ownerRef, PayloadHolder payload, boolean resultFlag, CallbackResult result, CallbackState state, PayloadHolder error) {
        super(tag, tagFlag);
        this.ownerRef = ownerRef;
        this.payload = payload;
    }

    @Override
    public long runOnce() {
        // The listener gets the owning host along with the payload value.
        CallbackHost host = this.ownerRef.this$0;
        // The cast throws ClassCastException if the payload value is not a CallbackResult.
        host.listener.onResult(host, (CallbackResult) this.payload.value);
        return -1;
    }
}
