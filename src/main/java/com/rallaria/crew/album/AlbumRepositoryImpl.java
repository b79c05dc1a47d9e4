/*
 * Implements the empty interface without adding any fields or methods.
 */
package com.rallaria.crew.album;

public class AlbumRepositoryImpl implements AlbumRepository {
}
