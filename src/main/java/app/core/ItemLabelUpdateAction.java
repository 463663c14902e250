/*
 * Item action that sets or clears a custom label on one item in an ItemBatch. It looks the item up
 * again in the batch and branches on its kind. An AppUsage updates its slot row, a ShortcutAction
 * updates its calendar event row, and any other kind throws. In both branches a non-null label
 * becomes the custom label and null reverts it. The label key is then encoded again, the row is
 * written, and a new item replaces the old one in the batch.
 */
package app.core;

import android.content.pm.LauncherActivityInfo;
import android.database.SQLException;

import dralalio.launcher.util.SwitchCaseException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ItemLabelUpdateAction extends ItemAction {

    public final AppScope context;
    public final ActionDialogAction item;
    public final String label;
        

    public ItemLabelUpdateAction(AppScope context, ActionDialogAction item, String label) {
        super();
        this.context = context;
        this.item = item;
        this.label = label;
    }


    @Override
    public void execute(ItemStore.ItemBatch itemBatch) {

        // The batch's copy decides the branch, not the stored field, so the item's current kind is
        // what counts.
        ActionDialogAction item = itemBatch.resolveItem(this.item);
        if (item instanceof AppUsage) {
            AppUsage appUsage = (AppUsage) item;

            LauncherDb appSlotDb = this.context.database.getSlots();
            ItemLabelResolver labelResolver = new ItemLabelResolver(this.context, 0L, 2);
            AppSlot slot = appSlotDb.findSlot(item.key.index);
            // When the slot or its component can't be found, nothing is written and the batch is
            // left as it was.
            if (slot != null) {
                LauncherActivityInfo componentInfo = this.context.packages.lookup(appUsage.componentName);
                if (componentInfo != null) {
                    String label_ = this.label;
                    if (label_ == null) {
                        // Flag 0x20 marks a custom label; after clearing it, the slot and
                        // component info go back through the label resolver.
                        slot.flags &= ~0x20;
                        labelResolver.apply(componentInfo, slot);
                    }
                    else {
                        slot.flags |= 0x20;
                        slot.label = label_.toString();
                        slot.labelKey = LabelEncoder.encode(labelResolver.labelEncoder.getValue(), label_, false, 2);                    
                    }
                    // A failed write or batch update is reported rather than rethrown; if the
                    // write fails, the batch keeps the old item.
                    try {
                        appSlotDb.update(slot);
                        itemBatch.addOrReplace(new AppUsage(this.context, slot));
                    }
                    catch (Exception exception) {
                        LauncherUtilsKt.reportError(exception, null, 2);
                    }            
                }
            }
        }
        else if (item instanceof ShortcutAction) {
            CalendarDao pinedDao = this.context.database.calendarDao();
            try {
                CalendarEvent calendarEvent = pinedDao.findById(item.key.index);
                if (calendarEvent != null) {
                    LabelEncoderFactory encoderFactory = new LabelEncoderFactory(this.context);
                    String label_ = this.label;
                    // Flag 0x80 marks a custom label, and originalLabel holds the label it
                    // replaced.
                    boolean isCustomLabel = (calendarEvent.flags & 0x80) == 0x80;
                    boolean hasLabel = (label_ != null);

                    if (hasLabel) {
                        // The original is saved only on the first custom label, so later renames
                        // keep it: renaming A to B and then to C leaves originalLabel as A.
                        if (!isCustomLabel) {
                            calendarEvent.originalLabel = calendarEvent.label;                    
                        }
                        calendarEvent.label = label_;
                        calendarEvent.flags = (hasLabel) ? (calendarEvent.flags | 0x80) : (calendarEvent.flags & ~0x80);
                        calendarEvent.labelKey = LabelEncoder.encode(encoderFactory.build(), calendarEvent.label, false, 2);
                    }
                    else if (isCustomLabel) {
                        if (calendarEvent.originalLabel != null) {
                            calendarEvent.label = calendarEvent.originalLabel;
                        }
                        calendarEvent.originalLabel = null;
                        calendarEvent.flags = (hasLabel) ? (calendarEvent.flags | 0x80) : (calendarEvent.flags & ~0x80);
                        calendarEvent.labelKey = LabelEncoder.encode(encoderFactory.build(), calendarEvent.label, false, 2);
                    }

                    // Also reached when the label is null and no custom label was set, so an
                    // unchanged event is still written and added again.
                    pinedDao.updateEvent(calendarEvent);
                    itemBatch.addOrReplace(new ShortcutAction(this.context, calendarEvent));
                }
            }
            catch (SQLException e) {
                LauncherUtilsKt.reportError(e, null, 2);
            }
        }
        else {
            // Any item that is neither an AppUsage nor a ShortcutAction is rejected here.
            throw new SwitchCaseException(item.toString());
        }
    }

    public final static class Companion {
        public Companion(DefaultConstructorMarker marker) {
            super();
            return;
        }
    }

    static {
        Companion companion = new Companion(((DefaultConstructorMarker) null));
        Companion = companion;
    }

    public final static Companion Companion;    
}
