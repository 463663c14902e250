// Stand-in for play-services-measurement (not served here): one of its obfuscated protobuf enums,
// looked up by number (forNumber) in app.core.HasServiceCheck. Its constants are the library's and
// unknown here, so no number maps to one.
package com.google.android.gms.internal.measurement;

public enum rETu8MQw4kqhXJamlF {
  ;

  private final int number;

  rETu8MQw4kqhXJamlF(int number) {
    this.number = number;
  }

  public static rETu8MQw4kqhXJamlF XXea3X0w33KR9HqtSbrRnlzxzpZ9(int number) {
    for (rETu8MQw4kqhXJamlF value : values()) {
      if (value.number == number) {
        return value;
      }
    }
    return null;
  }
}
