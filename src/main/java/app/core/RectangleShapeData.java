/*
 * Lottie content model holding a name, an animatable position and size, and hidden and reversed
 * flags. When asked for content it wraps the same values in a CircleShape and returns an
 * EllipseContent, so the shape is drawn as an ellipse centred at the position and sized by the
 * size value.
 */
package app.core;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.animation.content.EllipseContent;
import com.airbnb.lottie.model.animatable.AnimatablePointValue;
import com.airbnb.lottie.model.animatable.AnimatableValue;
import com.airbnb.lottie.model.content.CircleShape;
import com.airbnb.lottie.model.content.ContentModel;
import com.airbnb.lottie.model.layer.BaseLayer;

public class RectangleShapeData implements ContentModel {
    public final String name;
    public final AnimatableValue<PointF, PointF> position;
    public final AnimatablePointValue size;
    public final boolean isHidden;
    public final boolean isReversed;

    public RectangleShapeData(String str, AnimatableValue<PointF, PointF> position, AnimatablePointValue size, boolean z, boolean z2) {
        this.name = str;
        this.position = position;
        this.size = size;
        this.isHidden = z;
        this.isReversed = z2;
    }

    @Override
    public Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        // The flags are passed as reversed then hidden, the reverse of the order this constructor
        // receives them.
        return new EllipseContent(drawable, layer, new CircleShape(name, position, size, isReversed, isHidden));
    }
}
