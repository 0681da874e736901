/*
 * Runs the personal-center screen. It shows the user's signature, nickname and avatar, sends taps
 * on menu rows to other screens (opening login first for several of them when no user id is set),
 * and lets a member replace the avatar. Avatar replacement goes camera or gallery, then crop, then
 * a PNG saved in the cache directory, then an upload on a background thread. It also toggles night
 * mode by scaling screen brightness, clears cached data and logs the user out. Login state lives
 * in the shared myapp object and display preferences in setting. onCreate requests the profile,
 * onCreateView inflates and binds the views, and onResume repaints the header from myapp each time
 * the screen returns.
 */
package com.bm.cccar.newac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.bixi.sqlit.DatabaseManager;
import com.bm.cccar.R;
import com.bm.cccar.activity.ActivityCentreHome;
import com.bm.cccar.activity.AppVersionActivity;
import com.bm.cccar.activity.FavoritesActivity;
import com.bm.cccar.activity.FontsizeActivity;
import com.bm.cccar.activity.LoginActivity;
import com.bm.cccar.activity.MyApliction;
import com.bm.cccar.activity.MyMsgActivity;
import com.bm.cccar.activity.MyPostActivity;
import com.bm.cccar.activity.Password_Change;
import com.bm.cccar.activity.Personal_InfoActivity;
import com.bm.cccar.activity.Setting_FeedbackActivity;
import com.bm.cccar.bean.Personal_InfoBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.tools.DataCleanManager;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.until.UploadFile;
import com.bm.cccar.until.Utils;
import com.bm.cccar.view.CustomDialog;
import com.bm.cccar.view.RoundImageView;
import com.bm.cccar.view.TakePhotoPopWin;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same layout is also inflated by hand in onCreateView, and that inflated view is what this
 * fragment returns.
 */
@InjectLayer(value = R.layout.fragment_person, isFull = false, isTitle = false)
public class PersonFrament extends BaseFragment{

	private final String TAG = "PersonFragment";
	
	/**
	 * Root of the inflated layout; initView finds every child view through it and showphotoDialog
	 * anchors its popup to it.
	 */
	private View contentView;
	
	/**
	 * Used for intents, dialogs, toasts, preferences and cache paths; it is null until onCreate
	 * runs.
	 */
	private Context context;
	
	private TextView tv_person_login;//登录、注册
	
	private TextView tv_person_signature;//个性签名
	
	private TextView tv_person_nickname;//用户昵称
	
	private LinearLayout ll_person_nickname;//用户昵称父布局
	
	private RoundImageView headImg;   //用户图像
	
	private CustomDialog dialog; //自定义dialog
	
	/**
	 * Request code 4 is kept apart from the literal codes 1 (camera), 2 (gallery) and 3 (crop) so
	 * onActivityResult can tell the four results apart.
	 */
	private final int LOGIN = 4;//登录返回码
	/**
	 * Font size codes compared with setting.getfontSize() in onResume; a stored value other than
	 * 5, 3 or 1 leaves the size label unchanged.
	 */
	private final int BIG = 5;
	private final int MIDDLE = 3;
	private final int SMALL =1;
	
	/**
	 * Built anew on every showphotoDialog call; the pick and take-photo click cases dismiss it, so
	 * those buttons are only reachable while it is showing.
	 */
	TakePhotoPopWin takePhotoPopWin;
	/**
	 * Set by the gallery query, then replaced by the path of the saved crop; the upload thread
	 * reads whatever it holds at that moment.
	 */
	private String picPath;
	public Bitmap  bmpPhoto;
	/**
	 * Camera output file temp.jpg; it is only assigned on a camera result and is deleted once the
	 * crop comes back.
	 */
	File filePickPic;
	
	/*ll_person_scj*/
	private LinearLayout ll_person_scj;//收藏集
	/*ll_person_post*/
	private LinearLayout ll_person_post;//我的帖子
	/*ll_person_wdxx*/
	private LinearLayout ll_person_wdxx;//我的消息
	/*ll_activity_center*/
	private LinearLayout ll_activity_center;//活动中心
	
