/*
 * Changes a crew's cached totalmember through CrewCache and returns the new count. Each call loads
 * the crew and saves it again through a fresh CrewCache.
 */
package com.rallaria.crew.model.crew;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.model.cache.CrewCache;

public class CrewManager {
    public Crew getCrew(int crewId) {
        return new CrewCache().getCrew(crewId);
    }

    /**
     * The count never drops below 1 here: 3 becomes 2 and is saved, while 1 stays 1 and is not
     * saved. It returns 0 only when an exception is thrown.
     */
    public int decrementMemberCount(int crewId) {
        int totalmember = 0;
        try {
            CrewCache cache = new CrewCache();
            Crew crew = cache.getCrew(crewId);
            if (crew.totalmember > 1) {
                crew.totalmember--;
                cache.saveCrew(crew);
            }
            totalmember = crew.totalmember;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalmember;
    }

    public int incrementMemberCount(int crewId) {
        int totalmember = 0;
        try {
            CrewCache cache = new CrewCache();
            // getCrew returns new Crew(crewId) for an unknown crew, so this save creates a row
            // whose count is one above that object's default.
            Crew crew = cache.getCrew(crewId);
            crew.totalmember++;
            cache.saveCrew(crew);
            totalmember = crew.totalmember;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalmember;
    }


}
