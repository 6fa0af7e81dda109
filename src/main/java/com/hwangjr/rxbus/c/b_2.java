package com.hwangjr.rxbus.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime method annotation with the same tags and thread defaults as a_2.
 */
@Target({
        ElementType.METHOD
})
@Retention(RetentionPolicy.RUNTIME)
public @interface b_2 {
    c_2[] tags() default {};

    com.hwangjr.rxbus.thread.EventThread thread() default com.hwangjr.rxbus.thread.EventThread.MAIN_THREAD;
}
