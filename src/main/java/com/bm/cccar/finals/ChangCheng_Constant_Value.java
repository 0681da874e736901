/*
 * Holds the int keys that tag each server request. A key is passed to a HttpRequest call and comes
 * back from ResponseEntity.getKey(), where the switch in callBackSwitch uses it to pick the
 * handler. Because they are static final ints, they are compile-time constants, which case labels
 * require, and their values are copied into the classes that use them, so changing one means
 * recompiling those classes. Some names share a value: getTodayNews and prize_getDraw are both
 * 109, and removeMessge_app_jiang and removeMessge_app_shou are both 331. Responses to those
 * requests cannot be told apart by key, and both names cannot be case labels in one switch. Values
 * are not kept in ordered ranges, so a new key must be checked against every existing one to stay
 * distinct.
 */
package com.bm.cccar.finals;

/**
 * 长城新闻服务器请求标识，对应 responseEntity.getKey()
 */
public class ChangCheng_Constant_Value {
	/** 会员登录 */
	public static final int Login = 0;
	/** 获取各个频道信息主页的listview列表 */
	public static final int Classify = 1;
	/** 获取各个频道信息列表 */
	public static final int Classifytwo = 2;

	/** 获取各个频道信息listview下的ViewPager范围内容 */
	public static final int ViewPagerView = 3;
	/** 新闻列表 */
	public static final int NewsList = 4;
	/** 启动页 */
	public static final int StartPage = 5;
	/** app版本升级 */
	public static final int appUpdate = 6;
	/** 会员中心 活动 */
	public static final int activityList = 7;
	/** 会员中心 活动里面的针对链接 */
	public static final int activityDescribe = 8;
	/** 会员中心 活动主题 */
	public static final int activitySubject = 9;

	/** 获取天气 */
	public static final int GetWeather_app = 150;
	/** 新闻点赞 */
	public static final int getLike_app = 151;

	/** 编辑会员信息 */
	public static final int editMember_app = 100;

	/** 获取更多会员信息 */
	public static final int getMember_app = 101;
	/** 获取更多会员信息 */
	public static final int getMember_app2 = 1012;
	/** 收藏新闻列表 */
	public static final int getFavore_app = 102;

	/** 新闻消息中新闻跟消息中心消息 */
	public static final int messagecenterList_app = 103;
	/** 新闻消息中新闻跟消息中心消息 */
	public static final int messagecenterList_app2 = 1033;

	/** 上传验证码 */
	public static final int getSave_app = 104;
	/** 意见反馈 */
	public static final int feedbacksave_app = 105;

	/** 软件信息 */
	public static final int getSoft_app = 106;

	/** 应用管理程序列表 */
	public static final int appManager = 107;

	/** 应用管理程序详情 */
	public static final int getDetail_app = 108;
	/** 今日新闻 */
	public static final int getTodayNews = 109;
	/**奖项*/
	public static final int prize_getDraw = 109;
	/**刮刮乐*/
	public static final int guaguale = 110;

	/**
	 * 删除新闻反馈消息
	 */
	public static final int removeMessge_app_app = 111;
	/**
	 * 图片点赞回调
	 */
	public static final int getNewZan_app = 112;

	/**
	 * 图片新的点击量回调
	 */
	public static final int newClickNum_app = 114;
	/**
	 * 反馈列表
	 */
	public static final int feedback_applist = 1000;

	/**
	 * 取消收藏
	 */
	public static final int del_favorite=321;
	/**
	 * 检查是否收藏
	 */
	public static final int getshouvalue=228;
	/**
	 * 新闻详情
	 */
	public static final int xiangxinew_app = 369;
	/**
	 * 新闻评论列表
	 */
	public static final int commentlist = 201;
	/**
	 * 新闻评论提交
	 */
	public static final int commentsubmit = 202;
	
	/**
	 * 专题列表
	 */
	public static final int todaylist = 211;
	
	/**
	 * 新闻评论列表2.0新接口
	 */
	public static final int newcommentlist = 1201;

	/**
	 * 滚动新闻列表
	 */
	public static final int xinxingvalue = 205;
	
	/**
	 * 获取反馈列表
	 */
	public static final int msgreturn = 206;
	
	/**
	 * 新闻搜索
	 */
	public static final int newseacher = 203;
	
	
	
	/**
	 * 消息中心奖降  消息列表
	 */
	public static final int removeMessge_app_jiang = 331;
	/**
	 * 消息中心收  消息列表
	 */
	public static final int removeMessge_app_shou = 331;

	/**
	 * 收藏消息列表
	 */
	public static final int getFavoreMessage_app = 1055;
	/**
	 * 修改消息中心读取状态
	 */
	public static final int getmessagecentermodify = 1056;

	/**
	 * 修改新闻反馈读取状态
	 */
	public static final int getnewsfeedbackmodify = 1057;

	/**
	 * 判断是否有未读消息
	 */
	public static final int getnewsfeedbackgetNotReadMessages = 1058;

	/**
	 * 判断是否有未读消息 
	 */
	public static final int getmessagecentergetNotReadMessages = 1059;

		/*论坛*/
	/**论坛详情*/
	public static final int getForumDetail_app = 3003;
	/**添加论坛评论*/
	public static final int getforumfeedbackSave_app = 3004;
	/**评论列表*/
	public static final int getForumfeedbacklist_app = 3005;
	
	/**发布评论 */
	public static final int getforumdiscussSave_app = 3006;
	/**其他人的发帖*/
	public static final int getOthersforumList_app = 3007;
	/**自己的发帖列表*/
	public static final int getPersonaforumlist_app = 3008;
	/***
	 * 论坛点赞
	 */
	public static final int getforumpraiseSave_app =3009;
	/**添加论坛收藏*/
	public static final int getforumfavorSave_app = 3010;
	/**评论论坛id   自己的*/
	public static final int getmymessage_app = 3011;
	/**我的收藏列表*/
	public static final int getcollForumlist_app = 3012;
	/**给论坛评论点赞*/
	public static final int forumfeedbackSupport_app = 3013;
	/**根据前缀获取论坛前缀的标题*/
	public static final int forumTitleList_app = 3014;
	/**删除我的收藏列表*/
	public static final int getforumfavorDel_app = 3015;
	/**删除我的论坛列表*/
	public static final int delForumlist_app = 3016;

	/**限行标题列表*/
	public static final int getxianlist = 333;
	
	/**
	 * Key with no doc comment; no other constant in this class uses 2222, so a response carrying
	 * it reaches only its own case label.
	 */
	public static final int redlittlechange = 2222;
	
	/**
	 * Key with no doc comment; 299 sits among the 2xx news and comment keys but matches none of
	 * them, so it is also unique here.
	 */
	public static final int msgzanmums = 299;
	
}
