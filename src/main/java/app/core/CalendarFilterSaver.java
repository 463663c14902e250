/*
 * Stores the calendar filter when called with the checked calendar ids. It takes the full calendar
 * id list it was built with and removes the checked ids from it. It then joins what is left with
 * commas and writes that string to the owner's shared preferences under the calendar id filter
 * key.
 */
package app.core;

import android.content.SharedPreferences;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CalendarFilterSaver extends Lambda implements Function1 {
    public final PrefsHolder owner;

    public final List<Long> calendarIds;

    public CalendarFilterSaver(PrefsHolder owner, List<Long> calendarIds) {
        super(1);
        this.owner = owner;
        this.calendarIds = calendarIds;
    }

    @Override
    public Object invoke(Object obj) {
        final Collection checkedIds = (Collection)obj;

        PrefsHolder owner = this.owner;
        // The stored value is this filtered list, not the raw checked collection: the calendars
        // left unchecked, whose events the tile leaves out.
        List<Long> filteredIds = CollectionsKt.minus(calendarIds, (Iterable<Long>) checkedIds);

        Objects.requireNonNull(owner);
        // With ids [1, 2, 3] and only 2 checked, this saves "1,3"; if every id is checked, it
        // saves an empty string. A limit of -1 means the list is never truncated.
        String joined = CollectionsKt.joinToString(filteredIds, ",", "", "", -1, "...", null);
        SharedPreferences prefs = owner.scope.preferences;
        // apply() writes the value in the background and does not report failure.
        prefs.edit()
             .putString("dralalio.launcher.key.CALENDAR_ID_FILTER", joined)
             .apply();

        return Unit.INSTANCE;
    }
}
