/*
 * Supplies the image pipeline's bitmap memory-cache limits. get returns, through getParams, the
 * same MemoryCacheParams given to the constructor on every call, so the limits stay the ones
 * FrescoApplication built.
 */
package com.rallaria.crew;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

class MemoryCacheSupplier implements Supplier {

    final FrescoApplication application;
    final MemoryCacheParams params;

    MemoryCacheSupplier(final FrescoApplication application, final MemoryCacheParams params) {
        this.application = application;
        this.params = params;
    }

    @Override
    public Object get() {
        return getParams();
    }

    public MemoryCacheParams getParams() {
        return params;
    }
}
