/* Stand-in for the ioc library's listener marker type. */
package com.android.pc.ioc.view.listener;

public interface OnListener {
}
