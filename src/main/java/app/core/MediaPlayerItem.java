/*
 * Shows one active media session as a launcher tile with a title, subtitle, artwork and play,
 * pause and skip buttons, all driven by a MediaController. The constructor reads the metadata and
 * playback state once. It then registers a controller callback that refreshes description, artwork
 * and isPlaying and reports each change through Listener.onUpdate. bindViewHolder copies that
 * shared state into a MediaTileHolder and takes artwork from the metadata, a cached icon, a themed
 * placeholder or a background coroutine. Button clicks drive the transport controls with spring
 * animations, and other clicks open the session's activity or the app's launcher entry.
 */
package app.core;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaDescription;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.os.Bundle;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class MediaPlayerItem extends TileModel
        implements ValueObserver, InteractiveTile {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Fixed at 6 and returned by getItemCount.
     */
    public final int itemCount;
    public final int position;
    public NotificationItem notificationItem;
    /**
     * True only when the activity-options API flag is set and the notification has a large icon;
     * bindViewHolder then loads artwork in a coroutine instead of using cachedIcon or the
     * placeholder.
     */
    public boolean loadArtworkAsync;
    public final Listener listener;
    public Drawable artwork;
    /**
     * Latest coroutine started by bindViewHolder; it is also stored on the holder so the next bind
     * can cancel it.
     */
    public Job artworkJob;
    /**
     * Built lazily by getPlaceholderIcon; onRecycled clears it so the next call rebuilds it with
     * the current theme colors.
     */
    public Drawable fallbackIcon;
    public Drawable cachedIcon;
    public final SpringForce playSpring;
    public final SpringForce skipSpring;
    /**
     * Negative: five times the scaled minimum fling velocity, so a minimum of 50 px/s gives -250.
     * skipTrack picks the sign by direction.
     */
    public final float maxSwipeVelocity;
    /**
     * Also negative, at 5% of the fling minimum (50 gives -2.5). As a scale start velocity it
     * makes the play button dip briefly before springing back to 1.
     */
    public final float minSwipeVelocity;
    public final boolean dismissible;
    public final MediaController.Callback callback;
    /**
     * Boxed, so null is possible; a null value always counts as a change in updatePlaybackState
     * and as paused when binding or clicking.
     */
    public Boolean isPlaying;

    public interface Listener {
        /**
         * playbackChanged is true only when isPlaying flipped; metadata and theme refreshes pass
         * false.
         */
        void onUpdate(MediaPlayerItem mediaPlayerItem, boolean playbackChanged);
    }

    @Override
    public int getSpanSize() {
        return 0;
    }

    public MediaPlayerItem(AppScope scope, final MediaSessions.Session args,
                           Listener listener) {
        super(scope, 6, 0L, 4);
        this.appScope = scope;
        this.context = scope.context;
        this.listener = listener;
        itemCount = 6;
        boolean z = true;
        dismissible = true;
        mediaController = args.controller;
        position = args.position;
        transportControls = mediaController.getTransportControls();
        notificationItem = args.notification;
        MediaMetadata metadata = mediaController.getMetadata();
        description = metadata == null ? null : metadata.getDescription();
        // Null when there is no metadata or no icon bitmap; bindViewHolder then picks other
        // artwork.
        artwork = loadArtwork(description);
        maxSwipeVelocity = -((float) ViewConfiguration.get(scope.appContext).
                getScaledMinimumFlingVelocity()) * 5.0f;
        minSwipeVelocity = -((float) ViewConfiguration.get(scope.appContext).
                getScaledMinimumFlingVelocity()) * 0.05f;

        // The play-button spring is bouncier (damping 0.6) and stiffer (400) than the skip spring
        // (0.75, 200), which settles the swiped tile back at translation 0.
        SpringForce spring = new SpringForce(1.0f);
        spring.setDampingRatio(0.6f);
        spring.setStiffness(400.0f);
        playSpring = spring;
        spring = new SpringForce(0.0f);
        spring.setDampingRatio(0.75f);
        spring.setStiffness(200.0f);
        skipSpring = spring;

        callback = new MediaController.Callback() {
            @Override
            public void onMetadataChanged(MediaMetadata newMetadata) {
                // The passed metadata is ignored and the controller is read again, so description
                // and artwork match its current state.
                MediaMetadata m = mediaController.getMetadata();
                description = m == null ? null : m.getDescription();
                artwork = loadArtwork(description);
                listener.onUpdate(MediaPlayerItem.this, false);

            }

            @Override
            public void onPlaybackStateChanged(PlaybackState state) {
                // A null state leaves isPlaying untouched.
                if (state != null) {
                    updatePlaybackState(state, true);
                }

            }
        };
        // Starting at true means a controller with no playback state shows the pause icon. The
        // initial update passes false, so the listener is not called from the constructor.
        isPlaying = true;
        PlaybackState playbackState = mediaController.getPlaybackState();
        if (playbackState != null) {
            updatePlaybackState(playbackState, false);
        }

        // Registration comes after every field the callback reads has been set.
        mediaController.registerCallback(callback);
        scope.services.theme.observeForever(this);
        NotificationItem notification = notificationItem;
        // Throws NullPointerException when the session has no notification, before
        // loadArtworkAsync reads it.
        Objects.requireNonNull(notification);
        // Artwork is loaded in the background only when the notification carries a large icon
        loadArtworkAsync = !ApiLevels.hasActivityOptions ||
                notification.notification.getLargeIcon() == null ? false : z;
    }

    @Override
    public boolean isDismissible() {
        return dismissible;
    }

    public final MediaController mediaController;
    public final MediaController.TransportControls transportControls;

    /**
     * Wraps the description's icon bitmap in a drawable that uses this context's resources;
     * returns null for a null description or a missing bitmap.
     */
    public final BitmapDrawable loadArtwork(MediaDescription description) {
        Bitmap bitmap = description != null ? description.getIconBitmap() : null;
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Buffering returns early, so the button keeps its previous icon while buffering. Any other
     * state counts as playing only if it is STATE_PLAYING, so paused, stopped and error all show
     * play. The listener hears only real changes, and only when update is true.
     */
    public final void updatePlaybackState(PlaybackState playbackState, boolean update) {
        int state = playbackState.getState();
        if (state == PlaybackState.STATE_BUFFERING) {
            return;
        }

        boolean playing = state == PlaybackState.STATE_PLAYING;
        Boolean m = isPlaying;
        if (m == null || !Intrinsics.areEqual(m, playing)) {
            isPlaying = playing;
            if (update) {
                listener.onUpdate(this, true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Built once from the music-note drawable, using the theme's current icon and background
     * colors.
     */
    public final Drawable getPlaceholderIcon() {
        if (fallbackIcon == null) {
            Context context = MediaPlayerItem.this.context;
            Drawable drawable = context.getDrawable(R.drawable.ic_music_note_24dp);
            ArtworkRequest request = appScope.services.theme.getValue();
            fallbackIcon = new ArtworkDrawable(drawable,
                    request.iconColor, request.backgroundColor, 0.5f);
        }
        return fallbackIcon;
    }

    /**
     * Only MediaTileHolder is accepted; any other holder throws IllegalArgumentException.
     */
    @Override
    public void bindViewHolder(TileAdapter.TileHolder holder) {
        Drawable drawable;
        if (!(holder instanceof MediaTileHolder)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else {
            MediaTileHolder tileHolder = (MediaTileHolder) holder;
            tileHolder.titleView.setText(description == null ? null :
                    description.getTitle());
            tileHolder.subtitleView.setText(description == null ? null :
                    description.getSubtitle());

            // The pause icon is used only when isPlaying is exactly true; null or false shows
            // play.
            IconFactory factory = Intrinsics.areEqual(isPlaying, true) ?
                    tileHolder.pauseIcon : tileHolder.playIcon;
            tileHolder.playButton.setImageDrawable(factory);
            drawable = artwork;
            // Artwork order: the metadata bitmap first; for synchronous loading, cachedIcon and
            // then the themed placeholder; with async loading, LoadArtworkTask fills the view.
            if (drawable == null) {
                if (!loadArtworkAsync) {
                    drawable = cachedIcon;
                    if (drawable == null) {
                        drawable = getPlaceholderIcon();
                    }
                    tileHolder.setArtwork(drawable);
                } else {
                    artworkJob = BuildersKt.launch(MediaPlayerItem.this.appScope,
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadArtworkTask(
                                    MediaPlayerItem.this,
                                    tileHolder, null));
                    // Cancelling the holder's previous job stops an older load from finishing
                    // after this one and overwriting the artwork on a reused holder.
                    Job job2 = tileHolder.loadJob;
                    if (job2 != null) {
                        job2.cancel(null);
                    }

                    tileHolder.loadJob = artworkJob;
                }
            } else {
                tileHolder.setArtwork(drawable);
            }
        }
    }

    @Override
    public boolean isSameItem(int i1, int i2) {
        return super.isSameItem(i1, i2);
    }

    public final void skipTrack(boolean isNext, View view) {
        // Skip direction is mirrored for right-to-left layouts
        boolean skipForward = RtlUtils.isRtl ^ isNext;
        if (skipForward) {
            transportControls.skipToNext();
        } else {
            transportControls.skipToPrevious();
        }

        SpringAnimation springAnimator = new SpringAnimation(view,
                DynamicAnimation.TRANSLATION_X);
        springAnimator.setSpring(skipSpring);
        // With maxSwipeVelocity at -250, a forward skip starts the view at +250 px/s along X and a
        // backward skip at -250, and the spring then pulls it back to 0.
        springAnimator.setStartVelocity(skipForward ?
                -maxSwipeVelocity : maxSwipeVelocity);
        springAnimator.animateToFinalPosition(0.0f);
    }

    @Override
    public void onClick(TileAdapter.TileHolder holder, View view) {
        switch (view.getId()) {
            case R.id.action_play:
                // A null isPlaying counts as paused, so the click sends play.
                if (Intrinsics.areEqual(isPlaying, true)) {
                    transportControls.pause();
                } else {
                    transportControls.play();
                }

                // Both axes share playSpring and the same start velocity, so the button scales
                // evenly.
                SpringAnimation scaleXAnimator =
                        new SpringAnimation(view, DynamicAnimation.SCALE_X);
                scaleXAnimator.setSpring(playSpring);
                scaleXAnimator.setStartVelocity(minSwipeVelocity);
                scaleXAnimator.animateToFinalPosition(1.0f);

                SpringAnimation scaleYAnimator =
                        new SpringAnimation(view, DynamicAnimation.SCALE_Y);
                scaleYAnimator.setSpring(playSpring);
                scaleYAnimator.setStartVelocity(minSwipeVelocity);
                scaleYAnimator.animateToFinalPosition(1.0f);
                return;
            // Skip buttons animate the whole tile, not the pressed button.
            case R.id.action_skip_next:
                skipTrack(true, holder.itemView);
                return;
            case R.id.action_skip_previous:
                skipTrack(false, holder.itemView);
                return;
        }

        // Any other view goes to the notification first; the tile opens the session activity only
        // when the notification does not handle the click.
        if (!notificationItem.onContentClick(appScope, view)) {
            Context m = MediaPlayerItem.this.context;
            PendingIntent intent = mediaController.getSessionActivity();
            boolean init;
            if (intent != null) {
                boolean atLeastMarshmallow = ApiLevels.hasActivityOptions;
                try {
                    // Transition options from ActivityTransitions are passed only when the API
                    // flag allows sending with options.
                    if (atLeastMarshmallow) {
                        intent.send(m, 0, null, null, null, null,
                                ActivityTransitions.makeOptions(view));
                    } else {
                        intent.send();
                    }
                    init = true;
                } catch (PendingIntent.CanceledException e) {
                    // A cancelled PendingIntent falls through to the launcher intent below, just
                    // like a missing one.
                    init = false;
                }
            } else {
                init = false;
            }
            // Fall back to opening the media app's launcher activity
            if (!init) {
                Intent intent2 = (new Intent(Intent.ACTION_MAIN))
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage(mediaController.getPackageName());
                Context context = MediaPlayerItem.this.context;
                Bundle bundle = ActivityTransitions.makeOptions(view);
                try {
                    // The launcher intent is limited to the controller's package and wrapped in a
                    // chooser before the task flags are added.
                    Intent chooser = Intent.createChooser(intent2, null);
                    LauncherUtilsKt.addTaskFlags(chooser, true);
                    context.startActivity(chooser, bundle);
                } catch (ActivityNotFoundException e) {
                    // Shows a generic error toast when nothing can be started.
                    ToastMessages.show(context, R.string.error_unknown, context, 0);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(final TileAdapter.TileHolder holder, View view) {
        // A long press always consumes the event and shows a dialog built with
        // ShareErrorDialogAction.
        ShareDialogState state = new ShareDialogState(appScope);
        DialogManager.showDialog(state.scope.dialogManager, new DialogBuilder(context, false, ShareErrorDialogAction.INSTANCE), false, 0, 6);
        return true;
    }

    @Override
    public int getViewType() {
        // Follows the notification's dismissable flag (3 or 0), while isDismissible always returns
        // true.
        return notificationItem.getDismissable() ? 3 : 0;
    }

    @Override
    public void onRecycled(Object arg) {
        ArtworkRequest request = (ArtworkRequest) arg;
        // Dropping the placeholder makes the next getPlaceholderIcon call rebuild it, and the
        // listener call asks for a rebind with playbackChanged false.
        fallbackIcon = null;

        listener.onUpdate(this, false);
    }

    @Override
    public String toString() {
        return "AALuxRyTfOAmfV0HaoVaam6CzuU";
    }


    /**
     * Set in the constructor and in onMetadataChanged; null when the controller has no metadata,
     * in which case the title and subtitle are bound as null.
     */
    public MediaDescription description;
    public final AppScope appScope;
    public final Context context;
}
