/*
 * Stand-in for Android's internal com.android.internal.util.Predicate, which Fresco 0.8.1's image
 * pipeline implements and which newer Android versions (and Robolectric's) no longer ship.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
