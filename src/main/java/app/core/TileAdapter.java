/*
 * Backs a RecyclerView with a list of tile models. Each model supplies its own view type, stable
 * id and binding logic, and the nested ViewHolderFactory turns each view type into a holder. The
 * adapter passes itself to every holder as the callback that wires click and long-click listeners.
 * It answers selection and drag-drop questions through the shared AppScope's actions and
 * tileEvents. Partial rebinds are driven by small integer payloads. TileDiffCallback compares two
 * tile lists by id and by content, so a list swap can be dispatched as fine-grained changes.
 */
package app.core;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;

import com.google.android.material.chip.ChipGroup;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves as both the selection handler and the holder callback, so holders built by the factory
 * route clicks, long clicks and selection back into this adapter.
 */
public final class TileAdapter extends RecyclerView.Adapter
        implements SelectionHandler, TileHolderCallback {

    /**
     * Single shared factory used by onCreateViewHolder. The null argument only satisfies the
     * marker-typed constructor.
     */
    public static final ViewHolderFactory Companion = new ViewHolderFactory(null);



    /**
     * Shared scope handed to every holder. The adapter reads actions, tileEvents, context and
     * fonts from it.
     */
    public final AppScope host;

    /**
     * Backing list for every position lookup: count, view type, id and binding. Per RecyclerView's
     * contract, replacing it must be followed by a notify call or a diff dispatch, or positions
     * will disagree with what is on screen.
     */
    public List<? extends TileModel> tiles;



    public TileAdapter(AppScope host) {
        this.host = host;
        // Starts from the shared default list, so getItemCount reports that list's size until a
        // real list is assigned.
        this.tiles = FeedDefaults.emptyTiles;

        // Must run before any observer is registered, which is why it sits in the constructor.
        // RecyclerView then tracks items by TileModel.id, so ids must stay fixed for the same tile
        // and be unique within the list.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Full bind: the model writes its own data into the holder. The cast assumes every holder
        // came from ViewHolderFactory.
        TileHolder holder = (TileHolder) viewHolder;
        tiles.get(position).bindViewHolder(holder);
    }

    @Override
    public boolean canDrop(int from, int to) {
        TileActions actions = this.host.actions;
        // Throws NullPointerException when the host has no actions, so a drag check fails loudly
        // instead of returning false.
        Objects.requireNonNull(actions);
        boolean canDrop = false;
        if (from != to) {
            TileModel target = actions.adapter.tiles.get(to);
            if (target instanceof ReorderableTile && ((ReorderableTile) target).reorderable) {
                canDrop = actions.getTileOrder().canSwap(from, to);
            }
        }
        return canDrop;
    }

    @Override
    public int getItemCount() {
        return this.tiles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The model chooses its layout. The value must be one the factory handles, or
        // onCreateViewHolder throws SwitchCaseException.
        return this.tiles.get(position).viewType;
    }

    @Override
    public long getItemId(int position) {
        // Stable id used by RecyclerView and compared again in TileDiffCallback.areItemsTheSame.
        return this.tiles.get(position).id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes this adapter as the TileHolderCallback, so the new holder's listeners call back
        // into attachClickListener and attachLongClickListener here.
        return TileAdapter.Companion.create(this.host, this, parent, viewType);
    }

    @Override
    public boolean canSelect(TileModel tile) {
        Objects.requireNonNull(this.host.actions);
        // Selectable means the same thing as droppable-onto in canDrop: a ReorderableTile whose
        // reorderable flag is set. Any other tile type gives false.
        return tile instanceof ReorderableTile && ((ReorderableTile) tile).reorderable;
    }

    @Override
    public void attachClickListener(TileHolder viewHolder, View touchBounds) {
        // The listener keeps both the holder and this adapter, so it can look up the holder's
        // current position when clicked instead of capturing a position now.
        touchBounds.setOnClickListener(new TileClickListener(viewHolder, this));
    }

    @Override
    public void onAttach(RecyclerView.ViewHolder holder) {
        // Performs no work beyond requiring actions to be present.
        Objects.requireNonNull(this.host.actions);
    }

    @Override
    public void attachLongClickListener(TileHolder viewHolder, View touchBounds) {
        // Same pattern as the click listener, with the adapter passed first.
        touchBounds.setOnLongClickListener(new TileLongClickListener(this, viewHolder));
    }

    @Override
    public void onBind(TileHolder holder, int position) {
        // The binding position is NO_POSITION once the holder is removed or while an update is
        // pending. In that case nothing is compared or refreshed.
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition != RecyclerView.NO_POSITION) {
            TileModel current = tiles.get(adapterPosition);
            // notifyItemChanged is called only when the model at the holder's current position
            // is not the same item as at the given position.
            if (!current.isSameItem(adapterPosition, position)) {
                this.notifyItemChanged(adapterPosition);
            }
        }
    }

    @Override
    public void onSelect(TileHolder holder) {
        // Forwards to tileEvents without using the holder.
        host.tileEvents.onTileSelected();
    }

    @Override
    public void setSelected(final TileHolder viewHolder, boolean selected) {
        // Resolves the model through findItem, so it is null if the holder has no valid position
        // or the position is past the end of the list.
        TileModel tile = findItem(viewHolder);
        // Only IconHeaderViewHolder exposes iconImageView, so any other holder type returns
        // immediately below.
        IconHeaderViewHolder hsi = viewHolder instanceof IconHeaderViewHolder ?
                (IconHeaderViewHolder) viewHolder : null;

        if (hsi == null) {
            return;
        } else if (tile != null && (tile.getViewType() & 4) != 0 && tile instanceof IconTile) {
            boolean consumed = host.tileEvents.handleIconDrop(
                    ((IconTile) tile).getIconId(), tile, hsi.iconImageView);
            // Analytics are logged only when tileEvents reports that it consumed the drop.
            if (consumed) {
                TileAnalytics.logger.logIconDrop(host.context);
            }
        } else if (tile == null) {
            // A missing model for an icon holder is reported to CrashReporter and not thrown. A
            // non-null tile that fails the bit or type test falls through with no action.
            CrashReporter.report(new RuntimeException("hsi == null || viewHolder.iconImageView == null"), null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        TileHolder holder = (TileHolder) viewHolder;
        // An empty payload list means a full rebind, the same as the two-argument overload.
        if (payloads.isEmpty()) {
            tiles.get(position).bindViewHolder(holder);
        } else {
            // Partial rebind, chosen by the payload value
            TileModel tile = tiles.get(position);
            // Every payload is applied in order, so a list such as [1, 3] runs both partial binds.
            // Null entries and unrecognised values are skipped.
            for (Object payload : payloads) {
                if (payload == null) {
                    continue;
                }
                // areEqual boxes 1 as an Integer and uses equals, so only an Integer payload of 1
                // matches. A Long 1 would not.
                if (Intrinsics.areEqual(payload, 1)) {
                    // Payload 1 rebinds only the checked state. A ToggleTile must therefore sit in
                    // a CheckableTileHolder view type, or the cast throws ClassCastException.
                    if (tile instanceof ToggleTile) {
                        ((ToggleTile) tile).bindChecked((CheckableTileHolder) holder);
                    }
                    continue;
                }
                if (Intrinsics.areEqual(payload, 3)) {
                    // Payload 3 refreshes only the notification preview. It requires the holder to
                    // be a NotificationPreviewHolder or one of its subclasses.
                    if (tile instanceof NotificationTile) {
                        NotificationPreviewHolder previewHolder = (NotificationPreviewHolder) holder;
                        ((NotificationTile) tile).preview.updatePreview(previewHolder);
                    }
                    continue;
                }
                if (Intrinsics.areEqual(payload, 2)) {
                    // Payload 2 runs a full model bind, but only for tiles that implement
                    // RebindableTile. Other tiles ignore it.
                    if (tile instanceof RebindableTile) {
                        ((RebindableTile) tile).bindViewHolder(holder);
                    }
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ((TileHolder) holder).itemView.clearAnimation();
    }

    @Override
    public void onDeselect(TileHolder holder) {
        // Deselection rebinds the whole item so its normal look is restored. This is skipped when
        // the holder has no current position.
        int adapterPosition = holder.getBindingAdapterPosition();

        if (adapterPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(adapterPosition);
        }
    }

    @Override
    public TileModel findItem(RecyclerView.ViewHolder viewHolder) {
        int adapterPosition = viewHolder.getBindingAdapterPosition();

        // Guards both a missing position and a position beyond the current list. For example, with
        // 3 tiles and position 3 this returns null instead of throwing.
        if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < tiles.size()) {
            return tiles.get(adapterPosition);
        }
        return null;
    }

    /**
     * The tile holder.
     */
    public static class TileHolder extends RecyclerView.ViewHolder {
        /**
         * Shared scope kept by each holder, so subclasses can reach context and fonts.
         */
        public final AppScope host;

        /**
         * When attachListeners is true, click and long click go on the whole item view through the
         * callback. Otherwise no listener is added here.
         */
        public TileHolder(AppScope host, TileHolderCallback cursorPositionProvider, View view, boolean attachListeners) {
            super(view);
            this.host = host;
            if (attachListeners) {
                cursorPositionProvider.attachClickListener(this, view);
                cursorPositionProvider.attachLongClickListener(this, view);
            }
        }

        /**
         * Bit 8 in the int argument forces listeners on whatever the boolean says. For example, 8
         * with false attaches both listeners, while 16 with false attaches none. The factory uses
         * this for view type 23.
         */
        public TileHolder(AppScope host, TileHolderCallback cursorPositionProvider, View view, boolean attachListeners, int ignored) {
            super(view);
            boolean attachClickListeners = (ignored & 8) != 0 ? true : attachListeners;
            this.host = host;
            if (attachClickListeners) {
                cursorPositionProvider.attachClickListener(this, view);
                cursorPositionProvider.attachLongClickListener(this, view);
            }
        }

        public boolean isPlaceholder() {
            // True only for AtAGlanceViewHolder instances. Every other holder type, including all
            // other subclasses, returns false.
            return this instanceof AtAGlanceViewHolder;
        }

        @Override
        public String toString() {
            return "Gw7v2zWyf/AqaQ()";
        }
    }

    public static class HeaderHolder extends TileHolder {
        /**
         * Taken from header_text_view in whichever layout the factory inflated. HeadlineHolder
         * dereferences it, so its layout must contain that id.
         */
        public TextView headerText;

        public HeaderHolder(AppScope host, TileHolderCallback cursorPositionProvider, View view, boolean attachListeners) {
            super(host, cursorPositionProvider, view, attachListeners);
            this.headerText = view.findViewById(R.id.header_text_view);
        }

        /**
         * Same bit-8 override as TileHolder's five-argument constructor. View types 13, 14, 30 and
         * 31 pass false with 8, so their listeners are attached.
         */
        public HeaderHolder(AppScope host, TileHolderCallback cursorPositionProvider, View view, boolean attachListeners, int ignored) {
            super(host, cursorPositionProvider, view, (ignored & 8) != 0 ? true : attachListeners);
            this.headerText = view.findViewById(R.id.header_text_view);
        }
    }

    public static final class HeadlineHolder extends HeaderHolder {
        public TextView contentText;

        public HeadlineHolder(AppScope host, TileHolderCallback cursorPositionProvider, View view, boolean attachListeners) {
            super(host, cursorPositionProvider, view, attachListeners);
            this.contentText = view.findViewById(R.id.content_text_view);
            // Applies the headline typeface from the host's fonts to the header only. contentText
            // keeps its layout styling.
            headerText.setTypeface(host.fonts.getHeadline().typeface);
        }
    }



    /**
     * Both swipe directions default to enabled. Subclasses override isSwipeStartEnabled and
     * isSwipeEndEnabled rather than these fields to change behaviour.
     */
    public static class SwipeTileHolder extends IconHeaderViewHolder {
        public final View container;
        public final View swipeContainer;

        public final boolean swipeEndEnabled;
        public final boolean swipeStartEnabled;

        public SwipeTileHolder(AppScope host, TileHolderCallback cursorPositionProvider, View view, boolean attachListeners, int variant) {
            // The superclass takes the variant before the listener flag, which is the reverse of
            // this constructor's parameter order.
            super(host, cursorPositionProvider, view, variant, attachListeners);
            container = view.findViewById(R.id.container);
            this.swipeContainer = view.findViewById(R.id.swipe_container);
            this.swipeEndEnabled = true;
            this.swipeStartEnabled = true;

            // Not every layout has a swipe container, so its child lookups are guarded against
            // null.
            if (this.swipeContainer != null) {
                ImageView swipeImageStart = this.swipeContainer.findViewById(R.id.swipe_image_start);
                TextView swipeTextStart = this.swipeContainer.findViewById(R.id.swipe_text_start);
            }
        }

        public boolean isSwipeEndEnabled() {
            return this.swipeEndEnabled;
        }

        @Override
        public String toString() {
            // The label is the StringDecoder result, then the superclass string, then a closing
            // brace.
            return StringDecoder.decode("HhDj3BiZeucickcXXZhWckil8chHPA{") + super.toString() + '}';
        }

        public boolean isSwipeStartEnabled() {
            return this.swipeStartEnabled;
        }
    }

    public static final class DragTileHolder extends SecondaryButtonHolder {
        /**
         * Assigned 0 in the static block and never changed.
         */
        public static final int dragFlag;

        static {
            dragFlag = 0;
        }

        public DragTileHolder(AppScope host, TileHolderCallback cursorPositionProvider, ViewGroup viewGroup) {
            // The superclass inflates the secondary-button layout and shows the drag indicator
            // drawable on its button.
            super(host, cursorPositionProvider, viewGroup, host.context.getDrawable(R.drawable.ic_drag_indicator_24dp));
            View view = touchBounds;
            // Runs after the superclass constructor, so touchBounds is already set. The touch
            // listener on the button area is what starts a drag.
            view.setOnTouchListener(new TileTouchListener(host, this));
        }
    }

    public static class SecondaryButtonHolder extends IconHeaderViewHolder {
        public final View touchBounds;
        public final ImageView iconView;

        public SecondaryButtonHolder(AppScope host, TileHolderCallback cursorPositionProvider, ViewGroup viewGroup, Drawable drawable) {
            // Inflates the shared secondary-button layout. The button icon comes from the caller's
            // drawable, so one class serves both drag (view type 12) and delete (view type 26).
            super(host, cursorPositionProvider,
                    ViewUtils.inflate(viewGroup, R.layout.home_tile_with_secondary_button, false, 2),
                    false, true, 8);
            this.touchBounds = this.itemView.findViewById(R.id.button_touch_bounds);
            this.iconView = this.itemView.findViewById(R.id.button_icon);
            this.iconView.setImageDrawable(drawable);
            // Adds a click listener on the button's touch area, separate from any listener the
            // superclass puts on the item view.
            cursorPositionProvider.attachClickListener(this, this.touchBounds);
        }

        @Override
        public String toString() {
            return StringDecoder.decode("AAj8zR+xdsImfkMsZJ1XYHI{") + super.toString() + '}';
        }
    }

    public abstract static class CheckableTileHolder extends IconHeaderViewHolder {
        public final CompoundButton checkBox;
        public final View touchBounds;

        public CheckableTileHolder(AppScope host, TileHolderCallback cursorPositionProvider, ViewGroup viewGroup, int layout) {
            // The subclass supplies the layout id. Both layouts must contain compound_button,
            // which is looked up without a null check.
            super(host, cursorPositionProvider, ViewUtils.inflate(viewGroup, layout, false, 2),
                    false, true, 8);
            this.checkBox = this.itemView.findViewById(R.id.compound_button);
            this.touchBounds = this.itemView.findViewById(R.id.button_touch_bounds);
            // The touch area is optional. When it is absent, neither the click nor the touch
            // listener is installed.
            if (this.touchBounds != null) {
                cursorPositionProvider.attachClickListener(this, this.touchBounds);
                this.touchBounds.setOnTouchListener(new TileTouchListener(host, this));
            }
        }

        @Override
        public String toString() {
            return StringDecoder.decode("Dg/vzxa8cfgqTV0BfLlcaWSv7w{") + super.toString() + '}';
        }
    }

    public static final class CheckableTile extends CheckableTileHolder {
        public CheckableTile(AppScope host, final TileHolderCallback cursorPositionProvider, ViewGroup viewGroup) {
            // Differs from SelectableTileHolder only in the layout it inflates.
            super(host, cursorPositionProvider, viewGroup, R.layout.home_tile_checkable);
        }
    }

    public static final class SelectableTileHolder extends CheckableTileHolder {
        public SelectableTileHolder(AppScope host, final TileHolderCallback cursorPositionProvider, ViewGroup viewGroup) {
            // Uses the selectable layout. Otherwise identical to CheckableTile.
            super(host, cursorPositionProvider, viewGroup, R.layout.home_tile_selectable);
        }
    }

    /**
     * Bit 0x20 of expandState forces nightMode on, and bit 0x40 forces autoAnswer off. View type 4
     * passes 32, so nightMode is true and autoAnswer is handleExpansion, which is true: the expand
     * button listener is attached and the arrow icon is replaced. View type 29 passes 96, so
     * nightMode is true and autoAnswer is false: only the listener is attached.
     * ActionsNotificationHolder passes 64, so nightMode follows expandStateTracked, which is
     * false, and neither step runs.
     */
    public static class NotificationPreviewHolder extends SwipeTileHolder {
        public final boolean expandable;
        public final TextView appNameText;
        public final TextView timeText;
        public final AppCompatTextView contentText;
        public final boolean previewLoaded;

        public NotificationPreviewHolder(AppScope host, TileHolderCallback cursorPositionProvider, View view,
                                          boolean expandable, int variant, boolean expandStateTracked, boolean handleExpansion, int expandState) {
            // Always asks the superclass to attach item-level listeners, whatever flag the caller
            // gave.
            super(host, cursorPositionProvider, view, true, variant);
            boolean nightMode = (expandState & 0x20) != 0 ? true : expandStateTracked;
            boolean autoAnswer = (expandState & 0x40) != 0 ? false : handleExpansion;
            this.expandable = expandable;
            View header = view.findViewById(R.id.header_view);
            // The layout must contain header_view, because its children are looked up without a
            // null check.
            this.appNameText = header.findViewById(R.id.app_name_text);
            this.timeText = header.findViewById(R.id.time);
            this.contentText = view.findViewById(R.id.content_text_view);
            // Set to true unconditionally, so isSwipeEndEnabled always returns true for this class
            // and its subclass.
            this.previewLoaded = true;
            if (nightMode) {
                View button = view.findViewById(R.id.expand_button);
                // The expand button gets the adapter's click listener, so it reports through the
                // same callback as the item view.
                cursorPositionProvider.attachClickListener(this, button);

                ImageView arrowImage = view.findViewById(R.id.expand_arrow);
                if (autoAnswer) {
                    IconFactory.Creator instance = IconFactory.Companion;
                    // Builds the arrow drawable through IconFactory from
                    // ic_arrow_right_on_wallpaper in the view's context.
                    arrowImage.setImageDrawable(
                    IconFactory.Creator.createIcon(instance,
                    R.drawable.ic_arrow_right_on_wallpaper, view.getContext(), 0.0F, 4));
                }
            }
        }

        @Override
        public boolean isSwipeEndEnabled() {
            return previewLoaded;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("HRXv2hS4ZNogb10CYpJScWml8/pLK6MQPeNQfF8{") + super.toString() + '}';
        }

        @Override
        public boolean isSwipeStartEnabled() {
            // Start swipe follows the constructor flag: false for view type 4 and true for view
            // type 29.
            return this.expandable;
        }
    }

    public static final class ActionsNotificationHolder extends NotificationPreviewHolder {
        public final ImageView bigPicture;
        public final ChipGroup chipGroup;
        public final ViewGroup conversationList;

        public final boolean paddingApplied;

        /**
         * Always inflates actions_tile_notification and fixes variant 3 and expandState 64, so the
         * expand button is never wired for this holder.
         */
        public ActionsNotificationHolder(AppScope host, final TileHolderCallback cursorPositionProvider, ViewGroup viewGroup, boolean autoAnswer) {
            super(host, cursorPositionProvider,
                    ViewUtils.inflate(viewGroup, R.layout.actions_tile_notification, false, 2),
                    true, 3, false, false, 64);
            this.bigPicture = this.itemView.findViewById(R.id.big_picture);
            this.chipGroup = this.itemView.findViewById(R.id.chip_group);
            this.conversationList = this.itemView.findViewById(R.id.conversation_list);
            this.paddingApplied = true;
            // View type 32 passes true. Its container then gets material16 padding on both
            // horizontal sides, and its top and bottom padding stay as they were.
            if (autoAnswer) {
                int padding = DimenUtils.dimenToPx(host.context, R.dimen.material16);

                View itemView = this.container;
                itemView.setPadding(padding, itemView.getPaddingTop(), padding, itemView.getPaddingBottom());
            }
        }

        @Override
        public String toString() {
            return StringDecoder.decode("CB/6zRO5dvABdEANbZhQZHSj8sJ0J7EvGuBYfUj5{") + super.toString() + '}';
        }

        @Override
        public boolean isSwipeStartEnabled() {
            // Always true, unlike the parent, where the constructor argument decides start swipe.
            return this.paddingApplied;
        }
    }

    public static final class TipTileHolder extends IconHeaderViewHolder {
        public final TextView button;

        public TipTileHolder(AppScope host, final TileHolderCallback cursorPositionProvider, ViewGroup viewGroup) {
            super(host, cursorPositionProvider,
                    ViewUtils.inflate(viewGroup, R.layout.home_tile_tip, false, 2),
                    2, false, 16);
            View findViewById = this.itemView.findViewById(R.id.button);
            // The button id must refer to a TextView, or this cast throws.
            TextView textView = (TextView) findViewById;
            // ORs in the underline flag so existing paint flags such as anti-aliasing are kept.
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            this.button = textView;
        }

        @Override
        public String toString() {
            return StringDecoder.decode("BAnswyu0duMHdFgAboM{") + super.toString() + '}';
        }
    }

    /**
     * Lets DiffUtil turn a swap of tile lists into insert, remove, move and change events.
     * Identity here matches the adapter's stable ids.
     */
    public static final class TileDiffCallback extends DiffUtil.Callback {
        public final List<TileModel> oldTiles;
        public final List<TileModel> newTiles;

        public TileDiffCallback(List<? extends TileModel> oldTiles, List<? extends TileModel> newTiles) {
            // Unchecked casts. The lists are only read, never written through these fields.
            this.oldTiles = (List<TileModel>) oldTiles;
            this.newTiles = (List<TileModel>) newTiles;
        }

        @Override
        public int getNewListSize() {
            return this.newTiles.size();
        }

        @Override
        public int getOldListSize() {
            return this.oldTiles.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            TileModel oldItem = oldTiles.get(oldItemPosition);
            TileModel newItem = newTiles.get(newItemPosition);
            // Items match on equal ids even if their content differs. DiffUtil then asks
            // areContentsTheSame to decide whether a change event is needed.
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            TileModel oldItem = oldTiles.get(oldItemPosition);
            TileModel newItem = newTiles.get(newItemPosition);
            // Content equality is defined by the model. When it returns false, DiffUtil dispatches
            // a change for that position.
            return oldItem.isContentSame(newItem);
        }
    }

    public static final class ViewHolderFactory {

        public ViewHolderFactory(DefaultConstructorMarker marker) {
        }

        /**
         * Maps each view type to a holder class and layout. Values 7, 17 and anything above 34
         * reach the default branch and throw, so null is never returned.
         */
        public final TileAdapter.TileHolder create(AppScope host, TileHolderCallback cursorPositionProvider, ViewGroup viewGroup, int viewType) {
            TileAdapter.TileHolder holder = null;
            // Passed as the int argument of the five-argument constructors. For TileHolder and
            // HeaderHolder its bit 8 forces listeners on even when the boolean is false.
            int ignored = 8;
            switch (viewType) {
                case 0:
                    holder = new IconHeaderViewHolder(host, cursorPositionProvider,
                            ViewUtils.inflate(viewGroup, R.layout.home_tile_default, false, 2),
                            false, true, ignored);
                    break;
                case 1:
                    holder = new TileHolder(host, cursorPositionProvider,
                            ViewUtils.inflate(viewGroup, R.layout.home_tile_padding, false, 2),
                            false);
                    break;
                case 2:
                    holder = new AtAGlanceViewHolder(host, cursorPositionProvider, viewGroup);
                    break;
                case 3:
                    holder = new TipTileHolder(host, cursorPositionProvider, viewGroup);
                    break;
                case 4:
                    View view = ViewUtils.inflate(viewGroup, R.layout.home_tile_notification_preview, false, 2);

                    holder = new NotificationPreviewHolder(host, cursorPositionProvider,
                            view, false, 2, false, true, 32);
                    break;
                case 5:
                    holder = new ActionsNotificationHolder(host, cursorPositionProvider, viewGroup, false);
                    break;
                case 6:
                    holder = new MediaTileHolder(host, cursorPositionProvider, viewGroup);
                    break;
                case 8:
                    holder = new HeaderHolder(host, cursorPositionProvider,
                            ViewUtils.inflate(viewGroup, R.layout.home_tile_section_header, false, 2),
                            false);
                    break;
                case 9:
                    holder = new IconHeaderViewHolder(host, cursorPositionProvider,
                            ViewUtils.inflate(viewGroup, R.layout.actions_tile_default, false, 2),
                            3, false, 16);
                    break;
                case 10:
                    // View types 10 and 11 both use checkable holders and differ only in layout.
                    // Models sent payload 1 must use one of these.
                    holder = new CheckableTile(host, cursorPositionProvider, viewGroup);
                    break;
                case 11:
                    holder = new SelectableTileHolder(host, cursorPositionProvider, viewGroup);
                    break;
                case 12:
                    // View type 12 is the drag-handle row. Its button's touch listener starts
                    // drags, which canDrop then checks.
                    holder = new DragTileHolder(host, cursorPositionProvider, viewGroup);
                    break;
                // View types 13, 14, 30 and 31 all use HeaderHolder with different layouts. Bit 8
                // makes each of them clickable.
                case 13:
                    holder = new HeaderHolder(host, cursorPositionProvider,
                            ViewUtils.inflate(viewGroup, R.layout.actions_tile_empty_state, false, 2),
                            false, ignored);
                    break;
                case 14:
                    holder = new HeaderHolder(host, cursorPositionProvider,
                            ViewUtils.inflate(viewGroup, R.layout.home_tile_text_only, false, 2),
                            false, ignored);
                    break;
                case 15:
                    holder = new IconHeaderViewHolder(host, cursorPositionProvider,
                            ViewUtils.inflate(viewGroup, R.layout.home_tile_custom_icon, false, 2),
                            false, false, 8);
                    break;
                case 16:
                    holder = new IconHeaderViewHolder(host, cursorPositionProvider,
                            ViewUtils.inflate(viewGroup, R.layout.home_tile_widget_preview, false, 2),
                            false, false, 8);
                    break;
                case 18:
                    holder = new WidgetHolder(host, cursorPositionProvider,
                            ViewUtils.inflate(viewGroup, R.layout.home_tile_widget, false, 2));
                    break;
                case 19:
                    holder = new IconHeaderViewHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup,
                                R.layout.actions_tile_default, false, 2),
                                false, true, 8);
                    break;
                case 20:
                    holder = new WidgetHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.actions_tile_widget, false, 2));
                    break;
                case 21:
                    holder = new SecondaryTextHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.home_tile_secondary_text, false, 2), 2);
                    break;
                case 22:
                    holder = new SecondaryTextHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.home_tile_secondary_text, false, 2), 4);
                    break;
                case 23:
                    holder = new TileHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.actions_tile_widget_placeholder, false, 2),
                                false, ignored);
                    break;
                case 24:
                    holder = new IconHeaderViewHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.home_tile_shortcut_preview_header, false, 2),
                                    false, false, ignored);
                    break;
                case 25:
                    // View type 25 builds its own layout inside WidgetTileHolder, unlike the
                    // inflated widget holders for 18 and 20.
                    holder = new WidgetTileHolder(host, cursorPositionProvider, viewGroup);
                    break;
                case 26:
                    // View type 26 reuses SecondaryButtonHolder with the delete drawable in place
                    // of the drag indicator.
                    Drawable drawable = host.context.getDrawable(R.drawable.ic_delete_24dp);
                    holder = new SecondaryButtonHolder(host, cursorPositionProvider, viewGroup, drawable);
                    break;
                case 27:
                    holder = new HeadlineHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.home_tile_headline, false, 2),
                                false);
                    break;
                case 28:
                    holder = new IconHeaderViewHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.home_tile_indented, false, 2),
                                false, true, ignored);
                    break;
                case 29:
                    holder = new NotificationPreviewHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.actions_tile_notification_preview, false, 2),
                                true, 3, false, false, 96);
                    break;
                case 30:
                    holder = new HeaderHolder(host,
                                cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.dialog_sheet_button_positive, false, 2),
                                false, ignored);
                    break;
                case 31:
                    holder = new HeaderHolder(host,
                                cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.dialog_sheet_button_negative, false, 2),
                                false, ignored);
                    break;
                case 32:
                    // Same layout as view type 5, with the extra horizontal container padding.
                    holder = new ActionsNotificationHolder(host, cursorPositionProvider, viewGroup, true);
                    break;
                case 33:
                    holder = new HeaderHolder(host, cursorPositionProvider,
                                ViewUtils.inflate(viewGroup, R.layout.dialog_sheet_header, false, 2),
                                false);
                    break;
                case 34:
                    holder = new IconHeaderViewHolder(host,
                                cursorPositionProvider, ViewUtils.inflate(viewGroup, R.layout.calendar_tile_button,
                                false, 2), false, false, 8);
                    break;
                default:
                    // Unknown view types fail immediately, reporting the offending value, instead
                    // of producing an empty row.
                    throw new SwitchCaseException(Integer.valueOf(viewType));
            }

            return holder;
        }
    }
}
