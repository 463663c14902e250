package app.core;

/**
 * Tracks a pair of values that can be assigned in normal or reversed order.
 */
public class ValueTracker {
    public int primaryValue = 0;
    public int secondaryValue = 0;
    /**
     * MIN_VALUE in the pending fields means update() has not been called yet.
     */
    public int pendingPrimary = Integer.MIN_VALUE;
    public int pendingSecondary = Integer.MIN_VALUE;
    public int count = 0;
    public int offset = 0;
    /** When true, update(primary, secondary) assigns first to secondaryValue and second to primaryValue. */
    public boolean reversed = false;
    /** Set whenever update() is called. */
    public boolean dirty = false;

    /**
     * Pending fields keep the raw arguments, unswapped. A MIN_VALUE argument leaves its target
     * unchanged, e.g. reversed with update(3, MIN_VALUE) sets only secondaryValue to 3.
     */
    public void update(int primary, int secondary) {
        pendingPrimary = primary;
        pendingSecondary = secondary;
        dirty = true;
        if (reversed) {
            if (secondary != Integer.MIN_VALUE) primaryValue = secondary;
            if (primary != Integer.MIN_VALUE) secondaryValue = primary;
        } else {
            if (primary != Integer.MIN_VALUE) primaryValue = primary;
            if (secondary != Integer.MIN_VALUE) secondaryValue = secondary;
        }
    }
}
