/*
 * Exposes an ImageView's image matrix as an Android Property that animators can read and set.
 */
package app.core;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property {
    public final Matrix imageMatrix = new Matrix();

    @Override
    public Object get(Object img) {
        ImageView ref = (ImageView)img;
        // Each get overwrites this one shared Matrix, so a caller that keeps a returned value must
        // copy it first.
        this.imageMatrix.set(ref.getImageMatrix());
        return this.imageMatrix;
    }

    @Override
    public void set(Object img, Object value) {
        ((ImageView) img).setImageMatrix((Matrix) value);
    }

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }
}
