/*
 * Two-argument Kotlin lambda that fills a clock widget view for a DialogHost. It sets the time,
 * using the host's clock pattern and typeface, and the date. It then hides the weather views,
 * primes the battery label and launches a BatteryUpdater coroutine in the host's scope, so the
 * updater's lifetime is bound to that scope. The single INSTANCE holds no state, so each call
 * works only on the host and view it is given.
 */
package app.core;

import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClockWidgetBinder
    extends Lambda
    implements Function2
{
    public static final ClockWidgetBinder INSTANCE;

    static {
        INSTANCE = new ClockWidgetBinder();
    }

    public ClockWidgetBinder() {
        super(2);
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        DialogHost context = (DialogHost) o1;
        View view = (View) o2;
        TextView clockView = view.findViewById(R.id.clock);
        TextView dateView = view.findViewById(R.id.date);
        TextView batteryText = view.findViewById(R.id.battery_text);
        ImageView batteryIcon = view.findViewById(R.id.battery_icon);

        Calendar cal = Calendar.getInstance();
        ClockDisplay clockDisplay = context.scope.getClockDisplay();
        String pattern = clockDisplay.timePatternWithoutAmPm;
        CharSequence text = DateFormat.format((pattern != null) ? pattern : null, cal);
        clockView.setText(text);
        Typeface typeface = context.scope.fonts.getTypefaceHolder().typeface;
        clockView.setTypeface(typeface);
        dateView.setText(clockDisplay.formatDate());
        // The battery text is made visible but fully transparent, so it keeps its layout space
        // until its alpha is raised; visibility 0 is VISIBLE and 8 is GONE.
        batteryText.setAlpha(0.0f);
        batteryText.setVisibility(0);
        view.findViewById(R.id.weather_icon).setVisibility(8);
        view.findViewById(R.id.weather_temperature).setVisibility(8);

        // New holders are made on every invoke call and passed to the BatteryUpdater, so state
        // kept in them is never shared between two bound views.
        BatteryHolder batteryHolder = new BatteryHolder();
        Ref.BooleanRef booleanHolder = new Ref.BooleanRef();
        Ref.IntRef minute = new Ref.IntRef();
        batteryText.setText("100%");
        // The default coroutine context and start mode.
        BuildersKt.launch(context.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BatteryUpdater(
            batteryText, batteryHolder, booleanHolder, context, batteryIcon, cal,
            clockView, clockDisplay, minute, dateView));
        return Unit.INSTANCE;
    }
}
