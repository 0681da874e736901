/*
 * Shows one forum post with its images, counters and a paged list of comments, each with nested
 * replies, and lets the user like, favorite, share, comment and reply. initData reads the post id
 * from the launching intent, wires the listeners and adapters, then sends the detail request and
 * the first comment-page request. Every response comes back through callBackSwitch, which switches
 * on the request key and either updates views or sends a follow-up request. listDiscuss is kept
 * index-aligned with listFeedback, and the send button's tag decides whether typed text becomes a
 * new comment or a reply.
 */
package com.bm.cccar.newac;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.inject.InjectView;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.activity.LoginActivity;
import com.bm.cccar.activity.ShowImageFromWebActivity;
import com.bm.cccar.activity.SomeoneActivity;
import com.bm.cccar.activity._BaseActivity;
import com.bm.cccar.adapter.MBaseAdapter;
import com.bm.cccar.adapter.MViewHolder;
import com.bm.cccar.bean.ForumFeedbackListBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.tools.ToastUtils;
import com.bm.cccar.until.GsonUtils;
import com.bm.cccar.view.PullToRefreshView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情
 */
@InjectLayer(parent = R.id.ll_body, value = R.layout.activity_forumdetail, isFull = false, isTitle = false)
public class ForumDetailActivity extends _BaseActivity {
	private final String TAG = "ForumDetailActivity";

	@InjectView
	private PullToRefreshView pull_to_refresh_view;

	@InjectView
	private RelativeLayout rl_forum_detail;
	@InjectView
	private ImageView img_left;
	@InjectView
	TextView tv_forum_zan;
	@InjectView
	TextView tv_forum_favorite;
	@InjectView
	TextView tv_forum_circle;
	@InjectView
	TextView tv_forum_wechat;
	@InjectView
	TextView tv_forum_weibo;
	@InjectView
	TextView tv_forum_message;
	@InjectView
	TextView tv_forum_click;
	@InjectView
	TextView tv_forum_type;
	@InjectView
	TextView tv_forum_time;
	@InjectView
	TextView tv_forum_auther;
	@InjectView
	ImageView img_forum_avtar;
	@InjectView
	GridView gv_img;
	@InjectView
	TextView tv_forum_content;
	@InjectView
	TextView tv_forum_title;
	@InjectView
	ListView lv_forum_message;
	/**
	 * Backs gv_img and reads its URLs straight from listPic, so listPic must change before
	 * notifyDataSetChanged is called.
	 */
	private MBaseAdapter<String> gridViewAdapter;

	@InjectView
	private EditText et_comment;

	@InjectView
	private Button btn_send;

	/**
	 * One-based page of comments last requested. Pull gestures move it, and a successful comment,
	 * reply or support resets it to 1.
	 */
	private int pageNum = 1;

	/**
	 * Type codes stored in SendBtnTag: FEEDBACK posts a top-level comment on the post, COMMENT
	 * posts a reply to one existing comment.
	 */
	private final int FEEDBACK = 0;
	private final int COMMENT = 1;

	/**
	 * Taken from the intent extra "id" and sent with the detail, comment-list, favorite, praise
	 * and comment requests.
	 */
	private String forumId;

	/**
	 * Post author from the intent; tapping the post avatar opens that profile unless it equals the
	 * current user id.
	 */
	String authorId;

	String nickname;

	private boolean bPullUp = false;
	/**
	 * Last parsed comment page, null until the first successful comment-list response; the footer
	 * pull reads the page total from it.
	 */
	private ForumFeedbackListBean feedbackListBean;

	/**
	 * Image URLs split from the post's comma-separated imageUrl; shared by gridViewAdapter and
	 * handed to the image viewer.
	 */
	private List<String> listPic;
	/**
	 * Comments collected across loaded pages; listDiscuss.get(i) holds the replies for
	 * listFeedback.get(i).
	 */
	private List<ForumFeedbackListBean.FeedbackItemBean> listFeedback;
	private List<List<ForumFeedbackListBean.FeedbackItemBean.DiscussItem>> listDiscuss;
	private MBaseAdapter<ForumFeedbackListBean.FeedbackItemBean> feedbackAdapter;//留言列表数据源
	/**
	 * Reassigned each time a comment row binds, so it only refers to the adapter of the row bound
	 * most recently.
	 */
	private MBaseAdapter<ForumFeedbackListBean.FeedbackItemBean.DiscussItem> discussAdapter;//留言列表数据源

