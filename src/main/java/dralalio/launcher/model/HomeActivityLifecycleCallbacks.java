/*
 * Lifecycle observer that passes start and stop events from any observed owner to a shared list of
 * listeners and ignores every other event. Every start reaches the listeners and overwrites
 * lastStartedHash, which then filters stops. So if a second owner starts before the first one
 * stops, the first owner's stop is dropped. The copy-on-write list lets a listener be added or
 * removed during dispatch without disturbing the iteration already running.
 */
package dralalio.launcher.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import app.core.LifecycleListener;
import androidx.lifecycle.LifecycleOwner;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeActivityLifecycleCallbacks implements LifecycleEventObserver
{
    /**
     * Hash code of the owner that most recently started; it is zero until the first start arrives.
     */
    public int lastStartedHash;
    public final CopyOnWriteArrayList<LifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public HomeActivityLifecycleCallbacks()
    {
        super();
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event)
    {
        switch (event)
        {
            case ON_START:
                lastStartedHash = lifecycleOwner.hashCode();
                Iterator<LifecycleListener> iterator1 = this.listeners.iterator();

                while (iterator1.hasNext())
                {
                    iterator1.next().onStart();
                }
                return;

            case ON_STOP:
                // Stops are only reported for the owner that started last.
                if (lifecycleOwner.hashCode() != lastStartedHash)
                {
                    return;
                }

                Iterator<LifecycleListener> iterator = listeners.iterator();
                while (iterator.hasNext())
                {
                    iterator.next().onStop();
                }
                break;

            default:
                return;
        }
    }

}