	private Button btn_night_mode;//夜间模式
	private TextView tv_night_mode;//夜间模式
	
	/*ll_person_fontsize*/
	private LinearLayout ll_person_fontsize;//字体大小
	private TextView tv_font_size;//字体大小
	
	/*ll_person_mmxg*/
	private LinearLayout ll_person_mmxg;//密码修改
	/*ll_setting_hc*/
	private LinearLayout ll_setting_hc;//缓存
	private TextView tv_cache_size;//缓存
	/*ll_app_version*/
	private LinearLayout ll_app_version;//版本
	/*ll_feedback*/
	private LinearLayout ll_feedback;//反馈
	
	/*btn_exit*/
	private Button btn_exit;//退出
	
	/**
	 * Results chain through the request codes: 1 and 2 both lead to startPhotoZoom, which returns
	 * as 3, where the crop is saved, shown and uploaded; LOGIN reloads the avatar.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than 0 (RESULT_CANCELED) goes on to the crop; the camera wrote temp.jpg
		// because the take-photo intent passed that file as EXTRA_OUTPUT.
		if(requestCode == 1){
			
			if(resultCode != 0){
				
				// 拍照后的图片保存在缓存目录下的 temp.jpg
				filePickPic = new File(Utils.getCacheDirectory(context)+"/temp.jpg");
				
				startPhotoZoom(Uri.fromFile(filePickPic));
			}
			
		}else if(requestCode ==2){
			// data is null when the picker is backed out of, and a URI with no authority is
			// skipped, so nothing is cropped in either case.
			Uri photoUri = data != null ? data.getData() : null;
			if (photoUri != null && !TextUtils.isEmpty(photoUri.getAuthority())) {
				// Queries the DATA column only to learn the file path for the log; the crop itself
				// is started from the content URI.
				Cursor cursor = getActivity().getContentResolver().query(photoUri,
						new String[] { MediaStore.Images.Media.DATA }, null, null,
						null);
				if (null == cursor) {
				} else {
					// 如果游标不为空
					cursor.moveToFirst();  // 移动到第一行
					// 通过Media.Data找到存放该图片的路径
					picPath = cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA));
					cursor.close();
					Log.i(TAG, "imagePath = ****************************" + picPath);
					startPhotoZoom(photoUri);
				}
			}
			
		}else if (requestCode == 3){
			// 进行裁剪
			  if (data != null) {
				  Log.i("进入裁减::::::::::::::::", "进入了");
		            // The crop was requested with return-data true, so the 75x75 result arrives as
		            // a Bitmap in the "data" extra instead of as a file.
		            Bundle extras = data.getExtras();
		            if (extras != null) {
		                bmpPhoto = (Bitmap) extras.getParcelable("data");
		                // The name is the current time in milliseconds, so each crop writes a new
		                // file such as 1234567890123.png under the cache directory.
		                picPath = saveMyBitmap(""+System.currentTimeMillis(), bmpPhoto);
		                Log.i("裁减后的图片路径","picPath="+picPath+";"+bmpPhoto.getWidth()+","+bmpPhoto.getHeight());
		               
		                headImg.setImageBitmap(bmpPhoto);            // 显示到界面
		                 
						// After a gallery pick filePickPic is null unless an earlier camera result
						// set it.
						if (!"".equals(filePickPic) && filePickPic != null) {
							filePickPic.delete();
						}
		                
						//上传文件
						new Thread (new Runnable() {
							@Override
							public void run() {
								BasicNameValuePair fileparam = new BasicNameValuePair("id",myapp._id);
								List<NameValuePair> params = new ArrayList<NameValuePair>();
								params.add(fileparam);
								HashMap<String, Object> resultMap = (HashMap<String, Object>) UploadFile.postFile(params,picPath,"http://app-server.example:8080/portal//administration/console/mem/getSave_app.do");
								boolean isSuccess = (Boolean) resultMap.get("isSuccess");
								if (isSuccess) {
									
								} 
								}
						}).start();
		            }
		        }
		}else if(requestCode ==LOGIN){
			
			// The login screen is expected to leave the avatar path in myapp._args1; the code
			// treats it as a path and appends it to the server base address.
			if(resultCode == Activity.RESULT_OK){
				
				if(!TextUtils.isEmpty(myapp._args1)){
					Log.i("头像地址::::::::::::::", "http://app-server.example:8080/portal" + myapp._args1);
					myapp.imageloader.displayImage("http://app-server.example:8080/portal" + myapp._args1, 
							headImg);
				}else{
					// With no avatar path the image view is emptied.
					headImg.setImageBitmap(null);
				}
				
			}
			
		}
		
	}
	
	/**
	 * Asks a crop activity for a square (aspect 1:1) image scaled to 75x75 pixels; the result
	 * comes back to onActivityResult as request code 3.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
	     intent.setDataAndType(uri, "image/*");
	        intent.putExtra("crop", true);
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        intent.putExtra("outputX", 75);
	        intent.putExtra("outputY", 75);
	        intent.putExtra("return-data", true);
	        startActivityForResult(intent, 3);
	        Log.i(TAG, "startPhotoZoom");
	    }
	
	//保存图片的方法
	public String saveMyBitmap(String bitName,Bitmap mBitmap){
		
		// createNewFile failures are only logged, and the method returns the absolute path in
		// every case. The PNG format is lossless, so the quality value 100 has no effect.
		File f = new File(Utils.getCacheDirectory(context), bitName+".png");
		try {
			f.createNewFile();            
		} catch (IOException e) {
			Log.e("===","在保存图片时出错："+e.toString());
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return f.getAbsolutePath();
}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A retained fragment is not recreated on rotation, so picPath and filePickPic survive
		// while the camera or crop screen is open, and onCreate (with its profile request) runs
		// once per instance.
		setRetainInstance(true);
		
		context = getActivity();
		
		// The answer is handled in callBackSwitch, which writes into the views that initView sets
		// up in onCreateView.
		getphoto();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// The instance is retained, so after a rotation it belongs to the new activity.
		context = getActivity();
		// Inflated with no parent, so the root's layout parameters are not resolved against
		// container.
		contentView = inflater.inflate(R.layout.fragment_person, null);
		
		// initView must run first because initData attaches listeners to the views it finds.
		initView();
		initData();
		
		return contentView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Read again on every resume, so edits made in other screens, and the reset done by
		// exitUser (which calls onResume directly), show up here.
		if(!TextUtils.isEmpty(myapp._signature)){
		
			tv_person_signature.setText(myapp._signature);
			
		}else{
			tv_person_signature.setText("");
		}
		
		if(!TextUtils.isEmpty(myapp._nickname)){
			
			tv_person_nickname.setText(myapp._nickname);
			
			ll_person_nickname.setVisibility(View.VISIBLE);
			
		}else{
			tv_person_nickname.setText("");
			
			ll_person_nickname.setVisibility(View.GONE);
		}
		
		// The login prompt and the exit button are shown in turn: exactly one of them is visible,
		// depending on whether a user id is set.
		if(myapp._id == null || myapp._id.equals("")){
			
			tv_person_login.setVisibility(View.VISIBLE);
			
			btn_exit.setVisibility(View.GONE);
			
		}else{
			
			tv_person_login.setVisibility(View.GONE);
			
			btn_exit.setVisibility(View.VISIBLE);
			
		}
		
		showCacheSize();
		
		// Maps the stored size code to a label, e.g. 3 gives the middle label.
		if(BIG == setting.getfontSize()){
			tv_font_size.setText("大");
		}
		else if(MIDDLE == setting.getfontSize()){
			tv_font_size.setText("中");
		}
		else if(SMALL==setting.getfontSize()){
			tv_font_size.setText("小");
		}
	}
	
	private void initView() {
		tv_person_login = (TextView) contentView.findViewById(R.id.tv_person_login);
		tv_person_signature = (TextView) contentView.findViewById(R.id.tv_person_signature);
		ll_person_nickname = (LinearLayout) contentView.findViewById(R.id.ll_person_nickname);
		tv_person_nickname = (TextView) contentView.findViewById(R.id.tv_person_nickname);
		headImg = (RoundImageView) contentView.findViewById(R.id.headImg);
		
		ll_person_scj = (LinearLayout) contentView.findViewById(R.id.ll_person_scj);
		ll_person_post = (LinearLayout) contentView.findViewById(R.id.ll_person_post);
		ll_person_wdxx = (LinearLayout) contentView.findViewById(R.id.ll_person_wdxx);
		ll_activity_center = (LinearLayout) contentView.findViewById(R.id.ll_activity_center);
		btn_night_mode = (Button) contentView.findViewById(R.id.btn_night_mode);
		tv_night_mode = (TextView) contentView.findViewById(R.id.tv_night_mode);
		ll_person_fontsize = (LinearLayout) contentView.findViewById(R.id.ll_person_fontsize);
		tv_font_size = (TextView) contentView.findViewById(R.id.tv_font_size);
		ll_person_mmxg = (LinearLayout) contentView.findViewById(R.id.ll_person_mmxg);
		
		ll_setting_hc = (LinearLayout) contentView.findViewById(R.id.ll_setting_hc);
		tv_cache_size = (TextView) contentView.findViewById(R.id.tv_cache_size);
		ll_app_version = (LinearLayout) contentView.findViewById(R.id.ll_app_version);
		ll_feedback = (LinearLayout) contentView.findViewById(R.id.ll_feedback);
		btn_exit = (Button) contentView.findViewById(R.id.btn_exit);
	}
	
	/**
	 * All clickable views share the one listener, which switches on the view id.
	 */
	private void initData() {
		headImg.setOnClickListener(listener);
		tv_person_login.setOnClickListener(listener);
		ll_person_nickname.setOnClickListener(listener);
		ll_person_scj.setOnClickListener(listener);
		ll_person_post.setOnClickListener(listener);
		ll_person_wdxx.setOnClickListener(listener);
		ll_activity_center.setOnClickListener(listener);
		btn_night_mode.setOnClickListener(listener);
		
		// isSetLight true means night mode is on (setNightMode sets it when turning night mode
		// on), so the label then offers day mode and the button is not selected.
		if (setting.getisSetLight()) 
		{
			tv_night_mode.setText("日间模式");
			btn_night_mode.setSelected(false);
		}
		else 
		{
			tv_night_mode.setText("夜间模式");
			btn_night_mode.setSelected(true);
		}
		
		ll_person_fontsize.setOnClickListener(listener);
		ll_person_mmxg.setOnClickListener(listener);
		ll_setting_hc.setOnClickListener(listener);
		ll_app_version.setOnClickListener(listener);
		ll_feedback.setOnClickListener(listener);
		btn_exit.setOnClickListener(listener);
	}
	
