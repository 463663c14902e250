package app.core;

import java.util.List;

public interface CalendarDao {

	CalendarEvent findById(int id);

	void updateEvent(CalendarEvent event);

	List<CalendarRecord> getAllRecords();
}
