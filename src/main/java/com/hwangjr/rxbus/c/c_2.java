package com.hwangjr.rxbus.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime method annotation holding one tag string, defaulting to "rxbus_default_tag".
 */
@Target({
        ElementType.METHOD
})
@Retention(RetentionPolicy.RUNTIME)
public @interface c_2 {
    String value() default "rxbus_default_tag";
}
