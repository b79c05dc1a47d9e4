/*
 * A single entry point for requesting a crew's data by id.
 */
package com.rallaria.crew.presenter.crew;

public interface CrewLoader {
    void loadCrew(int crewid);
}
