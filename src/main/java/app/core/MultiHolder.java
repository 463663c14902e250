/*
 * Packs many unrelated callback roles into one object: each constructor stores a value and sets
 * kind, and each interface method later casts value back to the type that kind implies. Kinds 6, 7
 * and 8 issue Google Play services calls through accept, and kind 9 completes a task source in
 * onResult. Kind 11 is a latch released by either task listener. Other kinds serve as a
 * scheduler-config provider, a Lottie point value, a task continuation, a settings parser, an
 * analytics logger, a float lookup table and a tracked set. A method fails with ClassCastException
 * when the held type does not match its cast.
 */
package app.core;

import android.app.PendingIntent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PathKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.PointKeyframeAnimation;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.value.Keyframe;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.service.TelemetryClient;
import com.google.android.gms.common.internal.service.TelemetryService;
import com.google.android.gms.internal.location.LocationClient;
import com.google.android.gms.internal.location.LocationService;
import com.google.android.gms.internal.location.SettingsCallback;
import com.google.android.gms.internal.location.SettingsResultHolder;
import com.google.android.gms.internal.location.StatusCallback;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.analytics.EventLogger;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsV3Parser;
import com.google.firebase.crashlytics.internal.settings.Strings;
import com.google.firebase.crashlytics.internal.settings.TrackedItem;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

import org.json.JSONException;
import org.json.JSONObject;

// Holds a single value whose meaning depends on kind; each interface method expects a matching kind.
public class MultiHolder implements AnimatableValue<PointF, PointF>, Provider, RemoteCall, ResultCallback, Continuation, OnSuccessListener, OnFailureListener, EventLogger{
    public static volatile MultiHolder instance = null;

    /**
     * Set by each constructor; accept branches on it to choose which Play services call to make.
     */
    public int kind;
    /**
     * Cast by each method to the type its kind implies.
     */
    public Object value;

    public MultiHolder(Provider val){
        kind = 5;
        value = val;
    }

    /**
     * A List argument binds to the more specific List constructor and gets kind 4, so this kind 10
     * holder is reached only by other collection types or an explicit Collection cast.
     */
    public MultiHolder(Collection val){
        kind = 10;
        value = val;
    }

    /**
     * Rejects null at construction, so a missing task source fails here rather than later in
     * onResult.
     */
    public MultiHolder(TaskCompletionSource val){
        kind = 9;
        value = Objects.requireNonNull(val, "null reference");
    }

    public MultiHolder(PendingIntent val){
        kind = 8;
        value = val;
    }

    public MultiHolder(LocationSettingsRequest val){
        kind = 7;
        value = val;
    }

