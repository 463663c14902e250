/*
 * A MutableLiveData whose observers.size goes up on each lifecycle-bound observe call and down on
 * each removal, and never goes below zero.
 */
package app.core

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A LiveData that counts its observers, so a producer can skip work nobody watches. */
class ObservedLiveData<T> : MutableLiveData<T>() {
    class Count {
        @JvmField
        var size = 0
    }

    @JvmField
    val observers = Count()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, observer)
        observers.size++
    }

    override fun removeObserver(observer: Observer<in T>) {
        super.removeObserver(observer)
        if (observers.size > 0) observers.size--
    }

    fun update(value: T?) {
        // Uses setValue, so it must run on the main thread; LiveData throws otherwise.
        this.value = value
    }
}
