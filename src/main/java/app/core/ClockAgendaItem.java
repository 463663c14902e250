/*
 * Agenda tile showing a clock and date header. Its layout choices are fixed at construction and
 * applied each time a view holder is bound. The constructor records whether the clock and date
 * lines are shown, the line count, and whether the compact clock style applies. bindViewHolder
 * pushes these onto an AtAGlanceViewHolder and publishes a vertical offset into the shared
 * at-a-glance state. Clicks on the clock open the alarm list, clicks on the agenda container open
 * the agenda, and long clicks either hide a visible event or open the launcher menu.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.AlarmClock;
import android.util.TypedValue;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

public final class ClockAgendaItem
    extends BaseAgendaItem {
  /**
   * Reported by getLineCount: 5 when large padding was requested, otherwise 3.
   */
  public final int lineCount;

  /**
   * Supplies the clock text and the formatted date, taken from the scope once at construction.
   */
  public final ClockDisplay info;

  public final boolean showSubtitle;

  public final boolean showTitle;

  public final boolean useTinyClock;

  public ClockAgendaItem(AppScope scope, boolean showTitle, boolean showSubtitle,
      boolean useLargePadding, int agendaIndex) {
    super(scope, 2, 412316860417L, agendaIndex);
    this.showTitle = showTitle;
    this.showSubtitle = showSubtitle;
    this.lineCount = (useLargePadding) ? 5 : 3;
    this.info = scope.getClockDisplay();

    // True when agendaIndex is no greater than the pixel size of the tiny-clock threshold
    // dimension; for example, index 40 against a 48-pixel threshold selects the tiny clock.
    this.useTinyClock =
        (agendaIndex <= ResourceUtils.getPixelSize(context,
            R.dimen.favorites_top_padding_use_tiny_clock_max_height));
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public int getLineCount() {
    return lineCount;
  }

  @Override
  public void bindViewHolder(TileAdapter.TileHolder holder) {
    super.bindViewHolder(holder);
    final AtAGlanceViewHolder host = (AtAGlanceViewHolder) holder;

    if (showTitle) {
      host.clock.setText(info.currentText);
    }
    // Visibility is set on every bind, not only inside the branch, so a reused holder never keeps
    // the state left by a previous item.
    host.clock.setVisibility((showTitle) ? View.VISIBLE : View.GONE);

    if (showSubtitle) {
      host.date.setText(info.formatDate());
    }
    host.date.setVisibility((showSubtitle) ? View.VISIBLE : View.GONE);

    // Restyle the clock only when switching between the tiny and the large clock.
    if (host.tinyClock != useTinyClock) {
      // The mode is stored on the holder, so later binds in the same mode skip the padding, text
      // size and typeface changes.
      host.tinyClock = useTinyClock;
      final Context viewContext = host.launcher.context;
      final int horizontalPadding = ResourceUtils.getPixelSize(viewContext,
          useTinyClock ? R.dimen.material8 : R.dimen.smallMargin);
      host.clock.setPadding(horizontalPadding, host.clock.getPaddingTop(), horizontalPadding,
          host.clock.getPaddingBottom());
      final float textSize = ResourceUtils.getDimension(viewContext,
          host.tinyClock ? R.dimen.primary_text_size : R.dimen.large_clock_text_size);
      // The size is applied in raw pixels because the dimension is already resolved to pixels.
      host.clock.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
      final HomeFonts fonts = host.launcher.fonts;
      host.clock.setTypeface(host.tinyClock
          ? fonts.getHeadline().typeface : fonts.getTypefaceHolder().typeface);
    }

    host.refresh();
    // Offset runs from the top of the first visible row to the bottom of the item. With a
    // 300-pixel item and the clock top at 40, it is 260. With the clock hidden, it uses the agenda
    // container's top when the date or events show; otherwise it is 0.
    scope.atAGlanceState.offset =
        (((host.clock.getVisibility() == View.VISIBLE))
            ? holder.itemView.getHeight() - host.clock.getTop()
            : (((host.date.getVisibility() == View.VISIBLE)) || host.getHasEvents())
                ? holder.itemView.getHeight() - host.agendaContainer.getTop() : 0);
  }

  @Override
  public void onItemClick(TileAdapter.TileHolder holder, View view) {
    switch (view.getId()) {
      case R.id.clock:
        final Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
        Context context = ClockAgendaItem.this.context;
        ActivityStarter.prepare(intent, false, 1, view);

        final Bundle bundle = ActivityTransitions.INSTANCE.makeOptions(view);
        // Falls back to default options when no transition bundle can be built from the clicked
        // view.
        final Bundle options = (bundle != null)
            ? bundle : ActivityTransitions.INSTANCE.makeDefaultOptions(context);
        try {
          context.startActivity(intent, options);
        } catch (final ActivityNotFoundException e) {
          // A missing alarm app gives a not-available toast, while any other failure shows the
          // generic error toast with the exception.
          ToastMessages.showToast(context, R.string.error_app_not_available, context, 0);
        } catch (final Exception e) {
          ErrorToasts.showErrorToast(context, R.string.error_unknown, context, 0, e, null);
        }
      break;

      case R.id.agenda_container:
        scope.agendaSettings.openAgenda();
        break;
    }
  }

  @Override
  public boolean onItemLongClick(TileAdapter.TileHolder holder, View view) {
    switch (view.getId()) {
      case R.id.agenda_container:
        final AgendaSettings agendaSettings = scope.agendaSettings;
        // Only a visible event is consumed here; otherwise control falls through to the launcher
        // menu below.
        if (agendaSettings.eventVisible) {
          agendaSettings.owner.eventController.hide(agendaSettings.visibleEvent);
          return true;
        }
        break;
    }
    // Reached for every long-clicked view except an agenda container with a visible event, so the
    // long click is always reported as handled.
    final LauncherMenu menu = new LauncherMenu(scope);
    DialogManager.show(menu.dialogManager, false, new LauncherMenuDialog(false, menu), 1);
    return true;
  }

  @Override
  public String toString() {
    return "DgvlzxaVQN0";
  }
}
