package com.hwangjr.rxbus.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime method annotation carrying tags and a thread, defaulting to no tags and MAIN_THREAD.
 */
@Target({
        ElementType.METHOD
})
@Retention(RetentionPolicy.RUNTIME)
public @interface a_2 {
    c_2[] tags() default {};

    com.hwangjr.rxbus.thread.EventThread thread() default com.hwangjr.rxbus.thread.EventThread.MAIN_THREAD;
}
