package com.rallaria.crew.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * When response will be some like:
 * <code>
 * {
 * "status": 1,
 * "msg": "获取成功",
 * "data": {},
 * "total_count": 1
 * }
 * </code>
 * Mark this annotation to cut out the named field of the jsonObject string.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Data {
    /**
     * Name of the field to cut out
     */
    String value() default  "data";
}
