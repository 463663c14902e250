/*
 * Puts one of two Lottie content models behind a single class: a rectangle built from point
 * values, or a repeater built from a float pair and a transform. The constructor used sets type,
 * and toContent and toString branch on it to pick the matching Lottie model and text.
 */
package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.RectangleContent;
import com.airbnb.lottie.animation.content.RepeaterContent;
import com.airbnb.lottie.model.animatable.AnimatableFloatValue;
import com.airbnb.lottie.model.animatable.AnimatableTransform;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.content.Repeater;
import com.airbnb.lottie.model.layer.BaseLayer;

public class RectangleShape implements ContentModel {

    /**
     * Type 0 comes from the point-value constructor and type 1 from the other one. It chooses the
     * outline class and the toString form.
     */
    public final int type;

    public final String label;

    /**
     * Passed as the third argument to whichever Lottie model is built.
     */
    public final AnimatableFloatValue inspectorInfo;

    /**
     * Passed as the final boolean argument to both Lottie models.
     */
    public final boolean mirrored;
    /**
     * Position and size are held as Object because their types differ by constructor; for type 1
     * they hold the second float value and the transform. toContent casts them back by type, which
     * stays consistent because each constructor sets type and these fields together.
     */
    public final Object size;
    public final Object position;

    public RectangleShape(String label, AnimatableValue<PointF, PointF> position, AnimatableValue<PointF, PointF> size, AnimatableFloatValue inspectorInfo,
                          boolean mirrored) {
        this.type = 0;
        this.label = label;
        this.position = position;
        this.size = size;
        this.inspectorInfo = inspectorInfo;
        this.mirrored = mirrored;
    }

    public RectangleShape(String label, AnimatableFloatValue inspectorInfo,
                          AnimatableFloatValue position, AnimatableTransform size, boolean mirrored) {
        this.type = 1;
        this.label = label;
        this.inspectorInfo = inspectorInfo;
        this.position = position;
        this.size = size;
        this.mirrored = mirrored;
    }

    @Override
    public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        // Type 0 builds a RectangleContent. Every other value builds a RepeaterContent.
        switch (type) {
            case 0:
                return new RectangleContent(drawable, layer, new com.airbnb.lottie.model.content.RectangleShape(label, (AnimatableValue<PointF, PointF>) position, (AnimatableValue<PointF, PointF>) size, inspectorInfo, mirrored));
            default:
                return new RepeaterContent(drawable, layer, new Repeater(label, inspectorInfo, (AnimatableFloatValue) position, (AnimatableTransform) size, mirrored));
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                // Only type 0 lists its fields; type 1 falls back to Object's default text.
                return "RectangleShape{position=" + position + ", size=" + size + '}';
            default:
                return super.toString();
        }
    }
}
