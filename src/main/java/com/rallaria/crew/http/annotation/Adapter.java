package com.rallaria.crew.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import retrofit2.converter.gson.adapter.CustomResponseAdapter;

/**
 * Marks an http interface method whose response data is converted by the given
 * {@link CustomResponseAdapter}.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Adapter {
    /**
     * The adapter class to use; the subclasses here take a Gson and override fromJson(String).
     */
    Class<? extends CustomResponseAdapter> adapter();
}
