package app.core;

public class RectangleShape implements ShapeProvider {

    /**
     * Type 0 comes from the Point2 constructor and type 1 from the other one. It chooses the
     * outline class and the toString form.
     */
    public final int type;

    public final String label;

    public final tTus5hlPPofMA9wHLOUx4p inspectorInfo;

    public final boolean mirrored;
    public final Object size;
    public final Object position;

    public RectangleShape(String label, Point2 position, Point2 size, tTus5hlPPofMA9wHLOUx4p inspectorInfo,
                          boolean mirrored) {
        this.type = 0;
        this.label = label;
        this.position = position;
        this.size = size;
        this.inspectorInfo = inspectorInfo;
        this.mirrored = mirrored;
    }

    /**
     * The parameter order differs from the first constructor: inspectorInfo comes before position
     * and size.
     */
    public RectangleShape(String label, tTus5hlPPofMA9wHLOUx4p inspectorInfo,
                          tTus5hlPPofMA9wHLOUx4p position, igD7ijXFFUHkdYJa9a3e0MNgJ8MLh size, boolean mirrored) {
        this.type = 1;
        this.label = label;
        this.inspectorInfo = inspectorInfo;
        this.position = position;
        this.size = size;
        this.mirrored = mirrored;
    }

    @Override
    public hZlZSV5mxI swsbwuDoxpXQM459X1l7LcmReB(Y3HM8wHC7xtqgmvYoSn6slh density, Gm3vuAHhp2V layoutDirection) {
        // Type 0 builds a RectangleOutline. Every other value builds a RoundedRectangleOutline.
        switch (type) {
            case 0:
                return new RectangleOutline(density, layoutDirection, this);
            default:
                return new RoundedRectangleOutline(density, layoutDirection, this);
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                return "RectangleShape{position=" + position + ", size=" + size + '}';
            default:
                // Only type 0 prints its position and size.
                return super.toString();
        }
    }
}
