/*
 * Declares no members, so its type is the only thing it carries.
 */
package com.rallaria.crew.view.crewevent;

class EmptyMarker {
}
