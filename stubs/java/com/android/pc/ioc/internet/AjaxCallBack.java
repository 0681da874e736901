/* Stand-in for the ioc library's request callback: called on the main thread with the answer. */
package com.android.pc.ioc.internet;

public interface AjaxCallBack {
    void callBack(ResponseEntity r);

    /** True when the caller no longer wants the answer. */
    boolean stop();
}
