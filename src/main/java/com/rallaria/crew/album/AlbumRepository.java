/*
 * Declares an interface with no methods, so it adds no behavior.
 */
package com.rallaria.crew.album;

public interface AlbumRepository {
}
