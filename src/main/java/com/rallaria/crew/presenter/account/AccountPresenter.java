/*
 * Connects a LoginView with an AccountModelImpl that receives this presenter when constructed.
 * refresh passes the model's logged-in flag to the view through onCheckResult. onStateLoaded logs
 * both strings and then asks the model to save them.
 */
package com.rallaria.crew.presenter.account;

import com.rallaria.crew.model.login.AccountModel;
import com.rallaria.crew.model.login.AccountModelImpl;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.view.account.LoginView;

public class AccountPresenter implements AccountContract {

    private AccountModel model;
    private LoginView view;


    public AccountPresenter(LoginView view) {
        this.view = view;
        model = new AccountModelImpl(this);
    }

    @Override
    public void refresh() {
        view.onCheckResult(model.isLoggedIn());
    }

    @Override
    public void onStateLoaded(String userInfo, String crewStateStr, boolean t) {
        LogUtils.logErrorAndReturn("userInfo==>" + userInfo);
        LogUtils.logErrorAndReturn("crewStateStr==>" + crewStateStr);
        // The boolean t is ignored, and only the two strings reach saveLogin.
        model.saveLogin(userInfo,crewStateStr);
    }
}
