/*
 * Hands the event's coordinates to whichever installed app handles a geo: URI, so the user can
 * navigate there.
 */
package com.rallaria.crew.view.eventdetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

class NavigateClickListener implements View.OnClickListener {

    double latitude;
    double longitude;

    public NavigateClickListener(double latitude, double longitude) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(view.getContext(), "actiNavi");
        try {
            // Builds geo:latitude,longitude from the two doubles; for example, 31.2 and 121.5 give
            // geo:31.2,121.5.
            Uri uri = Uri.parse((new StringBuilder()).append("geo:").append(latitude).append(",").append(longitude).toString());
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            view.getContext().startActivity(intent);
            return;
        }
        catch (Exception exception) {
            // startActivity throws when no app can handle the intent. The toast is shown only when
            // the context is an Activity, and the stack trace is printed either way.
            if (view.getContext() instanceof Activity)
                Toast.makeText(view.getContext(), "\u60A8\u7684\u624B\u673A\u672A\u5B89\u88C5\u5730\u56FE\u8F6F\u4EF6\uFF0C\u6682\u65F6\u65E0\u6CD5\u5BFC\u822A\u3002", Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
            return;
        }
    }
}
