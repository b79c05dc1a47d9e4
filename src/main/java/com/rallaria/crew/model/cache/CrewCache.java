/*
 * Reads and writes Crew rows in the normal db, keyed by crewid. getCrew never returns null: when
 * no row is found or the query throws, it returns new Crew(crewId). saveCrew deletes any row with
 * that crewid and then saves the crew, so there is one row for each crewid.
 */
package com.rallaria.crew.model.cache;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.temp.dao.base.DbUtils;
import com.rallaria.crew.temp.dao.base.EntityDao;
import com.rallaria.crew.temp.image.LogUtils;

import net.tsz.afinal.FinalDb;

public class CrewCache extends EntityDao<Crew> {

    private FinalDb db;

    public CrewCache() {
        super();
        db = DbUtils.getNormalDb();
    }

    public Crew getCrew(int crewId) {
        try {
            Crew crew = db.findOneByWhere(Crew.class, "crewid=" + crewId);
            if (crew != null)
                return crew;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Crew(crewId);
    }

    public void saveCrew(Crew crew) {
        try {
            // The delete and the save are separate calls; an exception from either is logged and
            // not rethrown.
            db.deleteByWhere(Crew.class, "crewid=" + crew.crewid);
            db.save(crew);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logError("DB save fail", e.getMessage() + "");
        }
    }
}
