/*
 * Constraint layout whose background is a Material shape drawable with only its top corners
 * rounded, using the default corner-radius dimension. The drawable's elevation follows the view's
 * own elevation. The backgroundColorSecondary and backgroundColor theme attributes are handed to
 * DimenUtils.observeAttributes together with a ColorAttributeCallback for this view and context.
 */
package dralalio.launcher.purchase.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.shape.AbsoluteCornerSize;
import core.ColorAttributeCallback;
import app.core.DimenUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import dralalio.launcher.R;

public final class SheetView extends ConstraintLayout
{
    public final MaterialShapeDrawable materialShapeDrawable;

    public SheetView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet, 0);
        // createWithElevationOverlay lets the drawable's fill reflect its elevation through the
        // theme's elevation overlay.
        this.materialShapeDrawable = MaterialShapeDrawable.createWithElevationOverlay(context);
        float dimension = getResources().getDimension(R.dimen.corner_radius_default);

        // Only the top corners get the default corner radius.
        ShapeAppearanceModel.Builder builder = new ShapeAppearanceModel.Builder();
        builder.setTopLeftCorner(new RoundedCornerTreatment());
        builder.setTopLeftCornerSize(new AbsoluteCornerSize(dimension));
        builder.setTopRightCorner(new RoundedCornerTreatment());
        builder.setTopRightCornerSize(new AbsoluteCornerSize(dimension));

        DimenUtils.observeAttributes(context, new int[]{R.attr.backgroundColorSecondary, R.attr.backgroundColor}, new ColorAttributeCallback(this, context));
        ShapeAppearanceModel shapeAppearanceModel = builder.build();
        MaterialShapeDrawable materialShapeDrawable = this.materialShapeDrawable;
        materialShapeDrawable.setShapeAppearanceModel(shapeAppearanceModel);
        // Redraws the drawable with the new shape before it becomes the background.
        materialShapeDrawable.invalidateSelf();
        setBackground(this.materialShapeDrawable);
    }

    private static void getMaterialShapeDrawable$annotations() {
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        MaterialShapeDrawable materialShapeDrawable = this.materialShapeDrawable;
        // The null check is needed because the View constructor can call setElevation from an XML
        // attribute before this field is assigned. The equality check skips updates that would
        // change nothing.
        if (materialShapeDrawable != null && materialShapeDrawable.getElevation() != elevation) {
            materialShapeDrawable.setElevation(elevation);
        }
    }
}
