/*
 * OkHttp push observer that refuses every server push stream.
 */
package app.core;

import java.io.IOException;
import java.util.List;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Header;
import okhttp3.internal.http2.PushObserver;
import okio.BufferedSource;

public final class IgnoringPushHandler implements PushObserver {
    @Override
    public boolean onData (int streamId, BufferedSource source, int byteCount, boolean inFinished) throws IOException {
        // Consumes the pushed body so the connection's frame reader stays in step.
        source.skip(byteCount);
        // In OkHttp, returning true from these callbacks asks for the pushed stream to be
        // cancelled.
        return true;
    }

    @Override
    public void onReset (int streamId, ErrorCode errorCode) {

    }

    @Override
    public boolean onHeaders (int streamId, List<Header> responseHeaders, boolean last) {
        return true;
    }

    @Override
    public boolean onRequest (int streamId, List<Header> requestHeaders) {
        return true;
    }
}
