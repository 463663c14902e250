package app.core;

import android.graphics.Bitmap;

import java.io.OutputStream;

/**
 * Suspendable task that writes the bitmap to the cache under cacheKey as PNG. Its result is true
 * or false, and an exception from the write is never passed on.
 */
public final class BitmapSaver extends SuspendBlock implements TwoArgFunction {
   public final BitmapCache cache;
   public final String cacheKey;
   public final Bitmap bitmap;

   public BitmapSaver(BitmapCache cache, String cacheKey, Bitmap bitmap, Resumable<? super BitmapSaver> continuation) {
      super(2, (Resumable) continuation);
      this.cache = cache;
      this.cacheKey = cacheKey;
      this.bitmap = bitmap;
   }

   @Override
   public final Resumable<VoidResult> create(Object value, Resumable<?> continuation) {
      // Each call gets a new instance bound to the given continuation, with the same cache, key
      // and bitmap.
      return (Resumable<VoidResult>) (Resumable) new BitmapSaver(this.cache, this.cacheKey, this.bitmap, (Resumable) continuation);
   }

   @Override
   public Object invoke(Object scope, Object continuation) {
      TaskScope taskScope = (TaskScope) scope;
      Resumable resumable = (Resumable) continuation;
      return new BitmapSaver(this.cache, this.cacheKey, this.bitmap, resumable).invokeSuspend(VoidResult.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Rethrows a failure delivered to this step before any write is attempted.
      RuntimeSupport.throwOnFailure($result);

      // Any failure while writing the cache entry is reported as false.
      boolean success = false;
      try {
         BitmapCache.writeEntry(this.cache, this.cacheKey, new PngWriter(this.bitmap));
         success = true;
      } catch (Exception e) {
      }

      return success;
   }

   public static final class PngWriter extends LambdaBase implements Converter {
      public final Bitmap bitmap;

      public PngWriter(Bitmap bitmap) {
         super(1);
         this.bitmap = bitmap;
      }

      @Override
      public Object convert(Object o) {
         OutputStream os = (OutputStream) o;
         // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
         this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
         return VoidResult.INSTANCE;
      }
   }
}
