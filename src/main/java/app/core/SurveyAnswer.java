package app.core;

/** A row of the Survey table (entity dralalio.launcher.usage.survey.SurveyEntity). */
public class SurveyAnswer {
  /** Column question_type. */
  public int questionType;

  /** Column question_reference: what the question asked about. */
  public String questionReference;

  /** Column answer. */
  public int answer;

  /** Column timestamp, in ms. */
  public long timestamp;

  /** Column time_zone_offset, in ms. */
  public int timeZoneOffset;

  /** Column flags. */
  public int flags;
}
