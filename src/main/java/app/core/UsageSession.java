package app.core;

/** A row of the Activity table (entity dralalio.launcher.usage.activity.ActivityEntity), with the columns read here. */
public class UsageSession {
  /** Column start_time, in ms. */
  public long startDate;

  /** Column duration, in ms. */
  public long durationMs;
}
