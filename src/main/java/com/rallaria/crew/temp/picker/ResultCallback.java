/*
 * Generic interface with no methods; ImagePicker stores one typed to Uri.
 */
package com.rallaria.crew.temp.picker;

public interface ResultCallback<T> {
}
