/* Stand-in for the ioc library's InjectBinder annotation: a listener on an injected view that calls a named method. */
package com.android.pc.ioc.inject;

import com.android.pc.ioc.view.listener.OnListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface InjectBinder {
    String method();

    Class<? extends OnListener>[] listeners();
}
