/*
 * Callback contract: an implementer receives one int through submitCallBack.
 */
package com.bm.cccar._interface;

public interface downLoadeCallBack {
	public void submitCallBack(int value);
}
