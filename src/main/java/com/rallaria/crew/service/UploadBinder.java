/*
 * Binder returned by UploadService.onBind so bound clients can call the running service instance
 * directly.
 */
package com.rallaria.crew.service;

import android.os.Binder;

public class UploadBinder extends Binder {
    final UploadService service;

    public UploadBinder(UploadService service) {
        this.service = service;
    }

    public UploadService getService() {
        return service;
    }

}
