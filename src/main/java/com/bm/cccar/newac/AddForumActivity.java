/*
 * Collects a board, a title, a text and image files. An image from either source ends up as a file
 * in the app cache directory, with its path stored in paths and a thumbnail added to the row.
 * submit checks the fields, builds the form and uploads it on a worker thread, then wraps the
 * result in a ResponseEntity on the UI thread and feeds it to callback, so the answer goes through
 * callBackSwitch like any other request. The camera path needs photo to be set before the capture
 * starts.
 */
package com.bm.cccar.newac;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.ClassifyActivity;
import com.bm.cccar.activity._BaseActivity;
import com.bm.cccar.finals.Url_Base;
import com.bm.cccar.tools.ToastUtils;
import com.bm.cccar.until.Common_dialog;
import com.bm.cccar.until.UploadFile;
import com.bm.cccar.until.Utils;
import com.bm.cccar.view.CustomDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A new forum post: its board (from ClassifyActivity), title, text and any number of images from
 * the camera or the gallery. The post and its images go up in one multipart request; on success
 * the screen closes with RESULT_OK.
 */
@InjectLayer(value = R.layout.ac_add_forum, isTitle = false, isFull = false)
public class AddForumActivity extends _BaseActivity implements View.OnClickListener {
	/**
	 * These request codes tell apart the three cases in onActivityResult.
	 */
	private static final int CLASSIFY = 1, CAMERA = 2, GALLERY = 3;
	@InjectView
	private ImageView img_top_left, img_add_pic;
	@InjectView
	private TextView tv_top_right, tv_forum_classify;
	@InjectView
	private EditText et_forum_title, et_forum_content;
	@InjectView
	private LinearLayout ll_forum_images;
	/**
	 * An empty value means no board has been chosen yet, and submit refuses to send until
	 * ClassifyActivity returns one.
	 */
	private String classify = "";
	/**
	 * The paths are kept in the order the images were added, which is also the order they are
	 * uploaded in.
	 */
	private final List<String> paths = new ArrayList<String>();
	private File photo;

	@Override
	public void initData() {
		img_top_left.setOnClickListener(this);
		img_add_pic.setOnClickListener(this);
		tv_top_right.setOnClickListener(this);
		tv_forum_classify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_top_left:
			finish();
			break;
		case R.id.tv_forum_classify:
			startActivityForResult(new Intent(this, ClassifyActivity.class), CLASSIFY);
			break;
		case R.id.img_add_pic:
			choosePicture();
			break;
		case R.id.tv_top_right:
			submit();
			break;
		}
	}

	private void choosePicture() {
		new CustomDialog.Builder(this).setclickListener1(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The timestamped name keeps each photo distinct in the cache directory. The
				// camera writes its full-size image to this file through EXTRA_OUTPUT.
				photo = new File(Utils.getCacheDirectory(context), "forum_" + System.currentTimeMillis() + ".jpg");
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
						.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo)), CAMERA);
			}
		}).setclickListener2(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
			}
		}).setclickListener3(new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result from any of the three changes nothing, so a cancelled capture leaves
		// no path behind.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == CLASSIFY) {
			// The chooser returns the extra "classify", which becomes both the label and the form
			// field.
			classify = data.getStringExtra("classify");
			tv_forum_classify.setText(classify);
		} else if (requestCode == CAMERA) {
			// data is not read here because the camera wrote to photo; addPicture skips the file
			// if it was never created.
			addPicture(photo);
		} else if (requestCode == GALLERY && data != null && data.getData() != null) {
			File copy = new File(Utils.getCacheDirectory(context), "forum_" + System.currentTimeMillis() + ".jpg");
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(copy);
				byte[] buffer = new byte[8192];
				// The loop copies in 8 KB chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buffer)) > 0; ) {
					out.write(buffer, 0, n);
				}
				out.close();
				in.close();
				addPicture(copy);
			} catch (IOException e) {
				showtoast("图片读取失败");
			}
		}
	}

	private void addPicture(File file) {
		// A missing file, such as a capture that produced no image, adds nothing.
		if (!file.exists()) {
			return;
		}
		paths.add(file.getPath());
		ImageView thumb = new ImageView(this);
		// The thumbnail takes the add button's layout width for both sides, so each thumbnail is
		// square and the same size as the button.
		int size = img_add_pic.getLayoutParams().width;
		thumb.setLayoutParams(new LinearLayout.LayoutParams(size, size));
		thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With a sample size of 4 the bitmap is decoded at a quarter of the width and height, so a
		// 4000×3000 photo becomes 1000×750. The uploaded file keeps its full size.
		options.inSampleSize = 4;
		thumb.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
		// Inserting at childCount - 1 keeps the row's last child at the end, so thumbnails go in
		// before it in the order they were added.
		ll_forum_images.addView(thumb, ll_forum_images.getChildCount() - 1);
	}

	private void submit() {
		final String title = et_forum_title.getText().toString().trim();
		final String content = et_forum_content.getText().toString().trim();
		// The fields are checked in order (board, title, text), and only the first missing one is
		// reported.
		if (classify.length() == 0) {
			showtoast("请选择分类");
		} else if (title.length() == 0) {
			showtoast("请输入标题");
		} else if (content.length() == 0) {
			showtoast("请输入内容");
		} else {
			final List<NameValuePair> params = new ArrayList<NameValuePair>();
			// The author is the signed-in member's id from the application object, and the title
			// and text are sent trimmed.
			params.add(new BasicNameValuePair("Authorid", myapp._id));
			params.add(new BasicNameValuePair("title", title));
			params.add(new BasicNameValuePair("classify", classify));
			params.add(new BasicNameValuePair("Content", content));
			// The array is taken on the UI thread before the thread starts, so images added
			// afterwards are not part of this upload.
			final String[] files = paths.toArray(new String[paths.size()]);
			Common_dialog.StartWaitingDialog(this, "");
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The multipart post runs off the main thread, and the result map's isSuccess
					// and msg decide the reply.
					final Map<String, Object> result = UploadFile.postFile2(params, files, Url_Base.appUrl + Url_Base.addForum);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A failed upload passes null content instead of the server's message.
							callback.callBack(new ResponseEntity(3001,
									Boolean.TRUE.equals(result.get("isSuccess")) ? (String) result.get("msg") : null));
						}
					});
				}
			}).start();
		}
	}

	@Override
	protected void callBackSwitch(ResponseEntity r) {
		super.callBackSwitch(r);
		try {
			JSONObject json = new JSONObject(r.getContentAsString());
			// Status "0" means the post was accepted, so the caller gets RESULT_OK. The server's
			// msg is shown whether or not it succeeded.
			if ("0".equals(json.getString("status"))) {
				setResult(RESULT_OK);
				finish();
			}
			ToastUtils.showToast(this, json.optString("msg"));
		} catch (JSONException e) {
			// A body that is not JSON, or has no status, shows the network error text.
			showtoast(getString(R.string.net_error));
		}
	}
}
