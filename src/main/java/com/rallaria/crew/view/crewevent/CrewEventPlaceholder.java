package com.rallaria.crew.view.crewevent;

/**
 * An empty class with no members.
 */
class CrewEventPlaceholder {
}
