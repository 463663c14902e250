package app.core;

import android.graphics.PointF;

public class RectangleShapeData implements ShapeProvider {
    public final String name;
    public final Point2<PointF, PointF> position;
    public final Size size;
    public final boolean isHidden;
    public final boolean isReversed;

    public RectangleShapeData(String str, Point2<PointF, PointF> position, Size size, boolean z, boolean z2) {
        this.name = str;
        this.position = position;
        this.size = size;
        this.isHidden = z;
        this.isReversed = z2;
    }

    @Override
    public Outline toContent(Density density, LayoutDirection layoutDirection) {
        return new ShapeContent(density, layoutDirection, this);
    }
}
