/*
 * Handles the reply to an auto-approve password change. On success the new password is cached and
 * a config marked successful carries it. On failure a config marked unsuccessful carries no
 * password. Both configs take the crew id and the cached status, and both go to the presenter's
 * onAutoPassPswUpdated.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.CrewConfig;
import com.rallaria.crew.model.cache.CrewConfigCache;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

/**
 * 密码保存
 */
class PasswordSaveSubscriber extends SimpleSubscriber {
    final CrewSettingsPresenter presenter;
    final String password;

    PasswordSaveSubscriber(CrewSettingsPresenter presenter, String password) {
        this.presenter = presenter;
        this.password = password;
    }

    @Override
    public void onNext(Object json) {
        applyPassword((String) json);
    }

    public void applyPassword(String json) {
        CrewConfigCache cache = new CrewConfigCache();

        CrewConfig config = new CrewConfig();
        config.setCrewid(presenter.crew.getCrewid());
        // The status is read from the cache, because this request changes only the password.
        config.setAutopass_status(cache.getAutoPassStatus(this.presenter.crew.getCrewid()));

        cache.setPassword(presenter.crew.getCrewid(), password);
        config.setPswUpdataSuccess(true);
        config.setAutopass_psw(this.password);
        presenter.onAutoPassPswUpdated(config);
    }

    @Override
    public void onError(Throwable e) {
        CrewConfigCache cache = new CrewConfigCache();

        CrewConfig config = new CrewConfig();
        config.setCrewid(presenter.crew.getCrewid());
        // The cache is left untouched, so the previously stored password stays in place.
        config.setAutopass_status(cache.getAutoPassStatus(presenter.crew.getCrewid()));
        config.setPswUpdataSuccess(false);
        presenter.onAutoPassPswUpdated(config);
    }
}
