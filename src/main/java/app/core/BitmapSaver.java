/*
 * Coroutine body that writes a bitmap as a PNG into a BitmapCache entry under cacheKey and yields
 * true if the write finished or false if it threw. It does no work until a coroutine builder calls
 * create or invoke, which copy the three fields into a fresh instance before invokeSuspend runs
 * it.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.OutputStream;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BitmapSaver extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BitmapCache cache;
   public final String cacheKey;
   public final Bitmap bitmap;

   public BitmapSaver(BitmapCache cache, String cacheKey, Bitmap bitmap, Continuation<? super BitmapSaver> continuation) {
      // Arity 2 matches the Function2 shape of (scope, continuation) that coroutine builders pass
      // in.
      super(2, (Continuation) continuation);
      this.cache = cache;
      this.cacheKey = cacheKey;
      this.bitmap = bitmap;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      // The value argument is not used, so every started coroutine gets its own copy bound to the
      // same cache, key and bitmap.
      return (Continuation<Unit>) (Continuation) new BitmapSaver(this.cache, this.cacheKey, this.bitmap, (Continuation) continuation);
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      // The scope is not used, and the copy is started directly with Unit as its first resume
      // value.
      return new BitmapSaver(this.cache, this.cacheKey, this.bitmap, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // If the coroutine is resumed with a failure, that failure is rethrown here before any cache
      // write.
      ResultKt.throwOnFailure($result);

      // Any failure while writing the cache entry is reported as false.
      boolean success = false;
      try {
         // The write is handed to BitmapCache.writeEntry, with a PngWriter as the callback that
         // receives the output stream.
         BitmapCache.writeEntry(this.cache, this.cacheKey, new PngWriter(this.bitmap));
         success = true;
      } catch (Exception e) {
      }

      // The primitive result is boxed to a Boolean as the coroutine's return value.
      return success;
   }

   public static final class PngWriter extends Lambda implements Converter {
      public final Bitmap bitmap;

      public PngWriter(Bitmap bitmap) {
         super(1);
         this.bitmap = bitmap;
      }

      @Override
      public Object convert(Object o) {
         OutputStream os = (OutputStream) o;
         // PNG is lossless, so the quality value of 100 has no effect on the output.
         this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
         return Unit.INSTANCE;
      }
   }
}
