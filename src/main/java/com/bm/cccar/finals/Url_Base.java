package com.bm.cccar.finals;

/**
 * 长城新闻服务器网络请求Url
 */
public class Url_Base {
	/************************ Base后面的统一路径 **************************/
	/** 获取首页网络请求路径之前部分 */
	public static final String urlBefor = "http://news.example:8080/changcheng";

	/** 分享出去的标准 */
	public static final String shareBase = urlBefor + "//";

	/** 分享图片路径 */
	public static final String imageShareurl = urlBefor + "/";

	/** 获取天气 */
	public static final String getWeather_app = "http://api.map.baidu.com/telematics/v3/weather";

	/** app更新路径 */
	public static final String appUrl = urlBefor
			+ "//administration/console/";

	/** 投票点赞 */
	public static final String msggood = "newsfeedback/getDing_app.do";

	/** 添加论坛的时候需要拼接 */
	public static final String webviewurl = urlBefor + "/uploadImages/";
	/************************ Base后面的统一路径 **************************/
	/** 获取启动页图片加载 */
	public static final String startPage = "lunBoImages/geturl_app.do";

	/** app版本升级 */
	public static final String appUpdate = "about_software/getSoft_app.do";

	/** 软件信息 */
	public static final String getSoft_app = "about_software/getSoft_app.do";

	/** 会员中心 活动 */
	public static final String activityList = "activity/getActity_app.do";
	/** 会员中心 活动里面的针对链接 */
	public static final String activityDescribe = "activity/getActityContent_app.do";
	/** 会员中心 活动主题 */
	public static final String activitySubject = "activity/getSubject_app.do";

	/************************ 获取新闻列表 **************************/
	/** 获取图片 */
	public static final String imgUrl = "lunBoImages/lunBoImages_app.do";

	/** 获取新闻列表 */
	public static final String newsList = "newsClassification/newsList_app.do";

	/** 新闻详情 */
	public static final String xiangxinews = "newsClassification/getNewDetail_app.do";

	/** 新闻点赞 */
	public static final String getLike_app = "newsClassification/getLike_app.do";

	/************************* 新闻消息中的新闻跟消息中心中的消息通用 *****************************/
	/** 新闻搜索 */
	public static final String newseacherlist = "newsClassification/newsTitleList_app.do";

	/** 新闻评论列表 */
	public static final String newcommentlist = "newsfeedback/feedback_applist.do";
	/** 新闻评论列表 */
	public static final String commentlist = "newsfeedback/feedback_applist.do";

	/** 新闻评论提交 */
	public static final String commentsurl = "newsfeedback/getNewsMessageSave_app.do";

	/**
	 * 获取专题
	 */
	public static final String todaylist = "newsClassification/newsRecommend_app.do";
	/************************* 新闻消息中的新闻跟消息中心中的消息通用 *****************************/

	/** 限行尾号 */
	public static final String xianxingNews = "limitLine/limitLineNum_app.do";

	/** 点击量 */
	public static final String newClickNum = "newsClassification/newClickNum_app.do";

	/** 点击点赞回调 */
	public static final String getNewZan_app = "newsClassification/getNewZan_app.do";

	/** 点击编辑头像以及个人信息的时候回调 */
	public static final String editMember_app = "mem/editMember_app.do";

	/** 登录界面回调 */
	public static final String login = "mem/log_app.do";

	/** 登录界面回调 */
	public static final String loginapp = "http://news.example:8080/changcheng/administration/externalmem/log_app.do";


	/** 获取会员信息 */
	public static final String getMember_app2 = "http://news.example:8080/changcheng/administration/externalmem/getMember_app.do";

	/** 获取会员信息 */
	public static final String getMember_app = "mem/getMember_app.do";

	/** 新闻收藏 */
	public static final String getFavore_app = "favore/getFavore_app.do";

	/** 新闻消息中新闻跟消息中心消息 */
	public static final String messagecenterList_app = "messagecenter/messagecenterList_app.do";
	/** 新闻消息中新闻跟消息中心消息 */
	public static final String messagecenterList_app2 = "messagecenter/messagecenterList_app.do";
	/** 删除消息中心消息 */
	public static final String removezhongjiang = "messagecenter/removeMessge_app.do";

