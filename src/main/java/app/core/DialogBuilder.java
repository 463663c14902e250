/*
 * Collects a dialog's settings through a mutable inner Builder that a caller-supplied converter
 * fills in, then copies them into the final fields of DialogBuilder, rejecting a missing title.
 * Builder setters resolve string resources through the enclosing context and pair each label with
 * a click callback. The static helpers take a bit mask whose set bits replace the matching
 * arguments with defaults. createScope hands the finished settings to a DialogHost, and
 * Builder.show passes this DialogBuilder to DialogManager.showDialog.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogButton;
import dralalio.launcher.dialog.DialogManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class DialogBuilder extends ScopeOwner {

  /**
   * Builder methods reach this context to turn resource ids into text, so it has to be set before
   * init runs, as the constructor does.
   */
  public final Context context;
  public final boolean cancelable;

  public final CharSequence title;
  public final CharSequence message;

  public final CharSequence negativeLabel;
  /**
   * Unlike the other labels these two are not final, so they can still be changed after
   * construction.
   */
  public CharSequence neutralLabel, thirdLabel;
  public final CharSequence positiveLabel;

  public final Function2<DialogHost, View, Unit> contentView;
  public final int layoutId;

  public final Function2<DialogHost, View, Unit> buttonAction;
  public final Function2<DialogHost, View, Unit> neutralAction;
  public final Function2<DialogHost, DialogButton, Unit> onDialogClosed;

  public final Drawable icon;
  public final Drawable backgroundDrawable;

  public final boolean checked;

  /**
   * Set true by applyParams and applyToggleButton, and false otherwise.
   */
  public final boolean resolved;
  public final boolean enabled;

  public final boolean dismissOnAction;
  public final Function2<DialogHost, DialogButton, Unit> resultHandler;
  /** The dialog's toggle rows (setRow), in order. */
  public final java.util.List<Builder.Row> rows;
  /**
   * A picker's grid items (ItemPickerAdapter), whether a selection refreshes the grid, whether the
   * converter waits for a first selection, and what is handed the grid's selection.
   */
  public final java.util.List<Object> items;
  public final boolean shouldRefresh, defaultTransitionMode;
  public final Converter<Object, Unit> converter;

  /**
   * Makes a fresh Builder, lets init fill it, then copies each field; the casts narrow the
   * Builder's wildcard function types unchecked. rows and items take the builder's own lists
   * rather than copies.
   */
  public DialogBuilder(Context context, boolean enabled, Converter<? super Builder, Unit> init) {
    this.context = context;
    this.enabled = enabled;
    Builder builder = new Builder();
    init.convert(builder);
    // Checked only after init has run, so a title set either by setTitle or by direct assignment
    // counts.
    if (builder.title == null)
      throw new IllegalStateException("Title cannot be null");
    this.title = builder.title;
    this.message = builder.message;
    this.buttonAction = (Function2<DialogHost, View, Unit>) builder.buttonAction;
    this.neutralAction = (Function2<DialogHost, View, Unit>) builder.neutralAction;
    this.onDialogClosed = (Function2<DialogHost, DialogButton, Unit>) builder.onDialogClosed;
    this.negativeLabel = builder.negativeLabel;
    this.neutralLabel = builder.neutralLabel;
    this.thirdLabel = builder.thirdLabel;
    this.positiveLabel = builder.positiveLabel;
    this.backgroundDrawable = builder.backgroundDrawable;
    this.icon = builder.icon;
    this.cancelable = builder.cancelable;
    this.checked = builder.checked;
    this.layoutId = builder.layoutId;
    this.contentView = (Function2<DialogHost, View, Unit>) builder.contentView;
    this.resolved = builder.resolved;
    this.dismissOnAction = builder.dismissOnAction;
    this.resultHandler = (Function2<DialogHost, DialogButton, Unit>) builder.resultHandler;
    this.rows = builder.rows;
    this.items = builder.items;
    this.shouldRefresh = builder.shouldRefresh;
    this.defaultTransitionMode = builder.defaultTransitionMode;
    this.converter = builder.converter;
  }

  /**
   * Bit 2 of {@code mask} makes {@code enabled} default to true.
   */
  public DialogBuilder(Context context, boolean enabled, Converter init, int mask) {
    // Example: mask 2 with enabled false gives enabled true; mask 0 keeps whatever enabled was
    // passed.
    this(context, (mask & 2) != 0 ? true : enabled, init);
  }

  /** The scope a picker's work runs in: the app's. */
  public final kotlinx.coroutines.CoroutineScope getSlot() {
    return dralalio.launcher.core.LauncherApplication.from(context);
  }

  public final android.view.inputmethod.InputMethodManager getInputMethodManager() {
    return context.getSystemService(android.view.inputmethod.InputMethodManager.class);
  }

  @Override
  public PresenterFactory<? extends ScopeOwner> createScope(DialogController p) {
    // Each call makes a new DialogHost over this same builder, which the host reads its settings
    // from.
    return new DialogHost(p, this);
  }

  public final class Builder {

    public CharSequence title;

    public CharSequence message;

    /**
     * A dialog is cancelable unless init sets this to false.
     */
    public boolean cancelable = true;

    public CharSequence positiveLabel, negativeLabel, neutralLabel, thirdLabel;

    public Function2<? super DialogHost, ? super View, Unit> buttonAction, neutralAction;

    public Function2<? super DialogHost, ? super DialogButton, Unit> onDialogClosed;

    /**
     * Stays 0 unless setContentView sets it.
     */
    public int layoutId;
    public Function2<? super DialogHost, ? super View, Unit> contentView;

    public Drawable icon, backgroundDrawable;
    public boolean checked;
    public boolean resolved;
    public final java.util.List<Row> rows = new java.util.ArrayList<>();
    public final java.util.List<Object> items = new java.util.ArrayList<>();
    public boolean shouldRefresh, defaultTransitionMode;
    public Converter<Object, Unit> converter;

    /** A row of the dialog: a switch with a title, a subtitle and an icon; a flip calls toggle with the new state. */
    public final class Row {
      public final CharSequence title, subtitle;
      public final kotlin.jvm.functions.Function1<? super Context, ? extends Drawable> icon;
      public final kotlin.jvm.functions.Function1<? super Boolean, Unit> toggle;
      public final boolean checked;

      Row(CharSequence title, CharSequence subtitle, kotlin.jvm.functions.Function1<? super Context, ? extends Drawable> icon,
          kotlin.jvm.functions.Function1<? super Boolean, Unit> toggle, boolean checked) {
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.toggle = toggle;
        this.checked = checked;
      }
    }

    /**
     * Adds a toggle row; bits 4, 8 and 16 of {@code mask} leave out the title text, the subtitle
     * resource and the subtitle text (the resources then give them).
     */
    public static void setRow(Builder this_, Integer index, int titleRes, CharSequence title, int subtitleRes, String subtitle,
        kotlin.jvm.functions.Function1 icon, kotlin.jvm.functions.Function1 toggle, boolean checked, int mask, Object marker) {
      // Example: mask 20 clears the title and subtitle texts, so the title comes from titleRes and
      // the subtitle from subtitleRes when that is nonzero.
      if ((mask & 4) != 0) title = null;
      if ((mask & 8) != 0) subtitleRes = 0;
      if ((mask & 16) != 0) subtitle = null;
      Context context = this_.outer().context;
      // Subtitle text wins over the resource; with neither given the row has a null subtitle.
      CharSequence subtitleText = subtitle != null ? subtitle : subtitleRes != 0 ? context.getText(subtitleRes) : null;
      // The index is clamped to the list size, so any index past the end appends; a null Integer
      // fails on unboxing and a negative one makes ArrayList.add throw.
      this_.rows.add(Math.min(index, this_.rows.size()),
          this_.new Row(title != null ? title : context.getText(titleRes), subtitleText, icon, toggle, checked));
    }

    /**
     * Whether a tap on a row added by addItem closes the dialog; resultHandler runs as the dialog
     * closes, while its rows are still on screen.
     */
    public boolean dismissOnAction = true;
    public Function2<? super DialogHost, ? super DialogButton, Unit> resultHandler;

    public Builder() {
    }

    public final Context getContext() {
      return context;
    }

    public final void applyParams(DialogConfig dc, boolean full) {
      this.resolved = true;
      // Takes the config's params and maps its title onto negativeLabel and its message onto
      // neutralLabel, clearing the third label.
      final DialogConfig.Params params = dc.params(full, 4);
      this.negativeLabel = params.title;
      this.neutralLabel = params.message;
      this.thirdLabel = null;
      // The stored action ignores the host and passes only the clicked view to the config's own
      // button action.
      this.buttonAction = new Function2<DialogHost, View, Unit>() {
        @Override
        public Unit invoke(DialogHost fg, View view) {
          params.buttonAction.convert(view);
          return Unit.INSTANCE;
        }
      };
    }

    public final void applyToggleButton(DialogConfig dc, final boolean enabled,
      final Converter<? super DialogHost, Unit> fallback,
      final Function2<? super DialogHost, ? super Boolean, Unit> onToggle) {
      this.resolved = true;
      // With already resolved params the full two-button toggle is used; otherwise the config
      // supplies the first button through applyParams and only the disable/keep-disabled button is
      // added.
      if (dc.params().resolved)
        setToggleButton(enabled, fallback, onToggle);
      else {
        applyParams(dc, false);
        setNegativeButton(
          enabled ? R.string.button_disable : R.string.button_keep_disabled,
          new Function2<DialogHost, View, Unit>() {
            @Override
            public Unit invoke(DialogHost fg, View view) {
              // An enabled feature is switched off through onToggle(false); a disabled one runs
              // fallback instead, and a null callback means the tap does nothing.
              if (enabled) {
                if (onToggle != null) onToggle.invoke(fg, false);
              } else if (fallback != null) {
                fallback.convert(fg);
              }
              return Unit.INSTANCE;
            }
          }
        );
      }
    }

    /**
     * Shows the dialog built by this builder through the given manager.
     */
    public final void show(DialogManager manager) {
      // The false, 0 and 4 arguments are passed to showDialog unchanged.
      DialogManager.showDialog(manager, DialogBuilder.this, false, 0, 4);
    }

    /**
     * Sets the title for the alert dialog.
     */
    public final void setTitle(int res) {
      // getText keeps any styling in the resource string.
      this.title = context.getText(res);
    }

    public static void setMessageChecked$default(
      Builder bld, int res, boolean checked, int $mask) {
      // Bit 2 drops the passed checked value and uses false.
      if (($mask & 2) != 0) {
        checked = false;
      }
      bld.message = bld.outer().context.getText(res);
      bld.checked = checked;
    }

    public static void setContentView(
      Builder bld, int res, boolean resizeOnKb, int $mask) {
      // Bit 2 makes the content resize for the keyboard by default.
      if (($mask & 2) != 0) {
        resizeOnKb = true;
      }
      DialogContent content = new DialogContent(resizeOnKb, res);
      // The layout is always the animation container; the requested layout id travels inside
      // DialogContent instead.
      bld.layoutId = R.layout.dialog_content_animation;
      bld.contentView = content;
    }

    public final void setDisableButton(boolean anyway,
      Function2<? super DialogHost, ? super View, Unit> onDisabled) {
      // anyway true gives the disable label, false the keep-disabled label; either way the click
      // goes to onDisabled.
      setNegativeButton(anyway ? R.string.button_disable : R.string.button_keep_disabled, onDisabled);
    }

    /**
     * Switch between 'enable/keep enabled' and 'disable/keep disabled' buttons
     */
    public final void setToggleButton(
      final boolean enabled,
      final Converter<? super DialogHost, Unit> fallback,
      final Function2<? super DialogHost, ? super Boolean, Unit> onToggle) {
      // Mask 6 clears the neutral and third labels but keeps the action, so this sets one label.
      // Enabled gives keep enabled, whose tap runs fallback; disabled gives enable, whose tap
      // calls onToggle(true).
      setButtons$default(
        this,
        enabled ? R.string.button_keep_enabled : R.string.button_enable,
        0,
        0,
        new Function2<DialogHost, View, Unit>() {
          @Override
          public Unit invoke(DialogHost fg, View view) {
            if (!enabled) {
              if (onToggle != null) onToggle.invoke(fg, true);
            } else if (fallback != null) {
              fallback.convert(fg);
            }
            return Unit.INSTANCE;
          }
        },
        6
      );

      // Mirrors the first button: enabled shows disable and calls onToggle(false); disabled shows
      // keep disabled and runs fallback, so each state offers one switching button and one keeping
      // button.
      setNegativeButton(
        enabled ? R.string.button_disable : R.string.button_keep_disabled,
        new Function2<DialogHost, View, Unit>() {
          @Override
          public Unit invoke(DialogHost fg, View view) {
            if (enabled) {
              if (onToggle != null) onToggle.invoke(fg, false);
            } else if (fallback != null) {
              fallback.convert(fg);
            }
            return Unit.INSTANCE;
          }
        }
      );
    }

    /**
     * Registers the callback run when the dialog is closed; only one may be registered.
     */
    public final void setOnDialogClosed(
      Function2<? super DialogHost, ? super DialogButton, Unit> closed) {
      // Any non-null callback already stored makes a second call throw, even for the same
      // callback.
      if (!(this.onDialogClosed == null)) {
        throw new IllegalArgumentException("Another onDialogClosed callback was already registered");
      }
      this.onDialogClosed = closed;
    }

    public final void setNegativeButton(int res, Function2<? super DialogHost, ? super View, Unit> click) {
      // Writes positiveLabel and neutralAction, while setButtons$default writes negativeLabel and
      // buttonAction, so calling both, as setToggleButton does, keeps both buttons.
      this.positiveLabel = context.getText(res);
      this.neutralAction = click;
    }

    /**
     * Bits 2, 4 and 8 of {@code mask} reset the neutral label, the third label and the action.
     */
    public static void setButtons$default(Builder this_, int negative, int neutral, int third,
      Function2 functionCall, int mask) {
      // A zero neutral or third id is later turned into a null label rather than looked up.
      if ((mask & 2) != 0) {
        neutral = 0;
      }
      if ((mask & 4) != 0) {
        third = 0;
      }
      if ((mask & 8) != 0) {
        functionCall = null;
      }
      // The first id is always resolved, so it must name a real string or getText throws
      // Resources.NotFoundException.
      CharSequence one = this_.outer().context.getText(negative);
      CharSequence two = (neutral != 0) ? this_.outer().context.getText(neutral) : null;
      CharSequence three = (third != 0) ? this_.outer().context.getText(third) : null;
      this_.negativeLabel = one;
      this_.neutralLabel = two;
      this_.thirdLabel = three;
      this_.buttonAction = functionCall;
    }

    public static void setNegativeLabel(
      Builder this_, int text, Function2 function, int mask) {
      // The label replaces positiveLabel and neutralAction is reset to null, so any earlier click
      // for that button is dropped.
      CharSequence negative = this_.outer().context.getText(text);
      this_.positiveLabel = negative;
      this_.neutralAction = null;
    }

    // Gives the static helpers access to the enclosing builder.
    private DialogBuilder outer() {
      return DialogBuilder.this;
    }

  }
}
