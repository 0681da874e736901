/*
 * Builds a pager over the "images" list, where each page is a new ImageView filled by the shared
 * image loader and removed from the container when the pager destroys it. The counter is set once
 * for the starting page and then updated on each page change.
 */
package com.bm.cccar.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.bm.cccar.R;

import java.util.ArrayList;

/**
 * Shows the images of a page full screen, from the tapped one ("image") on through all of them
 * ("images"), with "n/total" over them. A tap closes it.
 */
@InjectLayer(value = R.layout.ac_show_image, isTitle = false, isFull = false)
public class ShowImageFromWebActivity extends _BaseActivity {
	@InjectView
	private ViewPager vp_images;
	@InjectView
	private TextView tv_image_index;

	@Override
	public void initData() {
		// The "images" extra is required, since getCount reads its size.
		final ArrayList<String> images = getIntent().getStringArrayListExtra("images");
		vp_images.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(ShowImageFromWebActivity.this);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
				myapp.imageloader.displayImage(images.get(position), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		vp_images.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tv_image_index.setText((position + 1) + "/" + images.size());
			}
		});
		// indexOf gives -1 when "image" is missing or not in the list, and max clamps that to 0.
		// For example, the tapped image at index 2 of 5 starts the viewer on page 2 and shows
		// "3/5".
		int start = Math.max(0, images.indexOf(getIntent().getStringExtra("image")));
		// The counter is set here by hand so it is correct even when the viewer starts on page 0,
		// where no page change happens.
		tv_image_index.setText((start + 1) + "/" + images.size());
		vp_images.setCurrentItem(start);
	}
}
