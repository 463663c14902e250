package app.core;

import android.view.View;

import app.core.BAhIcFH0u4WG2xDFAH3Dw5NJIK8D;
import app.core.CDghLaleBWfJ5hKkTLhZ30lHRIbVJ;
import app.core.OJTPBhGfV12rZG4lu;
import app.core.rW6SrVgIBKqp6zrj4J;
import app.core.roFfUUmbojO14RlEM9aKh;
import app.core.sM5oLtA14w20yo1bmCFOjEILc;

/**
 * Holds no state, so one shared INSTANCE serves every weather item.
 */
public final class WeatherPromptAction extends OJTPBhGfV12rZG4lu implements CDghLaleBWfJ5hKkTLhZ30lHRIbVJ {
    public static final WeatherPromptAction INSTANCE = new WeatherPromptAction();

    public WeatherPromptAction() {
        super(2);
    }

    @Override
    public Object Gm0Sxnzvwr42BvhUbZhx(Object p1, Object p2) {
        NotificationDialogItem cod = (NotificationDialogItem) p1;
        View view = (View) p2;

        // Resolves PreferencesHolder from the item's own scope when it is a
        // BAhIcFH0u4WG2xDFAH3Dw5NJIK8D, else through getKoin(), then shows it.
        roFfUUmbojO14RlEM9aKh component = cod;
        ((PreferencesHolder) (component instanceof BAhIcFH0u4WG2xDFAH3Dw5NJIK8D
                ? ((BAhIcFH0u4WG2xDFAH3Dw5NJIK8D) component).XXea3X0w33KR9HqtSbrRnlzxzpZ9()
                : component.getKoin().swsbwuDoxpXQM459X1l7LcmReB.XXea3X0w33KR9HqtSbrRnlzxzpZ9)
                .swsbwuDoxpXQM459X1l7LcmReB(rW6SrVgIBKqp6zrj4J.swsbwuDoxpXQM459X1l7LcmReB(PreferencesHolder.class), null, null)).show();

        return sM5oLtA14w20yo1bmCFOjEILc.swsbwuDoxpXQM459X1l7LcmReB;
    }
}
