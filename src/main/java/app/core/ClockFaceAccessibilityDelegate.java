/*
 * Accessibility delegate for one clock-face label view; it reads the other labels from a shared
 * pool keyed by value index. For each node it links traversal order to the previous label and
 * marks the node as one cell of a single-row collection.
 */
package app.core;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import dralalio.launcher.R;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

// Material's ClockFaceView is package-private: the delegate holds the clock face's label pool
// (its textViewPool, by value index) that it reads.
public class ClockFaceAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final SparseArray<TextView> clockFaceView;

    public ClockFaceAccessibilityDelegate(SparseArray<TextView> clockFaceView) {
        this.clockFaceView = clockFaceView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The host must carry an Integer under this tag, or the unboxing throws.
        int index = (int) host.getTag(R.id.material_value_index);
        // Index 0 has no predecessor, so the first label sets no traversal link.
        if (index > 0) {
            View labelBefore = this.clockFaceView.get(index - 1);
            if (Build.VERSION.SDK_INT >= 0x16)
                info.setTraversalAfter(labelBefore);
        }
        // Row 0, one row high, column equal to the index, one column wide, and not a heading; for
        // example, index 3 becomes column 3 and is marked selected if the host is.
        info.setCollectionItemInfo(
                AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(
                        0, 1, index, 1, false, host.isSelected()));

    }
}
