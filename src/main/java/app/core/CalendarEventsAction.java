package app.core;

import android.view.View;

import app.core.BAhIcFH0u4WG2xDFAH3Dw5NJIK8D;
import app.core.CDghLaleBWfJ5hKkTLhZ30lHRIbVJ;
import app.core.OJTPBhGfV12rZG4lu;
import app.core.rW6SrVgIBKqp6zrj4J;
import app.core.roFfUUmbojO14RlEM9aKh;
import app.core.sM5oLtA14w20yo1bmCFOjEILc;

/**
 * Holds no state, so one shared INSTANCE serves every calendar item.
 */
public final class CalendarEventsAction extends OJTPBhGfV12rZG4lu implements CDghLaleBWfJ5hKkTLhZ30lHRIbVJ {
    public static final CalendarEventsAction INSTANCE = new CalendarEventsAction();

    public CalendarEventsAction() {
        super(2);
    }

    @Override
    public Object Gm0Sxnzvwr42BvhUbZhx(Object p1, Object p2) {
        NotificationDialogItem popup = (NotificationDialogItem) p1;
        View view = (View) p2;

        // PrefsHolder comes from the item's own scope when it is a BAhIcFH0u4WG2xDFAH3Dw5NJIK8D,
        // otherwise through getKoin().
        roFfUUmbojO14RlEM9aKh component = popup;
        ((PrefsHolder) (component instanceof BAhIcFH0u4WG2xDFAH3Dw5NJIK8D
                ? ((BAhIcFH0u4WG2xDFAH3Dw5NJIK8D) component).XXea3X0w33KR9HqtSbrRnlzxzpZ9()
                : component.getKoin().swsbwuDoxpXQM459X1l7LcmReB.XXea3X0w33KR9HqtSbrRnlzxzpZ9)
                .swsbwuDoxpXQM459X1l7LcmReB(rW6SrVgIBKqp6zrj4J.swsbwuDoxpXQM459X1l7LcmReB(PrefsHolder.class), null, null)).isShowing();

        return sM5oLtA14w20yo1bmCFOjEILc.swsbwuDoxpXQM459X1l7LcmReB;
    }
}
