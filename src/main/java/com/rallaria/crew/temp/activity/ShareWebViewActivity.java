/*
 * WebViewActivity variant that lets the page describe what to share. It exposes a ShareInfo object
 * to page scripts. The share menu item shows a spinner and fetches shareInfo.imageUrl through
 * ImageLoader. ShareSubscriber and its tasks then dismiss the spinner and open the share dialog or
 * report failure.
 */
package com.rallaria.crew.temp.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.image.ImageLoader;

public class ShareWebViewActivity extends WebViewActivity{
    MaterialDialog progressDialog;
    com.rallaria.crew.view.widget.ShareDialog shareDialog;
    Context context;

    ShareInfo shareInfo = new ShareInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registered after super.onCreate has already started loading the page.
        webView.addJavascriptInterface(shareInfo, "joyrun");
        // A JavaScript interface becomes visible to pages only on their next load, so the page is
        // reloaded to reach shareInfo.
        webView.reload();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 0 is what onOptionsItemSelected switches on to start the share.
        menu.add(Menu.NONE, 0, Menu.NONE, "分享").setIcon(R.drawable.icon_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0: {
                // The spinner is stored so the dialog or failure task can dismiss it when the
                // fetch ends.
                progressDialog = new MaterialDialog.Builder(this).positiveColor(getResources().getColor(R.color.material_dialog_button)).negativeColor(getResources().getColor(R.color.material_dialog_button)).widgetColor(getResources().getColor(R.color.material_dialog_button)).content(R.string.loading).progress(true, 0).cancelable(true).show();
                ImageLoader.getInstance().fetch(shareInfo.imageUrl, new ShareSubscriber(this) );
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
