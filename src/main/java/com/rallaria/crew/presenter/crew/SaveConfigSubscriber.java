/*
 * Receives a crew's auto-approve config loaded from the server. It logs the config with the
 * password masked, writes the password and status into CrewConfigCache, then applies the config
 * through the presenter.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.CrewConfig;
import com.rallaria.crew.model.cache.CrewConfigCache;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class SaveConfigSubscriber extends SimpleSubscriber {
    final CrewSettingsPresenter presenter;

    SaveConfigSubscriber(CrewSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Object configObject) {
        saveConfig((CrewConfig) configObject);
    }

    public void saveConfig(CrewConfig config) {
        // 密码不写入日志
        LogUtils.logError("loadCrewConfig==>", "" + (config.autopass_psw == null ? null : "******"));
        LogUtils.logError("loadCrewConfig==>", "" + config.getAutopass_status());

        // Both values are cached before the presenter sees the config.
        new CrewConfigCache().setPassword(config.getCrewid(), config.getAutopass_psw());
        new CrewConfigCache().setAutoPassStatus(config.getCrewid(), config.getAutopass_status());
        presenter.applyAutoPassConfig(config);
    }


}