	/** 删除新闻反馈 */
	public static final String removeMessge_app_app = "newsfeedback/deleteNewsFeekback_app.do";

	/** 上传验证码 */
	public static final String getSave_app = "mem/getSave_app.do";

	/** 应用管理程序 */
	public static final String appManager = "appManager/list_app.do";

	/** 获取分类 */
	public static final String classify = "newsClassification/newsOne_app.do";
	/** 获取分类 */
	public static final String classifytwo = "newsClassification/newsTwo_app.do";
	/** 应用管理程序详情 */
	public static final String getDetail_app = "appManager/getDetail_app.do";
	/** 意见反馈 */
	public static final String feedbacksave_app = "feedback/save_app.do";
	/** 获取反馈列表 */
	public static final String msgreturn = "feedback/feedbackList_app.do";
	/** 今日新闻 */
	public static final String getTodayNews = "newsClassification/getTodayNews_app.do";

	/** 限行标题列表 */
	public static final String xianlist = "limitLine/getLimitLineTitle_app.do";
	/**
	 * 收藏
	 */
	public static final String getFavoreMessage_app = "favore/getFavoreMessage_app.do";

	/** 取消收藏 */
	public static final String favorites_del = "favore/deleteFavoreNews_app.do";

	/** 图片详情是否收藏 */
	public static final String getshouvalue = "favore/getFavoreNews_app.do";

	/** 获取会员的新消息 */
	public static final String getNotReadMessagescenter = "/newsfeedback/getNotReadMessages.do";

	/** 获取新闻反馈的新信息 */
	public static final String getNotReadMessagesnews = "/newsfeedback/getNotReadMessages.do";

	/** 修改消息中心读取状态 */
	public static final String messagecentermodify = "messagecenter/modify.do";
	/** 修改新闻反馈读取状态 */
	public static final String newsfeedbackmodify = "newsfeedback/modify.do";
	/** 抽奖 */
	public static final String prize_getDraw = "prize/getDraw.do";

	/** 论坛列表 */
	public static final String getForumList = "forum/forumList_app.do";
	/** 论坛列表,子选栏的列表 */
	public static final String forumTitleList = "forum/forumTitleList_app.do";
	
	/** 论坛列表详情 */
	public static final String getForumDetail = "forum/getForumDetail_app.do";
	/**添加论坛评论*/
	public static final String getforumfeedbackSave = "forumfeedback/getforumfeedbackSave_app.do";
	/**获取评论列表*/
	public static final String getForumfeedbacklist = "forumfeedback/getForumfeedbacklist_app.do";
	/**发布评论*/
	public static final String getforumdiscussSave = "forumdiscuss/getforumdiscussSave_app.do";
	/**发布帖子*/
	public static final String addForum = "forum/addForum_app.do";
	/**其他人的列表*/
	public static final String getOthersforumList = "forum/getOthersforumList_app.do";
	/**自己的发帖列表*/
	public static final String getPersonaforumlist = "forum/getPersonaforumlist_app.do";
	/**获取点赞数据*/
	public static final String getforumpraiseSave = "forumpraise/getforumpraiseSave_app.do";
	/**添加论坛收藏*/
	public static final String getforumfavorSave = "forumfavor/getforumfavorSave_app.do";
	/**我的收藏列表*/
	public static final String getcollForumlist = "forumfavor/getcollForumlist_app.do";
	/**给论坛评论点赞*/
	public static final String forumfeedbackSupport = "forumfeedback/forumfeedbackSupport_app.do";
	/**我的论坛评论消息*/
	public static final String getmymessage = "forumfeedback/getmymessage_app.do";
	/**删除我的发帖列表*/
	public static final String delForumlist = "forum/delForumlist_app.do";
	/**删除我的收藏*/
	public static final String getforumfavorDel = "forumfavor/getforumfavorDel_app.do";
}