	/**
	 * Only runs with a non-empty user id; members whose level is "0" are queried through
	 * getMember_app2 and the rest through getMember_app, and each answer comes back to
	 * callBackSwitch under its own key.
	 */
	private void getphoto() {
		Log.i(TAG, "调用个人信息接口");
		if (myapp._id != null && !myapp._id.equals("")) {

			if (myapp._memberLevel.equals("0")) {
				HttpRequest.getMember_app2(myapp._id, ChangCheng_Constant_Value.getMember_app2,
						context, callback, false);
			} else {
				HttpRequest.getMember_app(myapp._id, ChangCheng_Constant_Value.getMember_app, context, callback, false);
			}

		}
	}
	
		@Override
		protected void callBackSwitch(ResponseEntity r) {
			// Dispatches on the key given to the request in getphoto; other keys are ignored.
			switch (r.getKey())
			{
			case ChangCheng_Constant_Value.getMember_app:
				Log.i("个人信息",r.getContentAsString());
				// The signature is always copied, while the nickname is only replaced when
				// non-empty, so an empty value keeps the previous text.
				Personal_InfoBean bean = GsonUtils.json2bean(
						r.getContentAsString(), Personal_InfoBean.class);
				Personal_InfoBean.Personal_InfoBean_info info = bean.getData();
				tv_person_signature.setText(info.getSignature());
				if(!TextUtils.isEmpty(info.getNickname())){
					
					tv_person_nickname.setText(info.getNickname());
				}
					
				
				// The avatar path is relative and is joined to the server base address; the
				// listener's callbacks are empty, so loading errors leave the current image.
				if(!TextUtils.isEmpty(info.getArgs1())){
					myapp.imageloader.displayImage(
							"http://app-server.example:8080/portal"
									+ info.getArgs1(), headImg, new ImageLoadingListener() {
										
										@Override
										public void onLoadingStarted(String imageUri, View view) {
											
										}
										
										@Override
										public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
										}
										
										@Override
										public void onLoadingComplete(String imageUri, View view,
												Bitmap loadedImage) {
										}
										
										@Override
										public void onLoadingCancelled(String imageUri, View view) {
										}
									});
					
				}
					
							break;
			case ChangCheng_Constant_Value.getMember_app2: //回调userInfo
				Log.i("getMember_app2个人信息",r.getContentAsString());
				
				 try {
					// This answer is read by hand: top-level "status" and "data.figureURL"; a
					// missing key throws JSONException, which is printed and leaves the avatar
					// unchanged.
					JSONObject jsonObject = new JSONObject(r.getContentAsString());
					String status = jsonObject.getString("status");
					
		            String figureURL = jsonObject.getJSONObject("data").getString("figureURL");
		            // An empty figureURL is swapped for a fixed fallback address before the status
		            // check.
		            if (figureURL.equals("")) {
						figureURL = "http://q.qlogo.cn/qqapp/YOUR_QQ_APP_ID/YOUR_QQ_OPENID/100";
					}
					// The avatar is only shown when status is "0".
					if (status.equals("0")) {
						Log.i("LoginActivity", "figureURL is " + figureURL);
						
							// 显示用户头像
							if (!TextUtils.isEmpty(figureURL)) {
								myapp.imageloader.displayImage(figureURL, headImg,
										new ImageLoadingListener() {

											@Override
											public void onLoadingStarted(String imageUri,
													View view) {

											}

											@Override
											public void onLoadingFailed(String imageUri,
													View view, FailReason failReason) {

											}

											@Override
											public void onLoadingComplete(String imageUri,
													View view, Bitmap loadedImage) {

											}

											@Override
											public void onLoadingCancelled(String imageUri,
													View view) {

											}
										});
							}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				 
				break;
			default:
				
				break;
			}
			
		}

	/**
	 * Also receives clicks from the two buttons inside TakePhotoPopWin, since showphotoDialog
	 * passes this listener to it. Rows that need an account open LoginActivity with code LOGIN so
	 * the avatar can be loaded on return.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			 switch (v.getId()) {
			case R.id.btn_pick_photo:
				System.out.println("btn_pick_photo");
				// 照片的原始资源地址
				Intent pick_photo_intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// Returns as request code 2 with the chosen image's content URI.
				startActivityForResult(pick_photo_intent, 2);
				takePhotoPopWin.dismiss();
				break;
			case R.id.btn_take_photo:
				System.out.println("btn_take_photo");
				
					Log.i(TAG,
							"更换头像的图片路径"
									+ Utils.getCacheDirectory(context).toString() );
					
					// EXTRA_OUTPUT makes the camera write the full image to temp.jpg in the cache
					// directory, the same path onActivityResult code 1 reads back.
					Intent take_photo_intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定调用相机拍照后的照片存储的路径
					take_photo_intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(Utils.getCacheDirectory(context), "temp.jpg")));
					startActivityForResult(take_photo_intent, 1);
					
					Log.i("更换头像的图片路径a",
							Utils.getCacheDirectory(context).toString() );
				
				takePhotoPopWin.dismiss();
				break;
			// Without a user id this opens login; with one, only members whose level is not "0"
			// get the photo popup.
			case R.id.headImg: // 用户头像
				if(myapp._id.equals("")){
					startActivityForResult(new Intent(context, LoginActivity.class),
							LOGIN);
				}else{
					if(!myapp._memberLevel.equals("0")){
						
						showphotoDialog();
						
					}
				}
				
				break;
			case R.id.tv_person_login: // 登录
				startActivityForResult(new Intent(context, LoginActivity.class),
						LOGIN);
				break;
			case R.id.ll_person_nickname: 
				
				if(myapp._id.equals("")){
					startActivityForResult(new Intent(context, LoginActivity.class),
							LOGIN);
				}else{
					
					Intent intent_nickname = new Intent(context, Personal_InfoActivity.class);
					startActivity(intent_nickname);
				}
				
				break;
			case R.id.ll_person_scj://收藏集
				
				if(myapp._id.equals("")){
					startActivityForResult(new Intent(context, LoginActivity.class),
							LOGIN);
				}else{
					startActivity(new Intent(context,FavoritesActivity.class));
				}
				break;
				
			case R.id.ll_person_post://我的帖子
				
				if(myapp._id.equals("")){
					startActivityForResult(new Intent(context, LoginActivity.class),
							LOGIN);
				}else{
					startActivity(new Intent(context,MyPostActivity.class));
				}
				break;
				
			case R.id.ll_person_wdxx://我的消息
				
				if(myapp._id.equals("")){
					startActivityForResult(new Intent(context, LoginActivity.class),
							LOGIN);
				}else{
					startActivity(new Intent(context,MyMsgActivity.class));
				}
				break;
				
			// Activity center, font size and version screens open without a login check.
			case R.id.ll_activity_center://活动中心
				
				startActivity(new Intent(context,ActivityCentreHome.class));
				break;
				
			case R.id.btn_night_mode://夜间模式
				setNightMode();
				break;	
			
			case R.id.ll_person_fontsize://字体大小
				startActivity(new Intent(context,FontsizeActivity.class));
				
				break;
				
			case R.id.ll_person_mmxg://密码修改
				if(myapp._id.equals("")){
					startActivityForResult(new Intent(context, LoginActivity.class),
							LOGIN);
				}else{
					startActivity(new Intent(context,Password_Change.class));
				}
				
				break;
				
			case R.id.ll_setting_hc://缓存
				clearCache();
				break;
				
			case R.id.ll_app_version://版本号
				startActivity(new Intent(context,AppVersionActivity.class));
				break;
				
			case R.id.ll_feedback://问题反馈
				
				if(myapp._id.equals("")){
					startActivityForResult(new Intent(context, LoginActivity.class),
							LOGIN);
				}else{
					startActivity(new Intent(context,Setting_FeedbackActivity.class));
				}
				
				break;
				
			case R.id.btn_exit://退出
				exitUser();
				break;				

			default:
				break;
			}
		}
	};
	
	
	/**
	 * Applies a 3x3 weighted blur with kernel 1 2 1 / 2 4 2 / 1 2 1, whose weights sum to 16, and
	 * writes the result into a new RGB_565 bitmap.
	 */
	private Bitmap blurImageAmeliorate(Bitmap bmp) {
	       // 高斯矩阵
	        int[] gauss = new int[]{1, 2, 1, 2, 4, 2, 1, 2, 1};  
	       
	        int width = bmp.getWidth();  
	        int height = bmp.getHeight();  
	        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);  
	       
	        int delta = 20; // 值越小图片会越亮，越大则越暗  
	       
	        int idx = 0;  
	        // Blurred values go back into the same array, so each pixel's upper and left
	        // neighbours are already blurred when it is computed.
	        int[] pixels = new int[width * height];
	        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
	        // Loops start at 1 and stop one short of the edge so every 3x3 window stays inside the
	        // array; the outermost rows and columns keep their original colours.
	        for (int i = 1, length = height - 1; i < length; i++) {  
	            for (int k = 1, len = width - 1; k < len; k++) { 
	            	int newR = 0;  
		            int newG = 0;  
		            int newB = 0;
	                idx = 0;  
	                for (int m = -1; m <= 1; m++) {  
	                    for (int n = -1; n <= 1; n++) {  
	                        // idx walks the kernel in row order as m and n each go from -1 to 1,
	                        // matching the layout of gauss.
	                        int pixColor = pixels[(i + m) * width + k + n];  
	                        int pixR = Color.red(pixColor);  
	                        int pixG = Color.green(pixColor);  
	                        int pixB = Color.blue(pixColor);  
	                       
	                        newR = newR + (int) (pixR * gauss[idx]);  
	                        newG = newG + (int) (pixG * gauss[idx]);  
	                        newB = newB + (int) (pixB * gauss[idx]);  
	                        idx++;  
	                    }
	                   
	                }  
	               
	                // Dividing by 20 rather than the kernel sum 16 darkens the result: a flat grey
	                // of 200 gives 200*16 = 3200, and 3200/20 = 160.
	                newR /= delta;  
	                newG /= delta;  
	                newB /= delta;  
	                newR = Math.min(255, Math.max(0, newR));  
	                newG = Math.min(255, Math.max(0, newG));  
	                newB = Math.min(255, Math.max(0, newB));  
	                
	                // Alpha is forced to 255, so the output is fully opaque.
	                pixels[i * width + k] = Color.argb(255, newR, newG, newB);  
	                
	                newR = 0;  
	                newG = 0;  
	                newB = 0;  
	            }

		
	        }
	        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;  
	}
	
