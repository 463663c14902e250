/*
 * One Comparator class serves six orderings, picked by the mode fixed at construction and shared
 * through the static instances FIRST to SIXTH; each mode casts both arguments to its own element
 * type, so a comparator works only on elements of that type.
 */
package app.core;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SortComparator implements Comparator {

  public static final SortComparator FIRST = new SortComparator(0);
  public static final SortComparator SECOND = new SortComparator(1);
  public static final SortComparator THIRD = new SortComparator(2);
  public static final SortComparator FOURTH = new SortComparator(3);
  public static final SortComparator FIFTH = new SortComparator(4);
  public static final SortComparator SIXTH = new SortComparator(5);

  /**
   * Values 0 to 4 select the typed cases below; 5 and any other value fall through to the
   * file-name ordering.
   */
  public final int mode;

  public SortComparator(int mode) {
    this.mode = mode;
  }

  @Override
  public final int compare(Object arg2, Object arg3) {
    switch (this.mode) {
      case 0: {
        AppUsage onStoredApp0 = (AppUsage) arg2;
        AppUsage onStoredApp1 = (AppUsage) arg3;
        int cmp = ComparisonsKt.compareValues(onStoredApp0.getLabel().toString(), onStoredApp1.getLabel().toString());
        if (cmp == 0) {
          // On equal labels pinned items come first: with the first pinned and the second not,
          // compare(0, 1) gives -1, so the first sorts earlier.
          return Intrinsics.compare(onStoredApp1.pinned ? 1 : 0, onStoredApp0.pinned ? 1 : 0);
        }
        return cmp;
      }
      case 1: {
        NamedItem namedItem0 = (NamedItem) arg2;
        NamedItem namedItem1 = (NamedItem) arg3;
        // Plain String compareTo, so ordering is case-sensitive and ASCII uppercase letters sort
        // before lowercase ones.
        return namedItem0.name.compareTo(namedItem1.name);
      }
      case 2: {
        CalendarEvent calEvent0 = (CalendarEvent) arg2;
        CalendarEvent calEvent1 = (CalendarEvent) arg3;
        // Events with bit value 4 set in flags sort ahead of those without it; the title only
        // breaks ties between events on the same side.
        boolean allDay0 = (calEvent0.flags & 4) == 4;
        boolean allDay1 = (calEvent1.flags & 4) == 4;
        if (allDay0 && !allDay1) {
          return -1;
        }
        if (!allDay0 && allDay1) {
          return 1;
        }
        return ComparisonsKt.compareValues(calEvent0.details.title, calEvent1.details.title);
      }
      case 3: {
        // Sorts by descending rank.
        return Integer.compare(((RankedItem) arg3).rank, ((RankedItem) arg2).rank);
      }
      case 4: {
        // Higher priority sorts first.
        return Integer.compare(((EventList.EventEntry) arg3).priority, ((EventList.EventEntry) arg2).priority);
      }
      default: {
        File file0 = (File) arg2;
        File file1 = (File) arg3;
        Charset charset = FileSortConfig.CHARSET;
        int length = FileSortConfig.PREFIX_LENGTH;
        // Only the first PREFIX_LENGTH characters count; a shorter name counts whole.
        String s = StringsKt.take(file0.getName(), length);
        return s.compareTo(StringsKt.take(file1.getName(), length));
      }
    }
  }
}
