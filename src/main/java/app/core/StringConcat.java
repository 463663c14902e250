/*
 * Appends three strings to the given builder and returns all its contents, including any earlier
 * text.
 */
package app.core;

public final class StringConcat {
  public static String concat(StringBuilder builder, String str1, String str2, String str3) {
    builder.append(str1);
    builder.append(str2);
    builder.append(str3);
    return builder.toString();
  }
}
