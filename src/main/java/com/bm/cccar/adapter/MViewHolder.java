/*
 * Inflates a layout once and tags the resulting view with its holder, so that a recycled view
 * hands back the same holder and findView searches that view's tree.
 */
package com.bm.cccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class MViewHolder {


	private View mConverView;
	private Context context;
	private int resId;

	public View getmConverView() {
		return mConverView;
	}

	public MViewHolder(Context context, int resId) {
		this.context = context;
		this.resId = resId;
		mConverView = LayoutInflater.from(context).inflate(resId, null);
		mConverView.setTag(this);

	}

	public static MViewHolder getViewHolder(View converView, Context context,
			int resId) {

		MViewHolder myViewHolder;
		if (converView == null) {
			myViewHolder = new MViewHolder(context, resId);

		} else {

			// A recycled view is assumed to carry an MViewHolder tag; the resId passed in is then
			// ignored.
			myViewHolder = (MViewHolder) converView.getTag();

		}
		return myViewHolder;

	}

	public <T extends View> T findView(int resId) {
		return (T) mConverView.findViewById(resId);

	}
}
