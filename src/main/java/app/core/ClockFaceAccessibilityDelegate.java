package app.core;

import android.os.Build;
import android.view.View;

import dralalio.launcher.R;

import com.google.android.material.timepicker.ClockFaceView;

public class ClockFaceAccessibilityDelegate extends AccessibilityDelegateBase {
    public final ClockFaceView clockFaceView;

    public ClockFaceAccessibilityDelegate(ClockFaceView clockFaceView) {
        this.clockFaceView = clockFaceView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, NodeInfo info) {
        originalDelegate.onInitializeAccessibilityNodeInfo(host, info.nodeInfo);
        // Every host needs an Integer tag under material_value_index. A missing tag fails when it
        // is unboxed.
        int index = (int) host.getTag(R.id.material_value_index);
        // The first label has no predecessor, so traversal order is set only from index 1.
        if (index > 0) {
            View labelBefore = this.clockFaceView.yTIuyPdWwTOT39DiYhZ8xg33vv6f.get(index - 1);
            if (Build.VERSION.SDK_INT >= 0x16)
                info.nodeInfo.setTraversalAfter(labelBefore);
        }
        // Each label is reported as a single cell in one row, with its column at index.
        info.setCollectionItemInfo(
                NodeInfo.CollectionItemInfo.obtain(
                        0, 1, index, 1, false, host.isSelected()));

    }
}
