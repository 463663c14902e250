/*
 * Runtime annotation giving a field or method a primary name plus optional alternate names.
 */
package app.core;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
@Documented
public @interface NameAlias {
    // Defaults to no alternates.
    String[] alternate() default {};

    String value();
}
