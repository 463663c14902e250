/*
 * Routes View clicks to one action, chosen by a kind code that each constructor fixes together
 * with a target object; onClick casts the target back to the type that constructor took. The
 * actions dismiss a source's notifications, reload state, open help pages in a browser, close
 * dialogs, panels and bars, go back in navigation, track overlay clicks, or attach the home
 * screen's floating action button. Both fields are final, so one instance performs the same action
 * on every click.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import dralalio.launcher.dialog.DialogButton;
import dralalio.launcher.stream.VoteResultsView;
import dralalio.launcher.ui.HomeActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/** Shared click listener; {@code kind} selects which action runs on {@code target}. */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value without its own case falls to the default
     * HomeActivity branch.
     */
    public final int kind;

    /**
     * The object the action works on; its runtime type must match the cast used for the kind,
     * otherwise onClick throws ClassCastException.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays null unless the selected source has badge info, so a missing source or a null
        // notification list ends the click with no effect.
        List list = null;
        switch (this.kind) {
            case 0:
                AppListPresenter presenter = (AppListPresenter) this.target;
                // Looks up badge info for the record of the source currently selected in the
                // presenter.
                BadgeInfo source = presenter.getRepository().getBadgeInfo(presenter.getSelectedSource().getRecord());
                if (source != null) {
                    list = source.notifications;
                }
                if (list != null) {
                    // Iterate over a copy so the items may change the original list.
                    Iterator it = new ArrayList(list).iterator();
                    while (it.hasNext()) {
                        NotificationItem notificationItem = (NotificationItem) it.next();
                        // Each notification is dismissed with the repository's dependencies.
                        notificationItem.dismiss(presenter.getRepository().getDeps());
                    }
                    return;
                }
                return;
            case 1:
                // Loads state synchronously first, and only after that returns launches a
                // ReloadTask in the loader's items scope.
                StateLoader loader = ((StateLoader.Callback) this.target).loader;
                loader.loadState();
                BuildersKt.launch(loader.items, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ReloadTask(loader, null));
                return;
            case 2:
                ((ZoomDialog) this.target).loadState();
                return;
            case 3:
                ((OptionsSheet) this.target).loadState();
                return;
            case 4:
                NotificationHolder notificationHolder = (NotificationHolder) this.target;
                // Tracking happens only while the overlay is VISIBLE (0) and not fully
                // transparent, so clicks on a hidden or faded overlay do nothing.
                if (notificationHolder.overlay.getVisibility() == 0
                        && notificationHolder.overlay.getAlpha() != 0.0f) {
                    TileAnalytics.INSTANCE.track(notificationHolder.anchor, view);
                }
                return;
            case 5:
                // Opens the row's source string, using the clicked view's context.
                BrowserUtils.openUrl(view.getContext(), ((SourceRow) this.target).source);
                return;
            case 6:
                BrowserUtils.openUrl(((ProFeaturesView) this.target).getHostContext(), "https://help.launcher.example/article/40-pro-features");
                return;
            case 7:
                // Passes the notice's own target field to openUrl instead of the clicked view's
                // context.
                BrowserUtils.openUrl(((PlayServicesNotice) this.target).target, "https://help.launcher.example/article/82-pro-without-google-services");
                return;
            case 8:
                ((DialogHost) this.target).close(DialogButton.NEUTRAL);
                return;
            case 9:
                BrowserUtils.openUrl(((TextView) this.target).getContext(), "https://help.launcher.example/article/117-pro-subscription-in-india");
                return;
            case 10:
                ((PanelController) this.target).panel.dismiss();
                return;
            case 11:
                ((ToolbarBinding) this.target).host.router.goBack();
                return;
            case 12:
                ((ConfirmBar) this.target).controller.close();
                return;
            case 13:
                VoteResultsView.handleClick((VoteResultsView) this.target, view);
                return;
            default:
                // Default branch, reached by kind 14 from the HomeActivity constructor; a
                // destroyed activity makes the click do nothing.
                HomeActivity activity = (HomeActivity) this.target;
                if (!activity.isDestroyed()) {
                    LauncherActions actions = activity.getViewModel().actions;
                    FloatingActionButton floatingActionButton = activity.largeFab;
                    FloatingActionButton fab;
                    if (floatingActionButton != null) {
                        fab = floatingActionButton;
                    } else {
                        fab = null;
                    }
                    // attach receives largeFab, or null when the activity has no large button.
                    actions.getFabController().attach(fab);
                    return;
                }
                return;
        }
    }

    /**
     * Each constructor pairs its argument type with one fixed kind code, and that pairing must
     * stay in step with the casts in onClick.
     */
    public ClickHandler(AppListPresenter appListPresenter) {
        this.kind = 0;
        this.target = appListPresenter;
    }

    public ClickHandler(TextView textView) {
        this.kind = 9;
        this.target = textView;
    }

    public ClickHandler(ToolbarBinding toolbarBinding) {
        this.kind = 11;
        this.target = toolbarBinding;
    }

    public ClickHandler(ConfirmBar confirmBar) {
        this.kind = 12;
        this.target = confirmBar;
    }

    public ClickHandler(DialogHost dialogHost) {
        this.kind = 8;
        this.target = dialogHost;
    }

    public ClickHandler(NotificationHolder notificationHolder) {
        this.kind = 4;
        this.target = notificationHolder;
    }

    public ClickHandler(StateLoader.Callback callback) {
        this.kind = 1;
        this.target = callback;
    }

    public ClickHandler(ProFeaturesView proFeaturesView) {
        this.kind = 6;
        this.target = proFeaturesView;
    }

    /**
     * Kind 14 has no case of its own and is handled by the default branch.
     */
    public ClickHandler(HomeActivity homeActivity) {
        this.kind = 14;
        this.target = homeActivity;
    }

    public ClickHandler(PanelController panelController) {
        this.kind = 10;
        this.target = panelController;
    }

    public ClickHandler(ZoomDialog zoomDialog) {
        this.kind = 2;
        this.target = zoomDialog;
    }

    public ClickHandler(OptionsSheet optionsSheet) {
        this.kind = 3;
        this.target = optionsSheet;
    }

    public ClickHandler(SourceRow sourceRow) {
        this.kind = 5;
        this.target = sourceRow;
    }

    public ClickHandler(PlayServicesNotice playServicesNotice) {
        this.kind = 7;
        this.target = playServicesNotice;
    }
}
