/*
 * Decides whether a stored session exists and persists new ones, keeping the login JSON in
 * MyInfoDao and crew state in CrewStateDao. A user counts as logged in only when a non-empty login
 * JSON is stored and the current crew state has a crew id above zero. saveLogin writes the login
 * JSON first, then parses the crew JSON and appends the resulting state; a malformed crew JSON
 * leaves the login saved but adds no new state.
 */
package com.rallaria.crew.model.login;

import android.text.TextUtils;
import android.util.Log;

import com.rallaria.crew.bean.CrewState;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.presenter.account.AccountContract;
import com.rallaria.crew.temp.image.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountModelImpl implements AccountModel{
    private MyInfoDao myInfoDao;
    private CrewStateDao crewStateDao;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private AccountContract contract;


    public AccountModelImpl(AccountContract contract2) {
        myInfoDao = new MyInfoDao();
        crewStateDao = new CrewStateDao();
        contract = contract2;
    }

    public AccountModelImpl() {
        myInfoDao = new MyInfoDao();
        crewStateDao = new CrewStateDao();
    }

    @Override
    public boolean isLoggedIn() {
        Log.i("DAO", "turnToStartOrNot002: "+ CrewStateDao.getCurrentState());
        String loginInfo = myInfoDao.getLoginJson();
        LogUtils.logDebug("loginInfo-->" + loginInfo);
        Log.i("DAO", "turnToStartOrNot003: "+ CrewStateDao.getCurrentState());
        if(!TextUtils.isEmpty(loginInfo)) {
            CrewState state = CrewStateDao.getCurrentState();
            Log.i("DAO", "turnToStartOrNot004: "+ CrewStateDao.getCurrentState());
            if(state != null && state.crewid > 0) {
                // Writes back the same login JSON it has just read before reporting true.
                myInfoDao.saveLoginJson(loginInfo);
                Log.i("DAO", "turnToStartOrNot005: "+ CrewStateDao.getCurrentState());
                return true;
            }
        }
        return false;
    }

    @Override
    public void saveLogin(String loginInfo, String crewInfo) {
        myInfoDao.saveLoginJson(loginInfo);
        CrewState crewState = null;
        try {
            crewState = crewStateDao.parseFlatCrewState(new JSONObject(crewInfo));
            crewStateDao.appendState(crewState);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
