package app.core;

import android.app.PendingIntent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.Status;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

// Holds a single value whose meaning depends on kind; each interface method expects a matching kind.
public class MultiHolder implements Point2, InstanceProvider, RemoteCallHandler, ResultSink, TaskContinuation, SuccessCallback, FailureCallback, EventLogger{
    public static volatile MultiHolder instance = null;

    /**
     * Selects which constructor filled value. Each method casts value to the type of its own kind,
     * so a call on the wrong kind throws ClassCastException.
     */
    public int kind;
    public Object value;

    public MultiHolder(InstanceProvider val){
        kind = 5;
        value = val;
    }

    public MultiHolder(Collection val){
        kind = 10;
        value = val;
    }

    public MultiHolder(TaskSource val){
        kind = 9;
        // Rejects null here rather than later, when onResult or a dispatch callback tries to
        // complete the task.
        value = Objects.requireNonNull(val, "null reference");
    }

    public MultiHolder(PendingIntent val){
        kind = 8;
        value = val;
    }

    public MultiHolder(SettingsRequest val){
        kind = 7;
        value = val;
    }

    public MultiHolder(com.google.android.gms.common.internal.rETu8MQw4kqhXJamlF val){
        kind = 6;
        value = val;
    }

    public MultiHolder(AnalyticsConnector val){
        kind = 12;
        value = val;
    }

    public MultiHolder(Strings val){
        kind = 13;
        value = val;
    }

    /**
     * The byte array is ignored. Value is a one-count latch, released by the first onSuccess or
     * onFailure call.
     */
    public MultiHolder(byte[] val){
        kind = 11;
        value = new CountDownLatch(1);
    }

    public MultiHolder(IdleConnectionPool val){
        kind = 14;
        value = val;
    }

    public MultiHolder(List val){
        kind = 4;
        value = val;
    }

    /**
     * Kind equals the argument. 1 holds a HashMap, 3 a main-looper Handler, 14 a pool; every other
     * number holds an empty HashSet.
     */
    public MultiHolder(int val) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        kind = val;

