/*
 * An empty package-private class with no members or behavior.
 */
package com.rallaria.crew.temp.image;

class EmptyMarker {
}
