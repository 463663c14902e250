/*
 * Keeps a growable array of slots that coroutine code takes and gives back. acquire scans
 * round-robin from nextIndex, creating slots lazily, until a slot's tryAcquire succeeds. release
 * lowers the in-use count and resumes the waiters that the slot hands over. Subclasses supply slot
 * creation and array allocation.
 */
package app.core;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class ObjectPool<S extends ObjectPool.Slot> {
   /** A slot of the pool, taken and freed under the pool's lock (kotlinx.coroutines' slot class is internal). */
   public interface Slot {
      boolean tryAcquire(ObjectPool<?> pool);

      Continuation<Unit>[] takeWaiters(ObjectPool<?> pool);
   }

   public int inUse;
   public int nextIndex;
   public S[] slots;

   public abstract S createSlot();

   public abstract S[] newSlotArray(int size);

   public final S acquire() {
      S[] a;
      S slot;
      synchronized (this) {
         a = this.slots;
         if (a != null) {
            // The array is full when the in-use count reaches its length. Doubling, say from 2 to
            // 4, keeps existing slots at their indices and leaves the new entries null until the
            // scan fills them.
            if (this.inUse >= a.length) {
               Object[] grown = Arrays.copyOf((Object[]) a, a.length * 2);
               a = (S[]) grown;
               this.slots = a;
            }
         } else {
            a = this.newSlotArray(2);
            this.slots = a;
         }

         int i = this.nextIndex;
         do {
            slot = a[i];
            if (slot == null) {
               slot = this.createSlot();
               a[i] = slot;
            }
            i++;
            // The scan wraps to 0, so with length 4 and nextIndex 3 it tries 3, then 0, 1 and
            // onward.
            if (i >= a.length) {
               i = 0;
            }
         } while (!slot.tryAcquire(this));

         this.nextIndex = i;
         ++this.inUse;
      }
      return slot;
   }

   public final void release(S slot) {
      int index;
      Continuation[] waiters;
      synchronized (this) {
         int remaining = --this.inUse;
         index = 0;
         if (remaining == 0) {
            // With nothing in use, the next scan restarts at index 0.
            this.nextIndex = 0;
         }
         waiters = slot.takeWaiters(this);
      }

      // Waiters are resumed only after leaving the synchronized block, so their code never runs
      // while this pool's monitor is held.
      int length = waiters.length;

      while (index < length) {
         Continuation cont = waiters[index];
         ++index;
         if (cont != null) {
            cont.resumeWith(Unit.INSTANCE);
         }
      }
   }
}
