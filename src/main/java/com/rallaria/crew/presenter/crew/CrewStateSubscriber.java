/*
 * Parses the crew-state reply and routes it. A silent (timer) request skips local storage and,
 * when a listener is set, notifies altView. Otherwise the state is appended through CrewStateDao
 * and sent to the main view. Errors go to the base class first, and silent requests also pass the
 * message to the listener.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

class CrewStateSubscriber extends SimpleSubscriber {

    final CrewStatePresenter presenter;
    final boolean silent;

    CrewStateSubscriber(CrewStatePresenter presenter, boolean silent) {
        this.presenter = presenter;
        this.silent = silent;
    }

    @Override
    public void onNext(Object json) {
        parseState((String) json);
    }

    @Override
    public void onError(Throwable e) {
        // A non-silent error, or a silent one with no listener, is handled only by
        // SimpleSubscriber.
        super.onError(e);
        if (this.silent && presenter.altView != null) {
            presenter.altView.onCrewMessage(e.getMessage());
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
    }

    public void parseState(String json) {
        System.out.println(json);
        JSONObject obj = null;
        // If the reply is not valid JSON, obj stays null and that null is still passed to
        // parseCrewState.
        try {
            obj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CrewStateDao dao = new CrewStateDao();
        CrewState state = dao.parseCrewState(obj);
        // 非静默请求时保存到本地
        if (!silent) {
            dao.appendState(state);
        }
        // With silent true and altView null, the state falls through to the main view.
        if (state != null) {
            if (silent && presenter.altView != null) {
                presenter.altView.onCrewStateChanged(state);
            } else {
                presenter.view.onCrewStateChanged(state);
            }
        }
    }


}
