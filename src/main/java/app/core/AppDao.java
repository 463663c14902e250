package app.core;

import java.util.List;

public interface AppDao {
  /** 1 when at least one of the packages has a row in App, else 0. */
  int hasAnyPackage(List<String> packages);

  /** Every App row, as the usage views read it. */
  List<UsageApp> getApps();

  /** The App row with the id, or null. */
  UsageApp findApp(int id);
}
