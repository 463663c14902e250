/*
 * Widget host that ties listening to a lifecycle and keeps the view it creates for each widget id.
 * Lifecycle events go through setListening, which calls startListening or stopListening only when
 * the isListening flag would change; both methods set the flag before calling the platform and
 * swallow some failures. onCreateView records each new view in widgetViews, and clearViews and
 * deleteAppWidgetId remove entries so the map follows the platform host. After a successful start,
 * attached placeholders with a pending update have it cancelled. Provider changes are passed to
 * every registered listener.
 */
package dralalio.launcher.widget;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.DeadObjectException;
import android.os.TransactionTooLargeException;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.AppScope;
import app.core.BuildConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import core.LauncherWidgetView;
import core.PendingUpdate;
import core.PlaceholderView;
import app.core.WidgetHolder;

import java.util.ArrayList;
import java.util.Iterator;

public final class LauncherAppWidgetHost extends AppWidgetHost implements LifecycleEventObserver {
    public static final Companion Companion = new Companion(null);
    /**
     * Supplies the context for the platform host and builds every view made in onCreateView.
     */
    public final AppScope config;
    public final ArrayList<ProvidersChangedListener> providersChangedListeners;
    public boolean isListening;
    /**
     * hashCode of the lifecycle source seen at ON_CREATE, checked again at ON_DESTROY.
     */
    public int lastEventHash;
    /**
     * Views keyed by widget id; entries may be placeholders, which getWidgetView hides.
     */
    public final SparseArray<LauncherWidgetView> widgetViews;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) { }
    }

    public interface ProvidersChangedListener {
        void notifyChanged();
    }

    public LauncherAppWidgetHost(final AppScope config) {
        super(config.context, 4354);
        this.config = config;
        this.widgetViews = new SparseArray<>();
        this.providersChangedListeners = new ArrayList<>();
    }

    @Override
    public void onStateChanged(final LifecycleOwner source, final Lifecycle.Event event) {
        // Release builds listen from ON_CREATE to ON_DESTROY; debug builds listen only from
        // ON_START to ON_STOP.
        switch (event) {
            case ON_CREATE:
                this.lastEventHash = source.hashCode();
                if (!BuildConfig.DEBUG) {
                    this.setListening(true);
                    return;
                }
                return;
            case ON_START:
                if (BuildConfig.DEBUG) {
                    this.setListening(true);
                    return;
                }
                return;
            case ON_STOP:
                if (BuildConfig.DEBUG) {
                    this.setListening(false);
                    return;
                }
                return;
            case ON_DESTROY:
                if (!BuildConfig.DEBUG) {
                    // Debug builds already stopped at ON_STOP, so only release builds stop here.
                    this.setListening(false);
                }
                clearViews();
                // Sources are compared by hashCode. In release builds, if the destroyed source is
                // not the one seen at ON_CREATE, listening is switched back on after the views are
                // cleared.
                if (!BuildConfig.DEBUG && source.hashCode() != this.lastEventHash) {
                    this.setListening(true);
                    return;
                }
                return;
            default:
                break;
        }
    }

    @Override
    public void clearViews() {
        // Clears the local map too so getWidgetView stops returning views the platform host has
        // dropped.
        super.clearViews();
        this.widgetViews.clear();
    }

    @Override
    public void deleteAppWidgetId(final int n) {
        super.deleteAppWidgetId(n);
        // Removing the entry stops a deleted id from resolving to a stale view.
        this.widgetViews.remove(n);
    }

    public final LauncherWidgetView getWidgetView(final int n) {
        final LauncherWidgetView launcherWidgetView = this.widgetViews.get(n);
        if (launcherWidgetView == null) {
            return null;
        }
        // Callers get null both for unknown ids and for placeholder entries.
        return (launcherWidgetView instanceof PlaceholderView) ? null : launcherWidgetView;
    }

    @Override
    public AppWidgetHostView onCreateView(final Context context, final int n, final AppWidgetProviderInfo appWidgetProviderInfo) {
        // The given context and provider info are unused; any earlier view for the same id is
        // replaced.
        final LauncherWidgetView launcherWidgetView = new LauncherWidgetView(this.config);
        this.widgetViews.put(n, launcherWidgetView);
        return (AppWidgetHostView)launcherWidgetView;
    }

    @Override
    public void onProviderChanged(final int n, final AppWidgetProviderInfo appWidgetProviderInfo) {
        super.onProviderChanged(n, appWidgetProviderInfo);
    }

    @Override
    public void onProvidersChanged() {
        if (!this.providersChangedListeners.isEmpty()) {
            // Iterates over a copy so a listener can add or remove listeners while being notified
            // without breaking the loop.
            final Iterator<ProvidersChangedListener> iterator = new ArrayList<ProvidersChangedListener>(this.providersChangedListeners).iterator();
            while (iterator.hasNext()) {
                iterator.next().notifyChanged();
            }
        }
    }

    @Override
    public void startListening() {
        // The flag is set first, so it stays true even when the start fails and is swallowed
        // below, and a later setListening(true) then does nothing.
        this.isListening = true;
        try {
            super.startListening();
        }
        catch (Exception ex) {
            // A TransactionTooLargeException or DeadObjectException cause, or any
            // NullPointerException, ends the start quietly and skips the placeholder pass;
            // anything else is rethrown.
            if (ex.getCause() instanceof TransactionTooLargeException || ex.getCause() instanceof DeadObjectException) {
                return;
            }
            if (!(ex instanceof NullPointerException)) {
                throw ex;
            }
            return;
        }
        // Walk the views from last to first and hand pending updates to attached placeholders.
        final int n = this.widgetViews.size() - 1;
        // An empty map gives n = -1, so the loop is skipped.
        if (0 <= n) {
            int n2 = n;
            while (true) {
                final LauncherWidgetView launcherWidgetView = this.widgetViews.valueAt(n2);
                if (launcherWidgetView instanceof PlaceholderView && launcherWidgetView.isAttachedToWindow()) {
                    final WidgetHolder widgetHolder = launcherWidgetView.getWidgetViewHolder();
                    // The pending update is cancelled only when the flag is set and an update
                    // object is actually present.
                    if (widgetHolder.hasPending) {
                        final PendingUpdate pending = widgetHolder.pending;
                        if (pending != null) {
                            widgetHolder.cancelPending(pending);
                        }
                    }
                }
                --n2;
                if (0 > n2) {
                    return;
                }
            }
        }
    }

    @Override
    public void stopListening() {
        // As in startListening, the flag is cleared before the call; a NullPointerException from
        // the platform is ignored.
        this.isListening = false;
        try {
            super.stopListening();
        }
        catch (NullPointerException ex) {}
    }

    public final void setListening(final boolean b) {
        // Repeated requests for the same state are no-ops; for example, in release a second
        // ON_CREATE from a new source does not restart listening.
        if (this.isListening == b) {
            return;
        }
        if (b) {
            this.startListening();
        }
        else {
            this.stopListening();
        }
    }
}
