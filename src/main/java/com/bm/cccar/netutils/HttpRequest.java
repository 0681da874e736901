/*
 * Builds the request parameters for each server call the app makes and hands them to HttpTools,
 * which sends the request and reports back through the given AjaxCallBack. Every method follows
 * the same steps: it replaces the shared static params map with a new LinkedHashMap, puts its keys
 * in a fixed order, then calls HttpTools.post, post2 or get with an endpoint path or a full URL.
 * The what, Context, callback and isshow arguments are passed through untouched, so HttpTools
 * alone decides what they mean. No method here reads a response.
 */
package com.bm.cccar.netutils;

import android.content.Context;

import com.android.pc.ioc.internet.AjaxCallBack;
import com.bm.cccar.tools.HttpTools;

import java.util.LinkedHashMap;

/**
 * 网络请求的方法
 */
public class HttpRequest {
    /**
     * Holds the map of the call being built. Each method assigns a fresh LinkedHashMap here before
     * adding entries, so keys from an earlier call never carry over into the next one. Because the
     * field is static and shared, it only ever refers to the map of the most recent call.
     * LinkedHashMap keeps insertion order, so entries reach HttpTools in the order the put calls
     * appear.
     */
    private static LinkedHashMap<String, String> params;

    private static HttpRequest request = new HttpRequest();

