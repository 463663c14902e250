/*
 * Declares the queries on the App table used for usage views, badges and icon lookups; AppDao_Impl
 * runs each as one SQL statement on the Room database. Lookups by package take the profile's
 * serial number as user. They return null, not an exception, when no row matches.
 */
package app.core;

import java.util.List;

public interface AppDao {
  /** 1 when at least one of the packages has a row in App, else 0. */
  int hasAnyPackage(List<String> packages);

  /** Counts one more open of the App row with the id (column usage). */
  void addUsage(int id);

  /** Every App row, as the usage views read it. */
  List<UsageApp> getApps();

  /** The App row with the id, or null. */
  UsageApp findApp(int id);

  /** The first App row of the package in the profile with the serial number, or null. */
  UsageApp findPackageInfo(String packageName, long user);

  /** The stored icon of the app's row (any of the package's rows when {@code className} is null), or null. */
  byte[] getBytes(String packageName, String className, long user);

  /** The icon colour of the app's row, or null. */
  Integer getColor(String packageName, String className, long user);

  /** The icon colour of the package's first row, or null. */
  Integer getColorDefault(String packageName, long user);
}
