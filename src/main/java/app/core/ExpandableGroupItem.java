/*
 * A list row that stands for a group of notifications, built from a parent ItemGroup, an optional
 * single notification and a list of (action, notification) pairs. The constructor works out the
 * summary and subtitle once, and bind later shows them in a notification preview holder, hiding
 * any that are empty. A click on the expand button goes to the context's expand controller, and
 * action 16 dismisses the grouped notifications. The row's level is kept in step with the
 * parent's.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import dralalio.launcher.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExpandableGroupItem extends BaseRowItem implements ExpandableItem {
    public static final Companion Companion = new Companion(null);
    public final NotificationItem child;
    public final List<Pair<ActionDialogAction, NotificationItem>> children;
    public int level;
    public final ItemGroup parent;
    public final CharSequence summary;
    public final String subtitle;

    @Override
    public int getLevel() {
        return this.level;
    }

    @Override
    public void setLevel(int level) {
        // The parent is updated first, so both always hold the same level after this call.
        this.parent.setLevel(level);
        this.level = level;
    }

    public ExpandableGroupItem(AppScope context, ItemGroup parent, NotificationItem notificationItem, List<Pair<ActionDialogAction, NotificationItem>> children, int columns, int rows, DefaultConstructorMarker marker) {
        // The parent's id and data are reused, so the row shares the parent's identity and title.
        super(context, 4, columns, rows, parent.id, parent.getData());
        this.parent = parent;
        this.child = notificationItem;
        this.children = children;
        String prefix = null;
        Details content;
        CharSequence childSummary;
        if (notificationItem != null && (content = notificationItem.getContent()) != null) {
            childSummary = content.summary;
        } else {
            childSummary = null;
        }
        this.summary = childSummary;
        String text;
        // If there is no own summary and exactly one pair, the subtitle is that pair's title, plus
        // its summary on a second line. Otherwise titles are joined: with summary "x" and pairs A,
        // B, C, D this gives "+A, B +2". An empty list gives "" or "+".
        if (!(this.summary == null || this.summary.length() == 0) || children.size() != 1) {
            // A summary of its own is marked with a leading "+"
            if (!(this.summary == null || this.summary.length() == 0)) {
                prefix = "+";
            }
            StringBuilder builder = new StringBuilder();
            if (prefix != null) {
                builder.append(prefix);
            }
            // List at most two names, the rest as a " +N" count
            int count = 0;
            for (Pair<ActionDialogAction, NotificationItem> pair : children) {
                // count is raised before the check, so it reaches 3 only when a third pair exists,
                // which is what triggers the " +N" suffix below.
                if (++count > 2) {
                    break;
                }
                if (count > 1) {
                    builder.append(", ");
                }
                builder.append(pair.getFirst().getTitle());
            }
            if (count > 2) {
                builder.append(" +" + (children.size() - 2));
            }
            text = builder.toString();
        } else {
            Pair<ActionDialogAction, NotificationItem> pair = CollectionsKt.first(children);
            text = String.valueOf(pair.getFirst().getTitle());
            // The single pair's notification must have non-null content, or this throws a
            // NullPointerException.
            CharSequence pairSummary = pair.getSecond().getContent().summary;
            if (!(pairSummary == null || pairSummary.length() == 0)) {
                text = text + "\n" + pairSummary;
            }
        }
        this.subtitle = text;
        this.level = parent.getLevel();
        // The check runs after all fields are set, so a NestedGroup parent fails construction with
        // an IllegalStateException.
        if (parent instanceof NestedGroup) {
            throw new IllegalStateException("Check failed.".toString());
        }
        this.flags |= 1;
    }

    @Override
    public void bind(TileAdapter.TileHolder viewHolder) {
        // Any other holder type is rejected before super.bind runs.
        if (!(viewHolder instanceof TileAdapter.NotificationPreviewHolder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        super.bind(viewHolder);
        TileAdapter.NotificationPreviewHolder holder = (TileAdapter.NotificationPreviewHolder) viewHolder;
        TextView appNameText = holder.appNameText;

        String appName = String.valueOf(this.data.getTitle());
        if (!(appName == null || appName.length() == 0)) {
            // 0 is View.VISIBLE and 8 is View.GONE, so empty fields take no space.
            appNameText.setVisibility(0);
            appNameText.setText(appName);
        } else {
            appNameText.setVisibility(8);
        }
        TextView summaryText = holder.headerTextView;
        CharSequence charSequence = this.summary;

        if (!((charSequence == null) || (charSequence.length() == 0))) {
            summaryText.setVisibility(0);
            summaryText.setText(charSequence);
        } else {
            summaryText.setVisibility(8);
        }
        AppCompatTextView contentText = holder.contentText;
        String subtitleText = this.subtitle;
        if (!(subtitleText == null || subtitleText.length() == 0)) {
            contentText.setVisibility(0);
            contentText.setText(subtitleText);
        } else {
            contentText.setVisibility(8);
        }

        // Two lines fit the title-plus-summary subtitle of the single-pair case.
        holder.contentText.setMaxLines(2);
        holder.timeText.setVisibility(8);
    }

    @Override
    public void onClick(TileAdapter.TileHolder viewHolder, View view) {
        if (view.getId() == R.id.expand_button) {
            // The cast assumes the holder for this button is an IconHeaderViewHolder; any other
            // type throws a ClassCastException.
            IconHeaderViewHolder holder = (IconHeaderViewHolder) viewHolder;
            this.context.expandController.toggle(this.data, this, holder.iconImageView);
            return;
        }
        super.onClick(viewHolder, view);
    }

    @Override
    public boolean anyChildAccepts(int position, int actionId) {
        // Only action 16 is handled, by dismissing the grouped notifications
        if (actionId != 16) {
            return false;
        }
        List<NotificationItem> list = new ArrayList<>();

        // A single notification takes priority, and then the paired notifications are not
        // dismissed.
        if (this.child != null) {
            list.add(this.child);
        } else {
            for (Pair<ActionDialogAction, NotificationItem> pair : this.children) {
                list.add(pair.getSecond());
            }
        }
        List<NotificationItem> notifications = list;
        boolean anyDismissed = false;
        // Every notification is dismissed even after one succeeds. The result is true if any
        // dismiss call returned true.
        for (NotificationItem notification : notifications) {
            if (notification.dismiss(this.context) && !anyDismissed) {
                anyDismissed = true;
            }
        }
        return anyDismissed;
    }

    @Override
    public ItemGroup getItem() {
        // The owning group is returned, not this row.
        return this.parent;
    }

    /**
     * Holds no state and has no methods beyond its constructor.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