	/**
	 * Empty until a detail response fills it, so a share tapped before then uses an empty link and
	 * title.
	 */
	private String shareUrl = "";

	private String shareTitle = "";

	@Override
	public void initData() {
		get_title_top_title().setText("问答详情");
		Intent intent = getIntent();
		forumId = intent.getStringExtra("id");
		authorId = intent.getStringExtra("authorId");
		nickname = intent.getStringExtra("nickname");

		img_forum_avtar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping your own avatar does nothing; only other authors open a profile page.
				if (myapp._id.equals(authorId)) {
					return;
				}
				Intent toSomeone = new Intent(ForumDetailActivity.this, SomeoneActivity.class);
				toSomeone.putExtra("authorId", authorId);
				startActivity(toSomeone);
			}
		});


		// Must run here so btn_send already carries its FEEDBACK tag before any comment button can
		// replace it.
		initBottomWnd();

		listPic = new ArrayList<>();
		gridViewAdapter = new MBaseAdapter<String>(listPic, this, R.layout.item_pic) {
			@Override
			public void setData(MViewHolder myViewHolder, final int position) {
				ImageView imgView = (ImageView) myViewHolder.findView(R.id.img_pic);
				myapp.imageloader.displayImage(listPic.get(position), imgView);
			}
		};

		gv_img.setAdapter(gridViewAdapter);
		gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("image", listPic.get(position));
				// The cast works because listPic is created as an ArrayList just above.
				intent.putStringArrayListExtra("images", (ArrayList<String>) listPic);
				intent.setClass(context, ShowImageFromWebActivity.class);
				context.startActivity(intent);
			}
		});

		listFeedback = new ArrayList();
		feedbackAdapter = new MBaseAdapter<ForumFeedbackListBean.FeedbackItemBean>(listFeedback, this, R.layout.item_comment) {
			@Override
			public void setData(MViewHolder myViewHolder, final int position) {
				ImageView img_avtar;
				TextView tv_nickname;
				TextView tv_floor_no;
				TextView tv_content;
				ListView lv_reply;
				TextView tv_datetime;
				ImageView img_praise;
				TextView tv_praise_num;
				Button btn_comment;

				img_avtar = (ImageView) myViewHolder.findView(R.id.img_avtar);
				tv_nickname = (TextView) myViewHolder.findView(R.id.tv_nickname);
				tv_floor_no = (TextView) myViewHolder.findView(R.id.tv_floor_no);
				tv_content = (TextView) myViewHolder.findView(R.id.tv_content);
				lv_reply = (ListView) myViewHolder.findView(R.id.lv_reply);
				tv_datetime = (TextView) myViewHolder.findView(R.id.tv_datetime);
				img_praise = (ImageView) myViewHolder.findView(R.id.img_praise);
				tv_praise_num = (TextView) myViewHolder.findView(R.id.tv_praise_num);
				btn_comment = (Button) myViewHolder.findView(R.id.btn_comment);


				// A head picture containing "http" is used as is; any other value is treated as a
				// relative path and prefixed with the fixed server base.
				if (listFeedback.get(position).getFeedback().getHeadpic().contains("http")) {
					myapp.imageloader.displayImage(listFeedback.get(position).getFeedback().getHeadpic(), img_avtar);
				} else {
					myapp.imageloader.displayImage("http://forum.example:8080/app" + listFeedback.get(position).getFeedback().getHeadpic(), img_avtar);
				}

				img_avtar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!myapp._id.equals(listFeedback.get(position).getFeedback().getAuthorid())) {
							Intent toSomeone = new Intent(ForumDetailActivity.this, SomeoneActivity.class);
							toSomeone.putExtra("authorId", listFeedback.get(position).getFeedback().getAuthorid());
							startActivity(toSomeone);
						}
					}
				});

				tv_floor_no.setText(listFeedback.get(position).getFeedback().getFloor() + "楼");
				tv_nickname.setText(listFeedback.get(position).getFeedback().getNickName());
				tv_content.setText(listFeedback.get(position).getFeedback().getContent());
				tv_datetime.setText(listFeedback.get(position).getFeedback().getCommentTime());

				// "0" clears the praise icon and "1" selects it; any other value leaves the
				// recycled view's previous selection in place.
				if (listFeedback.get(position).getFeedback().getStatus().equals("0")) {
					img_praise.setSelected(false);
				} else if (listFeedback.get(position).getFeedback().getStatus().equals("1")) {
					img_praise.setSelected(true);
				}
				tv_praise_num.setText(listFeedback.get(position).getFeedback().getSupport());

				img_praise.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (myapp._id.equals("")) {
							startActivity(new Intent(ForumDetailActivity.this, LoginActivity.class));
						} else {
							// The response lands in the forumfeedbackSupport_app case, which
							// reloads comments from page 1 to show the new count and state.
							HttpRequest.forumfeedbackSupport(listFeedback.get(position).getFeedback().getId(),
									myapp._id,listFeedback.get(position).getFeedback().getForumid(),
									ChangCheng_Constant_Value.forumfeedbackSupport_app, ForumDetailActivity.this, callback, true);
						}
					}
				});


				btn_comment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Focuses the input and toggles the soft keyboard so the user can type the
						// reply right away.
						et_comment.setFocusable(true);
						et_comment.setText("");
						et_comment.requestFocus();
						et_comment.requestFocusFromTouch();

						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

						// With a nickname of "Tom" the hint reads "@Tom:", showing whom the reply
						// goes to; the hint is not part of the sent text.
						String hintString = "@" + listFeedback.get(position).getFeedback().getNickName() + ":";
						et_comment.setHint(hintString);
						// Switches the next send to a reply to this comment's id; only a
						// successful reply response switches it back to FEEDBACK.
						SendBtnTag tag = new SendBtnTag(COMMENT, listFeedback.get(position).getFeedback().getId());
						btn_send.setTag(tag);
					}
				});

				// Captured because the inner setData's own position parameter, a reply index,
				// shadows the outer comment index.
				final int feedbackPos = position;
				// Builds a fresh reply adapter for this row over listDiscuss.get(feedbackPos), so
				// listDiscuss needs an entry for every comment index.
				discussAdapter = new MBaseAdapter<ForumFeedbackListBean.FeedbackItemBean.DiscussItem>(listDiscuss.get(feedbackPos), ForumDetailActivity.this, R.layout.item_reply) {
					@Override
					public void setData(MViewHolder myViewHolder, final int position) {
						TextView tv_nickname;
						TextView tv_content;

						tv_nickname = (TextView) myViewHolder.findView(R.id.tv_nickname);
						tv_content = (TextView) myViewHolder.findView(R.id.tv_content);

						tv_nickname.setText(listDiscuss.get(feedbackPos).get(position).getNickName() + ":");
						tv_content.setText(listDiscuss.get(feedbackPos).get(position).getContent());
					}
				};

				Log.i(TAG, "listDiscuss.size" + listDiscuss.size());
				lv_reply.setAdapter(discussAdapter);
				// Disabled so the nested reply rows take no touches of their own.
				lv_reply.setEnabled(false);
			}
		};

		lv_forum_message.setAdapter(feedbackAdapter);

		// feedbackAdapter only binds rows once listFeedback has items, which happens after this
		// list exists.
		listDiscuss = new ArrayList<List<ForumFeedbackListBean.FeedbackItemBean.DiscussItem>>();

		tv_forum_favorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (myapp._id.equals("")) {
					startActivity(new Intent(ForumDetailActivity.this, LoginActivity.class));
				} else {
					// Requires a non-empty user id, otherwise opens LoginActivity. On success the
					// detail is refetched to refresh the favorite count and selection.
					HttpRequest.getforumfavorSave(forumId,
							myapp._id, ChangCheng_Constant_Value.getforumfavorSave_app, ForumDetailActivity.this, callback, false);
				}

			}
		});
		tv_forum_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (myapp._id.equals("")) {
					startActivity(new Intent(ForumDetailActivity.this, LoginActivity.class));
				} else {
					// Same flow as favorite: requires login, and success refetches the detail so
					// the like count and state update.
					HttpRequest.getforumpraiseSave(forumId,
							myapp._id, ChangCheng_Constant_Value.getforumpraiseSave_app, ForumDetailActivity.this, callback, false);
				}

			}
		});
		tv_forum_wechat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shares the post link with shareTitle to the platform named below; the result is
				// reported by shareListener.
				UMWeb web = new UMWeb(shareUrl);
				web.setTitle(shareTitle);
				new ShareAction(ForumDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).withText("长城人").withMedia(web).setCallback(shareListener).share();
			}
		});

		tv_forum_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UMWeb web = new UMWeb(shareUrl);
				web.setTitle(shareTitle);//标题
				new ShareAction(ForumDetailActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText("长城人").withMedia(web).setCallback(shareListener).share();
			}
		});

		tv_forum_weibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				UMWeb web = new UMWeb(shareUrl);
				web.setTitle(shareTitle);//标题
				new ShareAction(ForumDetailActivity.this).setPlatform(SHARE_MEDIA.SINA).withText("长城人").withMedia(web).setCallback(shareListener).share();
			}
		});


		initPullToRefreshView();

		HttpRequest.getForumDetail(forumId, myapp._id, ChangCheng_Constant_Value.getForumDetail_app, ForumDetailActivity.this, callback, true);
		HttpRequest.getForumfeedbacklist(myapp._id, forumId, "" + pageNum, ChangCheng_Constant_Value.getForumfeedbacklist_app, ForumDetailActivity.this, callback, false);
	}

	/**
	 * Reports the share outcome by toast; onStart does nothing, and onError appends the
	 * throwable's message.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		/**
		 * @descrption 分享开始的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		/**
		 * @descrption 分享成功的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(ForumDetailActivity.this, "分享成功", Toast.LENGTH_LONG).show();
		}

		/**
		 * @descrption 分享失败的回调
		 * @param platform 平台类型
		 * @param t 错误原因
		 */
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ForumDetailActivity.this, "分享失败" + t.getMessage(), Toast.LENGTH_LONG).show();
		}

		/**
		 * @descrption 分享取消的回调
		 * @param platform 平台类型
		 */
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ForumDetailActivity.this, "分享取消了", Toast.LENGTH_LONG).show();
		}
	};

	private void initPullToRefreshView() {
		// Header pull steps one page back: it shows a timestamp label, then, above page 1,
		// decrements pageNum, empties the list and requests that page alone. On page 1 it only
		// ends the refresh. For example, on page 3 a header pull leaves only page 2's comments
		// shown.
		pull_to_refresh_view.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				bPullUp = true;
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
				Date date = new Date(System.currentTimeMillis());
				String tip = simpleDateFormat.format(date);
				pull_to_refresh_view.onHeaderRefreshComplete("最近更新" + tip);

				int nPageTotal = feedbackListBean == null ? pageNum : Integer.parseInt(feedbackListBean.getPageMap().getPageTotal());
				if (pageNum > 1) {
					pageNum--;
					listFeedback.clear();
					feedbackAdapter.notifyDataSetChanged();
					refreshForumfeedbacklist();
				} else {
					pull_to_refresh_view.onFooterRefreshComplete();// 刷新完成
				}
			}
		});
		// Footer pull loads the next page and appends it, since this path does not clear
		// listFeedback before the request.
		pull_to_refresh_view.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				bPullUp = false;
				// Before a page of comments has arrived there is no total, and nothing more to load.
				int nPageTotal = feedbackListBean == null ? pageNum : Integer.parseInt(feedbackListBean.getPageMap().getPageTotal());

				// For example, with a page total of "3": from page 2 it moves to 3 and requests
				// it; on page 3 it shows the no-more toast and ends the refresh.
				if (pageNum < nPageTotal) {
					pageNum++;
					refreshForumfeedbacklist();
				} else {
					ToastUtils.showToast(context, "没有更多了");
					pull_to_refresh_view.onFooterRefreshComplete();// 刷新完成
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void callBackSwitch(ResponseEntity response) {
		super.callBackSwitch(response);
		pull_to_refresh_view.onHeaderRefreshComplete();// 刷新完成
		pull_to_refresh_view.onFooterRefreshComplete();// 刷新完成
		switch (response.getKey()) {
			case ChangCheng_Constant_Value.getForumDetail_app:

				try {
					JSONObject jsonObject = new JSONObject(response.getContentAsString());
					// Status is checked on the raw JSON before the Gson parse, and the server's
					// msg is toasted whatever the status. A JSONException, such as a missing
					// status or msg key, is only printed.
					if (jsonObject.getString("status").equals("0")) {
						ForumDetailBean detailBean = GsonUtils.json2bean(response.getContentAsString(), ForumDetailBean.class);
						if (detailBean.getStatus().equals("0")) {
							tv_forum_title.setText(detailBean.getData().getTitle());
							tv_forum_content.setText(detailBean.getData().getContent());
							tv_forum_auther.setText(detailBean.getData().getNickName());
							tv_forum_time.setText(detailBean.getData().getPostTime());
							tv_forum_click.setText(detailBean.getData().getClick());
							tv_forum_message.setText(detailBean.getData().getComment());

							// cstatus "0" means not favorited; any other value selects the icon.
							// The text then shows the favorite count.
							if (detailBean.getData().getCstatus().equals("0")) {
								tv_forum_favorite.setSelected(false);
							} else {
								tv_forum_favorite.setSelected(true);
							}
							tv_forum_favorite.setText(detailBean.getData().getCollection());

							if (detailBean.getData().getPstatus().equals("0")) {
								tv_forum_zan.setSelected(false);
							} else {
								tv_forum_zan.setSelected(true);
							}
							tv_forum_zan.setText(detailBean.getData().getAppreciation());

							if (detailBean.getData().getHeadpic().contains("http")) {
								myapp.imageloader.displayImage(detailBean.getData().getHeadpic(), img_forum_avtar);
							} else {
								myapp.imageloader.displayImage("http://forum.example:8080/app" + detailBean.getData().getHeadpic(), img_forum_avtar);
							}

							// Cleared before refilling so refetching after a like or favorite does
							// not duplicate images. Example: "a.jpg,b.jpg" gives two entries, and
							// an empty string gives none.
							listPic.clear();
							String imgUrl = detailBean.getData().getImageUrl();
							if (!imgUrl.equals("")) {
								String[] arrImgUrl = imgUrl.split(",");
								for (String str : arrImgUrl) {
									listPic.add(str);
								}
							}
							gridViewAdapter.notifyDataSetChanged();

							tv_forum_type.setText(detailBean.getData().getClassify());
							// The share link is the server base plus the post's relative url; the
							// title is kept for the same share calls.
							shareUrl = "http://forum.example:8080/app//" + detailBean.getData().getUrl();
							shareTitle = detailBean.getData().getTitle();
						}
						// The panel appears whenever the raw status is "0", even if the parsed
						// bean's status check fails.
						rl_forum_detail.setVisibility(View.VISIBLE);
					}
					ToastUtils.showToast(context, jsonObject.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case ChangCheng_Constant_Value.getforumfeedbackSave_app:
				try {
					JSONObject jsonObject = new JSONObject(response.getContentAsString());
					if (jsonObject.getString("status").equals("0")) {
						// After a new top-level comment, the input is cleared and the list is
						// emptied and reloaded from page 1 so the new comment shows.
						et_comment.setText("");
						listFeedback.clear();
						feedbackAdapter.notifyDataSetChanged();
						pageNum = 1;
						refreshForumfeedbacklist();
					}
					ToastUtils.showToast(ForumDetailActivity.this, jsonObject.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case ChangCheng_Constant_Value.getForumfeedbacklist_app:
				try {
					JSONObject jsonObject = new JSONObject(response.getContentAsString());
					if (jsonObject.getString("status").equals("0")) {
						feedbackListBean = GsonUtils.json2bean(response.getContentAsString(), ForumFeedbackListBean.class);
						if (feedbackListBean.getStatus().equals("0")) {
							// Appends, so each caller decides whether the page replaces or extends
							// the list: header and post paths clear first, footer does not.
							listFeedback.addAll(feedbackListBean.getData());
							Log.i(TAG, response.getContentAsString());
							// Rebuilt from scratch over the whole listFeedback, copying each
							// comment's replies into a new list, so index i stays aligned with
							// comment i.
							listDiscuss.clear();
							for (int i = 0; i < listFeedback.size(); i++) {
								List<ForumFeedbackListBean.FeedbackItemBean.DiscussItem> listDiscussItem = new ArrayList<ForumFeedbackListBean.FeedbackItemBean.DiscussItem>();
								listDiscussItem.addAll(listFeedback.get(i).getDiscusslist());
								listDiscuss.add(listDiscussItem);
							}
							feedbackAdapter.notifyDataSetChanged();
						}
					}
					ToastUtils.showToast(ForumDetailActivity.this, jsonObject.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case ChangCheng_Constant_Value.getforumdiscussSave_app:
				try {
					JSONObject jsonObject = new JSONObject(response.getContentAsString());
					if (jsonObject.getString("status").equals("0")) {
						et_comment.setText("");
						et_comment.setHint("");
						// After a successful reply the hint is cleared and the tag returns to
						// FEEDBACK, so the next send is a top-level comment again.
						btn_send.setTag(new SendBtnTag(FEEDBACK, null));
						listFeedback.clear();
						pageNum = 1;
						refreshForumfeedbacklist();
					}
					ToastUtils.showToast(ForumDetailActivity.this, jsonObject.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case ChangCheng_Constant_Value.getforumpraiseSave_app:
				try {
					JSONObject jsonObject = new JSONObject(response.getContentAsString());
					if (jsonObject.getString("status").equals("0")) {
						// Refetches the detail so the like and favorite counters and their
						// selected states match the server.
						refreshForumDetail();
					}
					ToastUtils.showToast(ForumDetailActivity.this, jsonObject.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case ChangCheng_Constant_Value.getforumfavorSave_app:
				try {
					JSONObject jsonObject = new JSONObject(response.getContentAsString());
					if (jsonObject.getString("status").equals("0")) {
						refreshForumDetail();
					}
					ToastUtils.showToast(ForumDetailActivity.this, jsonObject.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case ChangCheng_Constant_Value.forumfeedbackSupport_app:
				try {
					JSONObject jsonObject = new JSONObject(response.getContentAsString());
					if (jsonObject.getString("status").equals("0")) {
						// Reloads from page 1 so the supported comment's count and praise state
						// update.
						listFeedback.clear();
						pageNum = 1;
						refreshForumfeedbacklist();
					}
					ToastUtils.showToast(ForumDetailActivity.this, jsonObject.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
		}
	}


	/**
	 * Sets up the comment bar: send visibility follows the input text, and the send action depends
	 * on btn_send's tag.
	 */
	private void initBottomWnd() {
		et_comment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// The send button is shown only while the input holds at least one character.
				if(charSequence.length() == 0) {
					btn_send.setVisibility(View.GONE);
				} else {
					btn_send.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		// Default mode: a send posts a top-level comment on this post.
		btn_send.setTag(new SendBtnTag(FEEDBACK, null));
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty user id opens LoginActivity instead of sending.
				if (myapp._id.equals("")) {
					startActivity(new Intent(ForumDetailActivity.this, LoginActivity.class));
				} else {
					// The tag is read at click time; comment buttons set it to COMMENT, and a
					// successful reply resets it.
					SendBtnTag tag = (SendBtnTag) view.getTag();
					if (tag.getType() == FEEDBACK) {//评论文章
						Log.i(TAG, " " + myapp._nickname);
						// The text goes with the current user's id and nickname; the response is
						// handled in the getforumfeedbackSave_app case.
						HttpRequest.getforumfeedbackSave(myapp._id, myapp._nickname,
								et_comment.getText().toString(), forumId, ChangCheng_Constant_Value.getforumfeedbackSave_app, ForumDetailActivity.this,
								callback, true);
					} else if (tag.getType() == COMMENT) {//回复评论
						// The reply targets the comment id stored in the tag; the response is
						// handled in the getforumdiscussSave_app case.
						HttpRequest.getforumdiscussSave(myapp._id,
								et_comment.getText().toString(), tag.getFeedbackId(), ChangCheng_Constant_Value.getforumdiscussSave_app, ForumDetailActivity.this, callback, true);
					}
				}
			}
		});
	}

	/**
	 * Same request as the first detail load in initData, but with the final flag false.
	 */
	private void refreshForumDetail() {
		HttpRequest.getForumDetail(forumId, myapp._id, ChangCheng_Constant_Value.getForumDetail_app, ForumDetailActivity.this, callback, false);
	}

	/**
	 * Requests the page in pageNum. The response is appended to listFeedback, so callers wanting a
	 * fresh list clear it first.
	 */
	private void refreshForumfeedbacklist() {
		HttpRequest.getForumfeedbacklist(myapp._id, forumId, "" + pageNum, ChangCheng_Constant_Value.getForumfeedbacklist_app, ForumDetailActivity.this, callback, false);
	}

	/**
	 * Pairs a send mode with the target comment id; feedbackId is null in FEEDBACK mode and only
	 * read in COMMENT mode.
	 */
	private class SendBtnTag {
		private int type;
		private String feedbackId;

		public SendBtnTag(int type, String feedbackId) {
			this.type = type;
			this.feedbackId = feedbackId;
		}

		public int getType() {
			return type;
		}

		public String getFeedbackId() {
			return feedbackId;
		}
	}
}
