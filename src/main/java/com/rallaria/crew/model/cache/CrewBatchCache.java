/*
 * Saves a batch of crews one at a time through a single CrewCache. A null or empty list does
 * nothing, and an exception on one crew is logged while the rest still get saved.
 */
package com.rallaria.crew.model.cache;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.temp.dao.base.ListDao;

import java.util.ArrayList;
import java.util.List;

public class CrewBatchCache extends ListDao<Crew> {

    private List<Crew> crews;

    public CrewBatchCache() {
        super();
        crews = new ArrayList<>();
    }

    public void saveCrews(List<Crew> crews) {
        if (crews == null || crews.size() == 0) {
            return;
        }
        CrewCache crewCache = new CrewCache();
        for (int i = 0; i < crews.size(); i++) {
            try {
                crewCache.saveCrew(crews.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
