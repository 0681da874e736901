/* Stand-in for the ioc library's click listener kind, named in InjectBinder.listeners. */
package com.android.pc.ioc.view.listener;

public interface OnClick extends OnListener {
}
