package app.core;

import java.util.List;

public interface CalendarDao {

	void clearAll();
	void insertEvent(CalendarEvent event);

	void deleteEvents(List<CalendarEvent> expired);

	void insertAll(List<CalendarEvent> sorted);

	CalendarEvent findById(int id);

	void saveEvent(CalendarEvent event);

	void updateEvent(CalendarEvent event);

	void deleteById(int id);

	void deleteByIdArray(int[] ids);

	List<CalendarEvent> getAllEvents();

	List<CalendarEvent> getAllSorted();

	CalendarEvent findByKey(String packageName,
						 String className,
						 long timestamp);

	List<CalendarEvent> findAllByKey(String packageName,
								  String className,
								  long timestamp);

	Integer countByKey(String packageName,
					String className,
					long timestamp);

	List<CalendarEvent> findAllByRange(String packageName,
									String className,
									long timestamp);

	Integer countByName(String packageName, long timestamp);

	Integer countByTime(long timestamp);

	List<CalendarEvent> findByTime(long timestamp);

	List<Integer> getIdsByType(int flag);

	List<CalendarEvent> getPendingEvents();

	List<CalendarRecord> getRecordsByName(String packageName, long timestamp);

	int[] getColorsFor(String packageName, long timestamp);

	List<CalendarRecord> getAllRecords();

	void deleteIds(List<Integer> ids);

	void applyBatch(List<EventWrapper.EventEntry> eventEntries);


	final class Helpers {
		/**
		 * Each entry's key must be of type 2, or IllegalStateException is thrown. Entries before
		 * the failing one are already applied, so a batch can be left partly applied.
		 */
		public static void applyPairs(final CalendarDao dao,
							  final List<EventWrapper.EventEntry> eventEntries) {
			for (final EventWrapper.EventEntry entry : eventEntries) {
				// only entries whose key is of type 2 may be applied
				final boolean isMatch = entry.event.key.type == 2;
				if (!isMatch) {
					throw new IllegalStateException("Check failed.".toString());
				}
				// The dao must also be a CalendarSink, or the cast throws ClassCastException.
				int count = entry.value;
				((CalendarSink) dao).applyCount(entry.event.key.id, count);
			}
		}

	}
}
