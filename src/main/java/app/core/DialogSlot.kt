/*
 * A LiveData slot for the dialog on screen; current() and set() read and write its value directly.
 */
package app.core

import androidx.lifecycle.MutableLiveData

/** Holds the dialog on screen; activities observe it. */
class DialogSlot<T> : MutableLiveData<T?>() {
    fun current(): T? = value

    /**
     * Assigns value synchronously, so LiveData requires the main thread here.
     */
    fun set(value: T?) {
        this.value = value
    }
}
