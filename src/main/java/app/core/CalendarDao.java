package app.core;

import java.util.List;

public interface CalendarDao {

	CalendarEvent findById(int id);

	void updateEvent(CalendarEvent event);

	List<CalendarRecord> getAllRecords();

	/** Every Shortcut row, by id. */
	List<CalendarEvent> getAll();

	/** The row of one shortcut of one app in one profile (user serial), or null. */
	CalendarEvent find(String packageName, String shortcutId, long user);

	/** Adds the row and gives its new id. */
	long insert(CalendarEvent event);

	void delete(int id);

	/** The row with only its id and stored icon, or null. */
	CalendarEvent iconFor(int id);
}
