package app.core;

/** Room DAO of the Survey table. */
public interface SurveyDao {
  /** Stores the answer, in place of an earlier answer to the same question. */
  void insert(SurveyAnswer answer);
}
