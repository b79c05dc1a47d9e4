/*
 * Keeps the crew's auto-approve status in step with the server: on success the requested status
 * goes into the local CrewConfigCache, and on failure the opposite status is reported. Either way
 * a CrewConfig carrying the crew id, the cached password and a status is handed to the presenter's
 * applyAutoPassConfig. The content of the server's reply is never read.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.CrewConfig;
import com.rallaria.crew.model.cache.CrewConfigCache;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

/**
 * 免审批开关切换
 */
class AutopassStatusSubscriber extends SimpleSubscriber {
    final CrewSettingsPresenter presenter;
    /**
     * The status requested by the caller.
     */
    final int status;
    AutopassStatusSubscriber(CrewSettingsPresenter presenter, int status) {
        this.presenter = presenter;
        this.status = status;
    }

    @Override
    public void onNext(Object json) {
        applyStatus((String) json);
    }

    /**
     * The cache is written before applyAutoPassConfig, so the presenter already sees the new
     * status if it reads the cache.
     */
    public void applyStatus(String json) {
        CrewConfigCache cache = new CrewConfigCache();

        CrewConfig config = new CrewConfig();
        config.setCrewid(presenter.crew.crewid);
        config.setAutopass_psw(cache.getPassword(presenter.crew.crewid));
        cache.setAutoPassStatus(presenter.crew.crewid, status);

        config.setAutopass_status(status);
        this.presenter.applyAutoPassConfig(config);
    }

    @Override
    public void onError(Throwable e) {
        CrewConfigCache cache = new CrewConfigCache();

        CrewConfig config = new CrewConfig();
        config.setCrewid(presenter.crew.crewid);
        config.setAutopass_psw(cache.getPassword(this.presenter.crew.crewid));
        // XOR with 1 flips between 0 and 1: a failed request for 1 reports 0, and a failed request
        // for 0 reports 1.
        config.setAutopass_status(status ^ 1);
        this.presenter.applyAutoPassConfig(config);
    }

}
