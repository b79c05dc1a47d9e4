/*
 * A package-private class with no members.
 */
package com.rallaria.crew.http.client;

class ApiHolder {
}