    public MultiHolder(TelemetryData val){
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
     * Kind 11 holds a one-count latch: the first onSuccess or onFailure call releases any thread
     * waiting on it, and later calls leave the count at zero.
     */
    public MultiHolder(byte[] val){
        kind = 11;
        value = new CountDownLatch(1);
    }

    public MultiHolder(RealConnectionPool val){
        kind = 14;
        value = val;
    }

    public MultiHolder(List val){
        kind = 4;
        value = val;
    }

    /**
     * Sets kind to the argument itself. 1 gets an empty HashMap for getFloatValue, 3 a Handler on
     * the main looper, and 14 a connection pool with fixed settings. Every other number gets an
     * empty HashSet, such as the one getFlags reads.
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
                // From API 28 the public factory builds a handler whose messages are not held back
                // by synchronization barriers.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(looper);
                } else {
                    try {
                        // Async handler constructor is hidden before API 28
                        Constructor<Handler> ctor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
                        handler = ctor.newInstance(looper, null, true);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException unused) {
                        handler = new Handler(looper);
                    } catch (InvocationTargetException e) {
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
                // A kind 14 holder built from a number always gets these pool settings; the
                // three-argument constructor lets a caller choose them.
                value = new RealConnectionPool(TaskRunner.INSTANCE, 5, 5, TimeUnit.MINUTES);
                break;
        }
    }

    /**
     * Builds the pool first, then delegates to the RealConnectionPool constructor, so the result
     * has kind 14.
     */
    public MultiHolder(int a1, long a2, TimeUnit a3){
        this(new RealConnectionPool(TaskRunner.INSTANCE, a1, a2, a3));
    }

    /**
     * Runs one Play services call for the held request, where a1 is the client and a2 the task
     * source. Kind 6 logs telemetry and kind 7 checks location settings. Any other kind sends the
     * held PendingIntent.
     */
    @Override
    public void accept(Object a1, Object a2) throws RemoteException {
        switch (kind){
            case 6:
            {
                TelemetryData val1 = (TelemetryData) value;
                TelemetryClient val2 = (TelemetryClient) a1;
                TaskCompletionSource taskSource = (TaskCompletionSource) a2;

                final TelemetryService var6 = (TelemetryService) ((BaseGmsClient)val2).getService();
                var6.log(val1);
                // The task completes with null only after log returns; a RemoteException from log
                // propagates and leaves the task pending.
                taskSource.setResult(null);
                break;
            }
            case 7:
            {
                LocationSettingsRequest arg1 = (LocationSettingsRequest) value;
                LocationClient arg2 = (LocationClient) a1;
                TaskCompletionSource arg3 = (TaskCompletionSource) a2;

                // The task source is handed on through SettingsResultHolder; this branch never
                // completes it directly.
                final SettingsResultHolder var3 = new SettingsResultHolder(arg3);
                final BaseGmsClient var6 = (BaseGmsClient)arg2;

                // BaseGmsClient.checkConnected is protected: getService below fails the same way
                // when the client is not connected.

                // Fails when the settings request is null
                Preconditions.checkArgument(arg1 != null, "locationSettingsRequest can't be null nor empty.");

                final SettingsCallback var7 = new SettingsCallback(var3);

                final LocationService var9 = (LocationService)var6.getService();
                var9.checkSettings(arg1, var7, null);
                break;
            }
            default:
            {
                PendingIntent arg = (PendingIntent) value;
                LocationClient arg2_ = (LocationClient) a1;
                TaskCompletionSource arg3_ = (TaskCompletionSource) a2;

                // Wraps the task source in a kind 9 holder, the kind whose onResult completes a
                // task source from a Status, and hands it to the callback.
                final MultiHolder holder = new MultiHolder(arg3_);
                final BaseGmsClient var6_ = (BaseGmsClient)arg2_;

                final StatusCallback var7_ = new StatusCallback(holder);

                final LocationService var9_ = (LocationService)var6_.getService();
                var9_.sendPendingIntent(arg, var7_);
            }
        }
    }

    /**
     * Looks up a float in the kind 1 map of maps. Returns NaN when the outer key, the inner key or
     * the array index is missing. With a1 mapped to {"x": [1f, 2f]}, index 1 gives 2f and index 2
     * gives NaN.
     */
    public float getFloatValue(Object a1, String a2, int a3){
        if(!((HashMap)value).containsKey(a1)) return Float.NaN;
        HashMap elem1 = (HashMap) ((HashMap)value).get(a1);
        if(!elem1.containsKey(a2)) return Float.NaN;
        float[] elem2 = (float[]) elem1.get(a2);
        if(elem2.length > a3) return elem2[a3]; else return Float.NaN;
    }

    @Override
    public Object then(Task t)  {

        // Ignores the finished task and returns an already completed task holding a new ArrayList
        // copy of the held collection, so later changes to the collection do not alter the result.
        ArrayList arr = new ArrayList();
        arr.addAll((Collection)this.value);

        return Tasks.forResult(arr);

    }

    /**
     * Both outcomes release the kind 11 latch, so a waiter resumes whether the task succeeded or
     * failed; the exception itself is dropped.
     */
    @Override
    public void onFailure(Exception e){
        ((CountDownLatch)value).countDown();
    }

    @Override
    public void onSuccess(Object ob){
        ((CountDownLatch)value).countDown();
    }

    /**
     * Kind 5: builds the scheduler configuration from the clock that the held provider returns. It
     * has three priority entries, DEFAULT, HIGHEST and VERY_LOW, and each is given a delta and a
     * maximum delay.
     */
    @Override
    public Object get()  {

        // Kind 5. The wrapped provider must supply a Clock.
        Clock var6_ = (Clock)((Provider)value).get();

        HashMap hashMap_ = new HashMap();
        SchedulerConfig.ConfigValue.Builder defaultConfig = SchedulerConfig.ConfigValue.builder();
        defaultConfig.setDelta(30000L);
        defaultConfig.setMaxAllowedDelay(86400000L);
        hashMap_.put(Priority.DEFAULT, defaultConfig.build());
        SchedulerConfig.ConfigValue.Builder highestConfig = SchedulerConfig.ConfigValue.builder();
        highestConfig.setDelta(1000L);
        highestConfig.setMaxAllowedDelay(86400000L);
        hashMap_.put(Priority.HIGHEST, highestConfig.build());
        SchedulerConfig.ConfigValue.Builder veryLowConfig = SchedulerConfig.ConfigValue.builder();
        veryLowConfig.setDelta(86400000L);
        veryLowConfig.setMaxAllowedDelay(86400000L);
        // Only VERY_LOW gets flags; the other two entries are built with none set here.
        Set flagSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE)));
        Objects.requireNonNull(flagSet, "Null flags");
        veryLowConfig.setFlags(flagSet);
        hashMap_.put(Priority.VERY_LOW, veryLowConfig.build());

        // The clock check runs after the map is built, so a provider that returns null fails here
        // with this message.
        Objects.requireNonNull(var6_, "missing required property: clock");
        // Every Priority constant needs an entry in the map. A new constant without a
        // configuration here makes this throw.
        if(hashMap_.keySet().size() < Priority.values().length){
            throw new IllegalStateException("Not all priorities have been configured");
        }
        // SchedulerConfig.create is package-private: its public builder takes the clock and the map
        SchedulerConfig.Builder config = SchedulerConfig.builder().setClock(var6_);
        // Copies each configured entry into the builder, keyed by its priority.
        for (Object entry : hashMap_.entrySet()) {
            config.addConfig((Priority) ((Map.Entry) entry).getKey(), (SchedulerConfig.ConfigValue) ((Map.Entry) entry).getValue());
        }
        return config.build();

    }

    @Override
    public List<Keyframe<PointF>> getKeyframes(){
        return (List) this.value;
    }

    @Override
    public boolean isStatic(){
        // True only for exactly one keyframe that is itself static; an empty list or two static
        // keyframes give false.
        return ((List)this.value).size() == 1 && ((Keyframe)((List)this.value).get(0)).isStatic();
    }

    public Settings parseSettings(JSONObject jo) throws JSONException {

        Strings visitor0;
        // Only settings_version 3 selects the V3 parser. Any other number, such as 2, falls back
        // to Strings(5), and a missing key makes getInt throw JSONException.
        if(jo.getInt("settings_version") != 3){
            visitor0 = new Strings(5);
        }
        else {
            visitor0 = new SettingsV3Parser(11);
        }

        // The held kind 13 Strings value is passed as the first parse argument, alongside the
        // JSON.
        Settings retval = visitor0.parse((Strings)this.value, jo);
        return retval;

    }

    /**
     * Kind 12: forwards each event name and bundle to the held connector under one fixed origin
     * string.
     */
    @Override
    public void logEvent(String a1, Bundle a2){

        ((AnalyticsConnector)this.value).recordEvent("clx", a1, a2);

    }

    @Override
    public BaseKeyframeAnimation<PointF, PointF> createAnimation(){
        // Picks the animation from the first keyframe alone: a static one gives a point animation,
        // otherwise a path animation. An empty list throws at get(0).
        if (((Keyframe)((List)this.value).get(0)).isStatic()) {
            return new PointKeyframeAnimation((List)this.value);
        }else{
            return new PathKeyframeAnimation((List)this.value);
        }
    }

    @Override
    public void onResult(Result a1){

        // Kind 9: the Result must be a Status, or the cast throws. TaskUtil then completes the
        // held task source with a null value or an exception built from the status.
        Status scon = (Status) a1;

        TaskUtil.setResultOrApiException(scon, null, (TaskCompletionSource)this.value);
    }

    public Set<TrackedItem> getFlags(){
        // Returns a read-only view of the held set, not a copy. The lock covers only creating the
        // view, so later reads see changes made through the set itself.
        synchronized (((Set)value)) {
            return Collections.unmodifiableSet(((Set)value));
        }
    }

}