    // 登陆
    public static void login(int what, Context context, String jobNumber, String password, AjaxCallBack ajaxCallBack,
                             boolean isshow) {
        // For example, jobNumber "1001" and password "x" produce the map {jobNumber=1001,
        // password=x}, in that order.
        params = new LinkedHashMap<String, String>();
        params.put("jobNumber", jobNumber);
        params.put("password", password);
        // Like most methods here, this passes a path with no host, so the server address is
        // whatever HttpTools.post combines it with.
        HttpTools.post("mem/log_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // newloginapp
    public static void loginapp(int what, Context context, String id, String nickname, String gender, String figureURL,
                                String country, String province, String city, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<String, String>();
        // The id argument is sent under the key uid, not id; the other six arguments keep their
        // own names as keys.
        params.put("uid", id);
        params.put("nickname", nickname);
        params.put("gender", gender);
        params.put("figureURL", figureURL);
        params.put("country", country);
        params.put("province", province);
        params.put("city", city);
        // Unlike most methods, this gives post2 a complete URL with host and port instead of a
        // relative path. The string is not built from any constant in this class, so a change of
        // host must also be made in getMember_app2, which uses the same form.
        HttpTools.post2("http://news.example:8080/app/administration/externalmem/log_app.do", params, what, context,
                ajaxCallBack, isshow);
    }


    // 分类信息
    public static void classify(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        // An empty map is passed rather than null, so HttpTools always receives a map even when
        // there is nothing to send.
        params = new LinkedHashMap<>();
        HttpTools.post("newsClassification/newsOne_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 二级分类信息
    public static void classfytwo(int what, Context context, String aid, String aName, AjaxCallBack ajaxCallBack,
                                  boolean isshow) {
        params = new LinkedHashMap<>();
        // The aid and aName keys are the same first two keys that newsList sends for the
        // first-level classification.
        params.put("aid", aid);
        params.put("aName", aName);
        HttpTools.post("newsClassification/newsTwo_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 轮播图
    public static void vpImage(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        HttpTools.post("lunBoImages/lunBoImages_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 热点新闻
    public static void newsList(int what, Context context, AjaxCallBack ajaxCallBack, String oneClassify,
                                String oneClassifyName, String twoClassify, String twoClassifyName, String memberLevel, boolean isshow,
                                String page) {
        // Arguments are positional and easy to swap: the callback comes before the classification
        // strings, and isshow comes before page. oneClassify goes under aid, oneClassifyName under
        // aName, twoClassify under bid and twoClassifyName under bName.
        params = new LinkedHashMap<>();
        params.put("aid", oneClassify);
        params.put("aName", oneClassifyName);
        params.put("bid", twoClassify);
        params.put("bName", twoClassifyName);
        params.put("memberLevel", memberLevel);
        // The page number is taken as a String, so callers convert it themselves; getForumList is
        // the only method here that takes an int page.
        params.put("pageNum", page);
        HttpTools.post("newsClassification/newsList_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 今日推荐
    public static void todaylist(int what, Context context, AjaxCallBack ajaxCallBack, String memberLevel, String page, boolean isshow) {
        params = new LinkedHashMap<>();
        params.put("memberLevel", memberLevel);
        params.put("pageNum", page);
        // Posts to a different path from getTodayNews_app, and it also sends pageNum, while
        // getTodayNews_app sends only memberLevel.
        HttpTools.post("newsClassification/newsRecommend_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // NewClickNum
    public static void newClickNum_app(String id, int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The single key id identifies the news item whose click count this call targets.
        params.put("id", id);
        HttpTools.post("newsClassification/newClickNum_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 点赞
    public static void getNewZan_app(String id, String userid, int what, Context context, AjaxCallBack ajaxCallBack,
                                     boolean isshow) {
        params = new LinkedHashMap<>();
        params.put("id", id);
        // Sends the same two keys, id and userid, as getLike_app, but to a different path.
        params.put("userid", userid);
        HttpTools.post("newsClassification/getNewZan_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 收藏
    public static void getshow(String userid, String newsid, int what, Context context, AjaxCallBack callBack, boolean isshow) {
        // The favourite is identified by the pair userid and newsid; del_fav, in contrast, sends
        // just one id.
        params = new LinkedHashMap<>();
        params.put("userid", userid);
        params.put("newsid", newsid);
        HttpTools.post("favore/getFavoreNews_app.do", params, what, context, callBack, isshow);
    }

    // 取消收藏
    public static void del_fav(String id, int what, Context context, AjaxCallBack callBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Only the id key is sent; no user id goes with this request.
        params.put("id", id);
        HttpTools.post("favore/deleteFavoreNews_app.do", params, what, context, callBack, isshow);
    }

    // 评论点赞
    public static void setmsggood(String id, String userid, int what, Context context, AjaxCallBack callBack, boolean isshow) {
        params = new LinkedHashMap<>();
        params.put("id", id);
        // The userid argument is sent under the key jobNumber, so the server receives it as a job
        // number.
        params.put("jobNumber", userid);
        HttpTools.post("newsfeedback/getDing_app.do", params, what, context, callBack, isshow);
    }

    // 搜索
    public static void newsseachList(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow, String memberLevel,
                                     String title, String page) {
        params = new LinkedHashMap<>();
        // Sends memberLevel, title and pageNum; forumTitleList posts to a forum path and sends
        // only title and pageNum.
        params.put("memberLevel", memberLevel);
        params.put("title", title);
        params.put("pageNum", page);
        HttpTools.post("newsClassification/newsTitleList_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 获取留言列表
    public static void rtmessge(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow, String jobNumber) {
        params = new LinkedHashMap<>();
        // The jobNumber is the only key sent for fetching the list.
        params.put("jobNumber", jobNumber);
        HttpTools.post("feedback/feedbackList_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 启动页
    public static void startPage(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Posts an empty map to the same lunBoImages folder that vpImage uses, but to a different
        // endpoint.
        HttpTools.post("lunBoImages/geturl_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 版本更新
    public static void appUpdate(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Builds the same empty map and posts to the same path as getSoft_app, so the two differ
        // only in the pass-through arguments their callers supply.
        HttpTools.post("about_software/getSoft_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 获取最新活动列表
    public static void activityList(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow, String indexNum,
                                    String type) {
        params = new LinkedHashMap<>();
        // The key here is pagenum with a lowercase n, while the other paged calls use pageNum.
        // Keys are case-sensitive strings, so each spelling must stay exactly as written for its
        // endpoint.
        params.put("pagenum", indexNum);
        params.put("type", type);
        HttpTools.post("activity/getActity_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 获取滚动列表详情
    public static void activityDescribe(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow, String id) {
        params = new LinkedHashMap<>();
        // The id argument is sent under the key id.
        params.put("id", id);
        HttpTools.post("activity/getActityContent_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 获取活动专题列表
    public static void activitySubject(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow, String typeId) {
        params = new LinkedHashMap<>();
        // The typeId argument is sent under the key aid.
        params.put("aid", typeId);
        HttpTools.post("activity/getSubject_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 新闻评论
    public static void commentsList(String id, String page, String number, int what,
                                    Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The argument names do not match the keys. id goes under newsId, number under commenttime
        // and page under support. For example, commentsList("7", "1", "20", ...) sends newsId=7,
        // commenttime=20 and support=1.
        params.put("newsId", id);
        params.put("commenttime", number);
        params.put("support", page);
        HttpTools.post("newsfeedback/feedback_applist.do", params, what, context, ajaxCallBack, isshow);
    }

    /**
     * Targets the same relative path as commentsList but goes through post2 and sends only newsId.
     * loginapp and getMember_app2 give post2 full URLs, while this call gives it a relative path.
     */
    public static void newcommentsList(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow,
                                       String newsId) {
        params = new LinkedHashMap<>();
        params.put("newsId", newsId);
        HttpTools.post2("newsfeedback/feedback_applist.do", params, what, context, ajaxCallBack, isshow);
    }

    // 评论提交
    public static void commentsSubmitted(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow,
                                         String jobNumber, String userName, String bhfJobNumber, String content, String newsId, String ips) {
        params = new LinkedHashMap<>();
        // Entries are put in a different order from the method's parameters: bhfJobNumber comes
        // first even though it is the seventh argument.
        params.put("bhfJobNumber", bhfJobNumber);//被留言人工号
        params.put("jobNumber", jobNumber);//留言人工号
        params.put("userName", userName);//留言人姓名
        params.put("content", content);//留言内容
        params.put("newsId", newsId);//新闻Id
        params.put("args5", ips);//留言人ip
        HttpTools.post("newsfeedback/getNewsMessageSave_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 限行提醒
    public static void setxianxing(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow,
                                   String todayTime, String title) {
        params = new LinkedHashMap<>();
        // The todayTime and title keys are sent exactly as the caller formats them; nothing is
        // parsed here.
        params.put("todayTime", todayTime);
        params.put("title", title);
        HttpTools.post("limitLine/limitLineNum_app.do", params, what, context, ajaxCallBack, isshow);
    }


    // 获取个人信息
    public static void getMember_app(String id, int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Uses the relative mem path through post, while getMember_app2 sends the same id key to a
        // full external URL through post2.
        params.put("id", id);
        HttpTools.post("mem/getMember_app.do", params, what, context, ajaxCallBack, isshow);
    }

    public static void getMember_app2(String id, int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        params.put("id", id);
        HttpTools.post2("http://news.example:8080/app/administration/externalmem/getMember_app.do", params, what,
                context, ajaxCallBack, isshow);
    }


    // 修改提交个人信息
    public static void editMember_app(String id, String nickName, String sex, String signature, int what,
                                      Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        params.put("id", id);
        // The nickName argument goes under the lowercase key nickname, which is the same spelling
        // loginapp uses.
        params.put("nickname", nickName);
        params.put("sex", sex);
        params.put("signature", signature);
        HttpTools.post("mem/editMember_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 进入我的收藏
    public static void getFavore_app(String id, int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The single id key is used to fetch the collection.
        params.put("id", id);
        HttpTools.post("favore/getFavore_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 新闻推送
    public static void getFavoreMessage_app(String id, int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // This posts to the favore folder but a different endpoint from getFavore_app, with the
        // same single id key.
        params.put("id", id);
        HttpTools.post("favore/getFavoreMessage_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 进入交管局
    public static void messagecenterList_app(String jurisdiction, String type, String backUp, int what, Context context,
                                             AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The type argument goes under messageType and backUp goes under args1.
        params.put("jurisdiction", jurisdiction);
        params.put("messageType", type);
        params.put("args1", backUp);
        HttpTools.post("messagecenter/messagecenterList_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 进入交管局
    public static void messagecenterList_app2(String jurisdiction, String type, String backUp, int what, Context context,
                                              AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Builds the same three keys from the same arguments and posts to the same path as
        // messagecenterList_app, so the two calls produce identical requests for identical input.
        params.put("jurisdiction", jurisdiction);
        params.put("messageType", type);
        params.put("args1", backUp);
        HttpTools.post("messagecenter/messagecenterList_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 修改头像
    public static void getSave_app(String user, String file, int what, Context context, AjaxCallBack ajaxCallBack,
                                   boolean isshow) {
        params = new LinkedHashMap<>();
        // The user argument is sent under the key id. The file argument is put into the map as the
        // string given, with no conversion in this method.
        params.put("id", user);
        params.put("file", file);
        HttpTools.post("mem/getSave_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 提交建议反馈；
    public static void feedbacksave_app(String title, String content, String userName, String jobNumber,
                                        int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Posts to the feedback folder, the same one rtmessge reads its list from.
        params.put("title", title);
        params.put("content", content);
        params.put("userName", userName);
        params.put("jobNumber", jobNumber);
        HttpTools.post("feedback/save_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 客户端版本更新
    public static void getSoft_app(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        HttpTools.post("about_software/getSoft_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 我们
    public static void appManager(int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Posts an empty map; getDetail_app then sends an id to the same appManager folder for one
        // entry.
        HttpTools.post("appManager/list_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 我们的详情
    public static void getDetail_app(String id, int what, Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The id argument is sent under the key id.
        params.put("id", id);
        HttpTools.post("appManager/getDetail_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 抽奖
    public static void prize_getDraw(String activityName, String jobNumber, int what, Context context, AjaxCallBack ajaxCallBack,
                                     boolean isshow) {
        params = new LinkedHashMap<>();
        // The activityName argument goes under activity_name, with an underscore. Unlike most
        // paths here, this path has no _app suffix.
        params.put("activity_name", activityName);
        params.put("jobNumber", jobNumber);
        HttpTools.post("prize/getDraw.do", params, what, context, ajaxCallBack, isshow);
    }

    // 删除评论
    public static void removeMessge_app_app(String id, int what, Context context, AjaxCallBack ajaxCallBack,
                                            boolean isshow) {
        params = new LinkedHashMap<>();
        // The comment to delete is identified only by its id; no user key is sent.
        params.put("id", id);
        HttpTools.post("newsfeedback/deleteNewsFeekback_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 删除奖励
    public static void removeMessge_app_jiang(String id, int what, Context context, AjaxCallBack ajaxCallBack,
                                              boolean isshow) {
        params = new LinkedHashMap<>();
        // Posts to messagecenter/removeMessge_app.do with the single id key.
        params.put("id", id);
        HttpTools.post("messagecenter/removeMessge_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 今日推荐
    public static void getTodayNews_app(String memberLevel, int what, Context context, AjaxCallBack ajaxCallBack,
                                        boolean isshow) {
        params = new LinkedHashMap<>();
        // Sends only memberLevel; compare todaylist, which also pages.
        params.put("memberLevel", memberLevel);
        HttpTools.post("newsClassification/getTodayNews_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 获取天气
    public static void getWeather(String location, String output, String ak, int what, Context context,
                                  AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Each value is stored exactly as given, and all three keys are always present.
        params.put("location", location);
        params.put("output", output);
        params.put("ak", ak);
        // This is the only call that uses HttpTools.get, and it targets an external host by full
        // URL, so whatever base HttpTools.post applies does not affect it.
        HttpTools.get("http://api.map.baidu.com/telematics/v3/weather", params, what, context, ajaxCallBack, isshow);
    }

    // 获取喜欢点赞的信息
    public static void getLike_app(String id, String userid, int what, Context context,
                                   AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Sends the same key pair as getNewZan_app, to a different path.
        params.put("id", id);
        params.put("userid", userid);
        HttpTools.post("newsClassification/getLike_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 获取限行列表
    public static void getxianlist(int what, Context context, AjaxCallBack ajaxCallBack,
                                   boolean isshow) {
        params = new LinkedHashMap<>();
        // An empty map is sent; the list comes entirely from the endpoint.
        HttpTools.post("limitLine/getLimitLineTitle_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 新闻详情
    public static void getxiangxinews(String id, int what, Context context, AjaxCallBack ajaxCallBack,
                                      boolean isshow) {
        params = new LinkedHashMap<>();
        // The news id is sent under the key id.
        params.put("id", id);
        HttpTools.post("newsClassification/getNewDetail_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 交管局消息修改状态
    public static void getmessagecentermodify(String id, String args2, int what, Context context,
                                              AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        params.put("id", id);
        // The args2 value is forwarded as given; this method does not define which states it may
        // hold.
        params.put("args2", args2);
        HttpTools.post("messagecenter/modify.do", params, what, context, ajaxCallBack, isshow);
    }

    // 评论悬浮框消息修改状态
    public static void getnewsfeedbackmodify(String id, String args5, int what, Context context,
                                             AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        params.put("id", id);
        // The args5 value is forwarded as given, under the same key name that commentsSubmitted
        // uses for the commenter IP.
        params.put("args5", args5);
        HttpTools.post("newsfeedback/modify.do", params, what, context, ajaxCallBack, isshow);
    }

    // 获取评论最新通知
    public static void getNotReadMessages(String id, int what, Context context,
                                          AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The id argument is sent under the key uid, like the id in loginapp.
        params.put("uid", id);
        HttpTools.post("/newsfeedback/getNotReadMessages.do", params, what, context, ajaxCallBack, isshow);
    }

    // 发表论坛内容
    public static void addForum(String id, String forumType, String title, String content,
                                String[] selectedImageUrl, int what, Context context,
                                AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The keys Authorid and Content are capitalised, unlike authorId and content in the other
        // forum calls. Title is put before classify, although forumType precedes title in the
        // parameter list.
        params.put("Authorid", id);
        params.put("title", title);
        params.put("classify", forumType);
        params.put("Content", content);
        // LinkedHashMap accepts null values, so the imagefiles key is present in the map with a
        // null value. How that entry is sent is decided in HttpTools.
        params.put("imagefiles", null);
        HttpTools.post("forum/addForum_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 获取论坛列表
    public static void getForumList(String type, int pageNum, int what, Context context,
                                    AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        params.put("classify", type);
        // Concatenating with an empty string turns the int into its decimal text; for example,
        // pageNum 3 is sent as "3".
        params.put("pageNum", "" + pageNum);
        HttpTools.post("forum/forumList_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 获取论坛明细评论
    public static void getForumDetail(String forumId, String userId, int what, Context context,
                                      AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The forumId argument goes under id and the userId argument under userId.
        params.put("id", forumId);
        params.put("userId", userId);
        HttpTools.post("forum/getForumDetail_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 收藏
    public static void getforumfavorSave(String forumId, String userId, int what, Context context,
                                         AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The forum id goes under the plural key ids and the user under authorId.
        // getforumpraiseSave sends the same pair but uses the singular key id.
        params.put("ids", forumId);
        params.put("authorId", userId);
        HttpTools.post("forumfavor/getforumfavorSave_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 点赞
    public static void getforumpraiseSave(String forumId, String userId, int what, Context context,
                                          AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Uses id rather than ids for the forum, unlike the favourite save above.
        params.put("id", forumId);
        params.put("authorId", userId);
        HttpTools.post("forumpraise/getforumpraiseSave_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 论坛回复列表
    public static void getForumfeedbacklist(String userId, String forumId, String page, int what, Context context,
                                            AjaxCallBack ajaxCallBack, boolean isshow) {
        // Sends userId, id and pageNum; the page arrives as a String.
        params = new LinkedHashMap<>();
        params.put("userId", userId);
        params.put("id", forumId);
        params.put("pageNum", page);
        HttpTools.post("forumfeedback/getForumfeedbacklist_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 回复
    public static void getforumfeedbackSave(String userId, String curUserNickName, String message,
                                            String formId, int what, Context context,
                                            AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The formId argument is sent under forumId, and curUserNickName under nickName.
        params.put("authorId", userId);
        params.put("nickName", curUserNickName);
        params.put("content", message);
        params.put("forumId", formId);
        HttpTools.post("forumfeedback/getforumfeedbackSave_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 论坛评论点赞
    public static void forumfeedbackSupport(String feedbackId, String userId, String forumId, int what,
                                            Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The feedbackId argument goes under id, and the forum is sent separately as forumId.
        params.put("id", feedbackId);
        params.put("authorId", userId);
        params.put("forumId", forumId);
        HttpTools.post("forumfeedback/forumfeedbackSupport_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 话题回复
    public static void getforumdiscussSave(String userId, String topicReply, String feedbackId,
                                           int what, Context context,
                                           AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The topicReply argument goes under content and is linked to its parent through
        // feedbackId.
        params.put("authorId", userId);
        params.put("content", topicReply);
        params.put("feedbackId", feedbackId);
        HttpTools.post("forumdiscuss/getforumdiscussSave_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 他人的帖子
    public static void getOthersforumList(String user, String currentPageNum, int what, Context context,
                                          AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // This call uses authorId with a capital I, while getPersonaforumlist uses authorid in
        // lowercase. Each spelling belongs to its own endpoint.
        params.put("authorId", user);
        params.put("pageNum", currentPageNum);
        HttpTools.post("forum/getOthersforumList_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 我的帖子
    public static void getPersonaforumlist(String user, String currentPageNum, int what, Context context,
                                           AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The lowercase authorid key is used here.
        params.put("authorid", user);
        params.put("pageNum", currentPageNum);
        HttpTools.post("forum/getPersonaforumlist_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 我的消息
    public static void getmymessage(String user, String currentPageNum, int what, Context context,
                                    AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Sends authorId and pageNum, the same pair as getOthersforumList and getcollForumlist, to
        // a forumfeedback path.
        params.put("authorId", user);
        params.put("pageNum", currentPageNum);
        HttpTools.post("forumfeedback/getmymessage_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 我的收藏
    public static void getcollForumlist(String user, String currentPageNum, int what,
                                        Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Sends the same authorId and pageNum pair, to the forumfavor folder.
        params.put("authorId", user);
        params.put("pageNum", currentPageNum);
        HttpTools.post("forumfavor/getcollForumlist_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 搜索
    public static void forumTitleList(String searchContent, String currentPageNum, int what,
                                      Context context, AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The searchContent argument is sent under title, with no memberLevel key, unlike
        // newsseachList.
        params.put("title", searchContent);
        params.put("pageNum", currentPageNum);
        HttpTools.post("forum/forumTitleList_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 取消收藏
    public static void getforumfavorDel(String ids, int what, Context context,
                                        AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // The ids string is forwarded unchanged under the key ids.
        params.put("ids", ids);
        HttpTools.post("forumfavor/getforumfavorDel_app.do", params, what, context, ajaxCallBack, isshow);
    }

    // 删除帖子
    public static void delForumlist(String ids, int what, Context context,
                                    AjaxCallBack ajaxCallBack, boolean isshow) {
        params = new LinkedHashMap<>();
        // Like getforumfavorDel, this forwards one ids string unchanged, here to the forum delete
        // path.
        params.put("ids", ids);
        HttpTools.post("forum/delForumlist_app.do", params, what, context, ajaxCallBack, isshow);
    }

}