	/**
	 * System brightness runs 0 to 255; if it cannot be read, 255 is returned.
	 */
	public int getScreenBrightness() {  
        int screenBrightness = 255;  
        try {  
            screenBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);  
        } catch (Exception e) {  
           
        }  
        return screenBrightness;  
    }  

   /**
    * Writes the system brightness mode; 0 is manual mode, so automatic brightness does not
    * override the value set next. Writing system settings needs the WRITE_SETTINGS permission, and
    * failures are only printed.
    */
   public void setScreenMode(int mode){
        try{
            Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", mode);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

   /**
    * Changes the system-wide brightness, which stays in effect outside this app.
    */
   public void saveScreenBrightness(int brightness){
        try{
            Settings.System.putInt(context.getContentResolver(), "screen_brightness", brightness);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

	
	/**
	 * Overrides brightness for this activity's window only, mapping 0..255 onto 0.0..1.0, e.g. 128
	 * becomes about 0.50.
	 */
	public void setScreenBrightness(int brightness){  
        Window window = getActivity().getWindow();  
        WindowManager.LayoutParams layoutParams = window.getAttributes();  
        layoutParams.screenBrightness = brightness / 255.0F;  
        window.setAttributes(layoutParams); 
    }  

   
	
	/**
	 * Turning night mode on halves the stored system brightness, e.g. 200 is saved as 100, or sets
	 * 120 when the current value is 0. Turning it off doubles the value. The on/off state is kept
	 * in setting, so initData shows the right label on the next launch.
	 */
	private void setNightMode(){
		if (!setting.getisSetLight()) {
			
			Toast.makeText(context, "开启夜间模式", Toast.LENGTH_SHORT).show();
			tv_night_mode.setText("日间模式");
			btn_night_mode.setSelected(false);
			setScreenMode(0);  
            if(getScreenBrightness() > 0){  
                saveScreenBrightness(getScreenBrightness() / 2); 
                setScreenBrightness(getScreenBrightness() / 2);
                setting.setisSetLight(true);
            }else{  
            	saveScreenBrightness(120);  
                setScreenBrightness(120); 
                setting.setisSetLight(true);
            }  
			
		}else {
			Toast.makeText(context, "关闭夜间模式", Toast.LENGTH_SHORT).show();
			setScreenMode(0);
			saveScreenBrightness(getScreenBrightness() * 2); 
            setScreenBrightness(getScreenBrightness() * 2);
            tv_night_mode.setText("夜间模式");
            btn_night_mode.setSelected(true);
            setting.setisSetLight(false);
            // 恢复为跟随系统亮度
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
    		// -1 is BRIGHTNESS_OVERRIDE_NONE, so the window goes back to following the system
    		// brightness.
    		lp.screenBrightness = -1;
    		getActivity().getWindow().setAttributes(lp);
            
            
		}
		
	}
	
	/**
	 * 清除缓存
	 */
	private void clearCache() {
		// On confirm this clears the image loader's memory cache, deletes all rows through
		// DatabaseManager, wipes shared preferences and the cache directories, and then refreshes
		// the size label.
		View diaview = getLayoutInflater(null).inflate(R.layout.alert_dialog_text, null);
		
		assert diaview != null;
		TextView tv_dialog_text = (TextView) diaview.findViewById(R.id.dialog_text);
		tv_dialog_text.setText("确定清空缓存吗？");
		
		AlertDialog.Builder ad=new AlertDialog.Builder(context);
		ad.setView(diaview);
		ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ImageLoader.getInstance().clearMemoryCache();
				DatabaseManager databaseManager = new DatabaseManager(context);
				databaseManager.deleteAll();
				DataCleanManager.cleanSharedPreference(context);
				DataCleanManager.clearAllCache(context);
				showCacheSize();
				Toast.makeText(context, "清除缓存成功!", Toast.LENGTH_SHORT).show();
			}
		}).setNegativeButton("取消", null);
		ad.show();
		
	}
	
	
	/**
	 * 显示缓存大小
	 */
	private void showCacheSize() {
		// Any exception from the size calculation is printed and the label keeps its previous
		// text.
		try {
			String cacheSize = DataCleanManager.getTotalCacheSize(context);
			tv_cache_size.setText(cacheSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 退出当前账号
	 */
	private void exitUser() {
		
		View diaview = getLayoutInflater(null).inflate(R.layout.alert_dialog_text, null);
		assert diaview != null;
		TextView tv_dialog_text = (TextView) diaview.findViewById(R.id.dialog_text);
		tv_dialog_text.setText("退出当前账号");
		
		
		
		AlertDialog.Builder ad=new AlertDialog.Builder(context);
		
		ad.setView(diaview);
		ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					
					ImageLoader.getInstance().clearMemoryCache();
					
					// The "share" preferences are cleared and then isFirstRun is written back as
					// false, so that flag survives the clear.
					SharedPreferences sharedPreferences = context.getSharedPreferences(
							"share", getActivity().MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.clear();
					editor.putBoolean("isFirstRun", false);
					editor.commit();

					// 退出登录把用户信息清空
					myapp._id = "";
					myapp._jobNumber = "";
					myapp._phone = "";
					myapp._nickname = "";
					myapp._name = "";
					myapp._regTime = "";
					// The chained assignment resets both the instance field and the static
					// MyApliction.memberLevel to "0", the same level that getphoto sends to
					// getMember_app2.
					myapp._memberLevel = MyApliction.memberLevel = "0";
					myapp._position = "";
					myapp._state = "";
					myapp._remarks = "";
					myapp._args1 = "";
					myapp._signature= "";
					myapp.isNewmassage = false;
					headImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_avatar_not_login));
					
					// Calling onResume directly repaints the header from the cleared fields: the
					// login prompt appears and the exit button hides.
					onResume();
					
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).setNegativeButton("取消", null);
		ad.show();
	}
	
	/**
	 * 选择相册或拍照
	 */
	private void showphotoDialog() {
		// The popup sits at the bottom of contentView and the window is dimmed to alpha 0.9; the
		// dismiss listener restores alpha 1 however the popup closes.
		takePhotoPopWin = new TakePhotoPopWin(context, listener);
		takePhotoPopWin.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		params = getActivity().getWindow().getAttributes();
		
		params.alpha = 0.9f;
		getActivity().getWindow().setAttributes(params);
		
		
		takePhotoPopWin
				.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						
						params = getActivity().getWindow().getAttributes();
						params.alpha = 1f;
						getActivity().getWindow().setAttributes(params);
						
					}
				});
	}
	
	/**
	 * Window attributes shared by showphotoDialog and its dismiss listener; each reads them fresh
	 * from the window before changing alpha.
	 */
	WindowManager.LayoutParams params;

}