        switch (val) {
            default:
                value = new HashSet<>();
                break;
            case 1:
                value = new HashMap<>();
                break;
            case 3:
            {
                Looper looper = Looper.getMainLooper();
                Handler handler;
                // From API 28 the async handler is public. Older versions reach the hidden
                // constructor, with its async flag set to true.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(looper);
                } else {
                    try {
                        // Async handler constructor is hidden before API 28
                        Constructor<Handler> ctor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
                        handler = ctor.newInstance(looper, null, true);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
                        // Without reflective access this falls back to an ordinary synchronous
                        // handler on the same looper.
                        handler = new Handler(looper);
                    } catch (InvocationTargetException e) {
                        // An exception thrown inside the constructor is unwrapped and rethrown as
                        // is; a checked cause is wrapped in RuntimeException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException(cause);
                    }
                }
                value = handler;
                break;
            }
            case 14:
                // Same result as the three-argument constructor called with 5, 5 and MINUTES.
                value = new IdleConnectionPool(TaskQueueRunner.INSTANCE, 5, 5, TimeUnit.MINUTES);
                break;
        }
    }

    public MultiHolder(int a1, long a2, TimeUnit a3){
        this(new IdleConnectionPool(TaskQueueRunner.INSTANCE, a1, a2, a3));
    }

    @Override
    public void dispatch(Object a1, Object a2){
        // a1 is the client and a2 the task source. Kind 6 logs telemetry, kind 7 checks location
        // settings, and any other kind sends a PendingIntent.
        switch (kind){
            case 6:
            {
                com.google.android.gms.common.internal.rETu8MQw4kqhXJamlF val1 = (com.google.android.gms.common.internal.rETu8MQw4kqhXJamlF) value;
                TelemetryClient val2 = (TelemetryClient) a1;
                TaskSource val3 = (TaskSource) a2;
                com.google.android.gms.common.api.NIfipVIFIdr5jPS1bF1ZeiTPug<com.google.android.gms.common.api.NIfipVIFIdr5jPS1bF1ZeiTPug.nXnAyIdmZHc7HB4.nXnAyIdmZHc7HB4_2> val4 = ServiceApis.API;

                final TelemetryService var6 = (TelemetryService) ((com.google.android.gms.common.internal.NIfipVIFIdr5jPS1bF1ZeiTPug)val2).Tx7T5o5yUS58TqqovxQwmvcrT();
                var6.log(val1);
                // The task completes with null as soon as log returns, without waiting for any
                // service reply.
                val3.task.setResult(null);
                break;
            }
            case 7:
            {
                SettingsRequest arg1 = (SettingsRequest) value;
                LocationClient arg2 = (LocationClient) a1;
                TaskSource arg3 = (TaskSource) a2;

                final SettingsResultHolder var3 = new SettingsResultHolder(arg3);
                final com.google.android.gms.common.internal.NIfipVIFIdr5jPS1bF1ZeiTPug var6 = (com.google.android.gms.common.internal.NIfipVIFIdr5jPS1bF1ZeiTPug)arg2;

                var6.C7Ww1IJA5o3v9();

                // Fails when the settings request is null
                com.google.android.gms.common.internal.F0eMdwNoiyFgOhDqslbYgHRT.ejgBEm7S7c2ggeYX9UfczSVDK2aT(arg1 != null, "locationSettingsRequest can't be null nor empty.");

                final SettingsCallback var7 = new SettingsCallback(var3);

                final LocationService var9 = (LocationService)var6.Tx7T5o5yUS58TqqovxQwmvcrT();
                var9.checkSettings(arg1, var7, null);
                break;
            }
            default:
            {
                // Any kind other than 6 or 7 arrives here, so value must be a PendingIntent.
                PendingIntent arg = (PendingIntent) value;
                LocationClient arg2_ = (LocationClient) a1;
                TaskSource arg3_ = (TaskSource) a2;

                // The task source is wrapped in a kind-9 holder, whose onResult completes it from
                // the returned Status.
                final MultiHolder holder = new MultiHolder(arg3_);
                final com.google.android.gms.common.internal.NIfipVIFIdr5jPS1bF1ZeiTPug var6_ = (com.google.android.gms.common.internal.NIfipVIFIdr5jPS1bF1ZeiTPug)arg2_;

                var6_.C7Ww1IJA5o3v9();

                final StatusCallback var7_ = new StatusCallback(holder);

                final LocationService var9_ = (LocationService)var6_.Tx7T5o5yUS58TqqovxQwmvcrT();
                var9_.sendPendingIntent(arg, var7_);
            }
        }
    }

    /**
     * Kind 1 only. Value maps a key to a map of names to float arrays. A missing key, a missing
     * name or an index past the end gives NaN; a negative index throws.
     */
    public float getFloatValue(Object a1, String a2, int a3){
        if(!((HashMap)value).containsKey(a1)) return Float.NaN;
        HashMap elem1 = (HashMap) ((HashMap)value).get(a1);
        if(!elem1.containsKey(a2)) return Float.NaN;
        float[] elem2 = (float[]) elem1.get(a2);
        // For example, with a length of 3, index 2 returns an element and index 3 returns NaN.
        if(elem2.length > a3) return elem2[a3]; else return Float.NaN;
    }

    @Override
    public Object then(PendingTask t)  {

        ArrayList arr = new ArrayList();
        // Copies into a new list, so later changes to the held collection don't alter the list
        // handed on.
        arr.addAll((Collection)this.value);

        return com.google.android.gms.tasks.NIfipVIFIdr5jPS1bF1ZeiTPug.XXea3X0w33KR9HqtSbrRnlzxzpZ9(arr);

    }

    @Override
    public void onFailure(Exception e){
        ((CountDownLatch)value).countDown();
    }

    @Override
    public void onSuccess(Object ob){
        ((CountDownLatch)value).countDown();
    }

    @Override
    public Object get()  {

        // Kind 5. The wrapped provider must supply an EventClock.
        EventClock var6_ = (EventClock)((InstanceProvider)value).get();

        HashMap hashMap_ = new HashMap();
        Java8Compat val8 = Java8Compat.DEFAULT;
        com.google.android.datatransport.runtime.scheduling.jobscheduling.nXnAyIdmZHc7HB4.NIfipVIFIdr5jPS1bF1ZeiTPug.NIfipVIFIdr5jPS1bF1ZeiTPug_2 val9 = com.google.android.datatransport.runtime.scheduling.jobscheduling.nXnAyIdmZHc7HB4.NIfipVIFIdr5jPS1bF1ZeiTPug.swsbwuDoxpXQM459X1l7LcmReB();
        // DEFAULT gets 30000 as its first value, HIGHEST 1000 and VERY_LOW 86400000. All three get
        // 86400000 as the second value.
        val9.ejgBEm7S7c2ggeYX9UfczSVDK2aT(30000L);
        val9.IoxTqjsE5niAqAmXwe9V1i(86400000L);
        hashMap_.put(val8, val9.swsbwuDoxpXQM459X1l7LcmReB());
        Java8Compat val10 = Java8Compat.HIGHEST;
        com.google.android.datatransport.runtime.scheduling.jobscheduling.nXnAyIdmZHc7HB4.NIfipVIFIdr5jPS1bF1ZeiTPug.NIfipVIFIdr5jPS1bF1ZeiTPug_2 builder_1 = com.google.android.datatransport.runtime.scheduling.jobscheduling.nXnAyIdmZHc7HB4.NIfipVIFIdr5jPS1bF1ZeiTPug.swsbwuDoxpXQM459X1l7LcmReB();
        builder_1.ejgBEm7S7c2ggeYX9UfczSVDK2aT(1000L);
        builder_1.IoxTqjsE5niAqAmXwe9V1i(86400000L);
        hashMap_.put(val10, builder_1.swsbwuDoxpXQM459X1l7LcmReB());
        Java8Compat val11 = Java8Compat.VERY_LOW;
        com.google.android.datatransport.runtime.scheduling.jobscheduling.nXnAyIdmZHc7HB4.NIfipVIFIdr5jPS1bF1ZeiTPug.NIfipVIFIdr5jPS1bF1ZeiTPug_2 builder_2 = com.google.android.datatransport.runtime.scheduling.jobscheduling.nXnAyIdmZHc7HB4.NIfipVIFIdr5jPS1bF1ZeiTPug.swsbwuDoxpXQM459X1l7LcmReB();
        builder_2.ejgBEm7S7c2ggeYX9UfczSVDK2aT(86400000L);
        builder_2.IoxTqjsE5niAqAmXwe9V1i(86400000L);
        // Only VERY_LOW carries flags. It waits for an unmetered network and an idle device.
        Set flagSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(com.google.android.datatransport.runtime.scheduling.jobscheduling.nXnAyIdmZHc7HB4.Y6AvccQiGl3UU0.NETWORK_UNMETERED, com.google.android.datatransport.runtime.scheduling.jobscheduling.nXnAyIdmZHc7HB4.Y6AvccQiGl3UU0.DEVICE_IDLE)));
        com.google.android.datatransport.runtime.scheduling.jobscheduling.Y6AvccQiGl3UU0.Y6AvccQiGl3UU0_2 flagBuilder = (com.google.android.datatransport.runtime.scheduling.jobscheduling.Y6AvccQiGl3UU0.Y6AvccQiGl3UU0_2) builder_2;
        Objects.requireNonNull(flagSet, "Null flags");
        flagBuilder.IoxTqjsE5niAqAmXwe9V1i = flagSet;
        hashMap_.put(val11, flagBuilder.swsbwuDoxpXQM459X1l7LcmReB());

        Objects.requireNonNull(var6_, "missing required property: clock");
        // Every Java8Compat constant needs an entry in the map. A new constant without a
        // configuration here makes this throw.
        if(hashMap_.keySet().size() < Java8Compat.values().length){
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap();
        return new com.google.android.datatransport.runtime.scheduling.jobscheduling.NIfipVIFIdr5jPS1bF1ZeiTPug(var6_, hashMap_);

    }

    @Override
    public List<Keyframe<PointF>> getKeyframes(){
        return (List) this.value;
    }

    @Override
    public boolean isSingleKeyframe(){
        // The size check comes first, so an empty list returns false instead of throwing.
        return ((List)this.value).size() == 1 && ((Keyframe)((List)this.value).get(0)).isStatic();
    }

    public Settings parseSettings(JSONObject jo) throws JSONException {

        Strings visitor0;
        // A missing "settings_version" throws JSONException. Version 3 uses the V3 parser; any
        // other version falls back to the base parser.
        if(jo.getInt("settings_version") != 3){
            visitor0 = new Strings(5);
        }
        else {
            visitor0 = new SettingsV3Parser(11);
        }

        // Kind 13 only. The held Strings is passed to whichever parser was chosen.
        Settings retval = visitor0.parse((Strings)this.value, jo);
        return retval;

    }

    @Override
    public void logEvent(String a1, Bundle a2){

        ((AnalyticsConnector)this.value).recordEvent("clx", a1, a2);

    }

    @Override
    public KeyframeAnimation<PointF, PointF> createAnimator(){
        // An empty keyframe list throws here. A static first keyframe selects the typed animation,
        // and anything else the path animation.
        if (((Keyframe)((List)this.value).get(0)).isStatic()) {
            return (KeyframeAnimation<PointF, PointF>) (KeyframeAnimation) new TypedKeyframeAnimation((List)this.value, 1);
        }else{
            return new PathKeyframeAnimation((List)this.value);
        }
    }

    @Override
    public void onResult(Object a1){

        Status scon = (Status) a1;

        // Kind 9. a1 must be a Status; the task completes with a null result.
        TaskResults.completeTask(scon, null, (TaskSource)this.value);
    }

    public Set<TrackedItem> getFlags(){
        // The lock covers only creating the view. The view is live and not a copy, so later reads
        // of it happen without the lock.
        synchronized (((Set)value)) {
            return Collections.unmodifiableSet(((Set)value));
        }
    }

}
