/*
 * Turns JSON response text from the server into lists of maps that callers can read by key. Most
 * parsers follow one path: parse the text, read a top-level "status", and only when it equals "0"
 * walk the "data" array (or object), copying named fields into one HashMap per element. The older
 * parsers read fields through the null-tolerant getString, getArray and related helpers, which
 * return "", 0 or null for absent keys and log the key name. The activity parsers use the org.json
 * opt methods instead. Each parser catches JSONException, prints the stack trace and returns
 * whatever it has built so far, so callers get an empty or partial result rather than an
 * exception.
 */
package com.bm.cccar.netutils;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class has no fields, so calls share no state and need no
 * particular order.
 */
public class JsonHandler {
    /**
     * 将json中status、msg及指定数组的指定字段解析为list集合
     *
     * @param json
     * @param dataStr
     * @param dataValuse
     */
    public static List<Map<String, Object>> jsonStrToList(String json, String dataStr, String[] dataValuse) {
        // Holds at most one map. It stays empty on any JSONException, because the combined map is
        // added only as the last step inside the try.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();//合并list集合

        List<Map<String, Object>> infolist = new ArrayList<Map<String, Object>>();

        // Combines "status", "msg" and the parsed rows under "data" into the single entry returned
        // to the caller.
        Map<String, Object> map = new HashMap<String, Object>();

        try {
            JSONObject jsonObjet = new JSONObject(json);
            // Uses the strict JSONObject.getString, not the local helper, so a missing "status" or
            // "msg" throws and the method returns an empty list. Numeric values are coerced to
            // text, so 0 becomes "0".
            String status = jsonObjet.getString("status");
            String msg = jsonObjet.getString("msg");
            // getArray returns null when dataStr is absent or JSON null. The loop condition tests
            // for that, so "data" then becomes an empty list while status and msg are still
            // returned.
            JSONArray jsonArray = getArray(jsonObjet, dataStr);
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                Map<String, Object> infoMap = new HashMap<String, Object>();
                JSONObject infoObject = jsonArray.getJSONObject(i);
                // Copies only the requested keys. For example, with dataValuse {"id","title"} and
                // data [{"id":1,"title":"a","x":2}], the row is {id=1, title=a} and "x" is
                // dropped.
                for (int j = 0; j < dataValuse.length; j++) {
                    // get keeps the raw JSON type (Integer, Double, String, nested JSONObject or
                    // JSONObject.NULL) rather than text. It throws if any element lacks a
                    // requested key, which discards the whole result.
                    infoMap.put(dataValuse[j], infoObject.get(dataValuse[j]));
                }
                infolist.add(infoMap);
            }

            map.put("status", status);
            map.put("msg", msg);
            // The value is a List of maps, so callers must cast it back from Object.
            map.put("data", infolist);

            list.add(map);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Walks a fixed nesting: info, then report.gap.top and bottom, report.comparison, and
     * relation.samelevel, superior and subordinate. Each field is read with the strict getters, so
     * a missing key or wrong type lands in the catch and yields an empty list.
     */
    public static List<Map<String, Object>> test(String json) {
        json = "{\"info\":{\"lastname\":\"测试用户\"},\"report\":{\"gap\":{\"top\":[{\"behavior_name\":\"拥有对事业的持久雄心，不断推动公司发展\",\"score\":1.14285,\"title\":\"业务愿景\"},{\"behavior_name\":\"客观诚实，信守诺言\",\"score\":1.10715,\"title\":\"正直\"},{\"behavior_name\":\"公平、公正地运用职权\",\"score\":1.10715,\"title\":\"正直\"},{\"behavior_name\":\"恪守公司道德规范，以身作则\",\"score\":0.89286,\"title\":\"正直\"},{\"behavior_name\":\"工作中，为自己和他人树立高专业水准\",\"score\":0.85713,\"title\":\"激发\"}],\"bottom\":[{\"behavior_name\":\"能够正确分析公司业务环境，发掘商业机会，并能洞察外部威胁\",\"score\":-0.39285,\"title\":\"业务愿景\"},{\"behavior_name\":\"能够发现下属的发展需求\",\"score\":-0.53571,\"title\":\"发展他人\"},{\"behavior_name\":\"为满足员工的发展需要，向他们提供必要的资源或给予具体反馈\",\"score\":-0.92856,\"title\":\"发展他人\"},{\"behavior_name\":\"培养与公司关键人物的非正式关系\",\"score\":-1.78572,\"title\":\"人脉关系\"},{\"behavior_name\":\"能够运用自身人脉关系而非职权对他人的决策产生影响\",\"score\":-2.25,\"title\":\"人脉关系\"}]},\"comparison\":[{\"behavior_name\":\"能够为自己的失败承担责任\",\"selfvalue\":\"5.00\",\"othervalue\":\"4.15\",\"score\":\"0.85\"},{\"behavior_name\":\"为了获取关键技能和知识去付出额外努力\",\"selfvalue\":\"5.00\",\"othervalue\":\"4.17\",\"score\":\"0.83\"},{\"behavior_name\":\"能够运用自身人脉关系而非职权对他人的决策产生影响\",\"selfvalue\":\"4.00\",\"othervalue\":\"3.25\",\"score\":\"0.75\"},{\"behavior_name\":\"遇到困难，坚持不懈\",\"selfvalue\":\"5.00\",\"othervalue\":\"4.27\",\"score\":\"0.73\"},{\"behavior_name\":\"恪守公司道德规范，以身作则\",\"selfvalue\":\"5.00\",\"othervalue\":\"4.30\",\"score\":\"0.70\"}]},\"relation\":{\"samelevel\":[{\"userid\":\"u001\",\"lastname\":\"同事一\"},{\"userid\":\"u002\",\"lastname\":\"同事二\"},{\"userid\":\"u003\",\"lastname\":\"同事三\"},{\"userid\":\"u004\",\"lastname\":\"同事四\"},{\"userid\":\"u005\",\"lastname\":\"同事五\"},{\"userid\":\"u006\",\"lastname\":\"同事六\"},{\"userid\":\"u007\",\"lastname\":\"同事七\"}],\"superior\":[{\"userid\":\"u008\",\"lastname\":\"上级一\"},{\"userid\":\"u009\",\"lastname\":\"上级二\"}],\"subordinate\":[{\"userid\":\"u010\",\"lastname\":\"下属一\"},{\"userid\":\"u011\",\"lastname\":\"下属二\"},{\"userid\":\"u012\",\"lastname\":\"下属三\"},{\"userid\":\"u013\",\"lastname\":\"下属四\"}]}}";
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();    //合并list集合
        Map<String, Object> map = new HashMap<String, Object>();
        List<Map<String, Object>> infolist = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonobj = new JSONObject(json);
            // getJSONObject throws JSONException when the key is absent or holds something other
            // than an object.
            JSONObject info = jsonobj.getJSONObject("info");
            String lastname = info.getString("lastname");
            JSONObject report = jsonobj.getJSONObject("report");
            JSONObject gap = report.getJSONObject("gap");
            JSONArray topArr = gap.getJSONArray("top");
            JSONObject top;
            for (int i = 0; i < topArr.length(); i++) {
                top = (JSONObject) topArr.get(i);
                String gaptop_behavior_name = top.getString("behavior_name");
                // score is a JSON number in the top and bottom arrays. getString coerces it to its
                // decimal text instead of throwing.
                String gaptop_score = top.getString("score");
                String gaptop_title = top.getString("title");

            }
            JSONArray bottomArr = gap.getJSONArray("bottom");
            JSONObject bottom;
            for (int i = 0; i < bottomArr.length(); i++) {
                bottom = (JSONObject) bottomArr.get(i);
                String gapbottom_behavior_name = bottom.getString("behavior_name");
                String gapbottom_score = bottom.getString("score");
                String gapbottomtitle = bottom.getString("title");
            }

            JSONArray comparisonArr = report.getJSONArray("comparison");
            JSONObject comparison;
            for (int i = 0; i < comparisonArr.length(); i++) {
                comparison = (JSONObject) comparisonArr.get(i);
                String comparison_behavior_name = comparison.getString("behavior_name");
                String comparison_selfvalue = comparison.getString("selfvalue");
                String comparison_othervalue = comparison.getString("othervalue");
                String comparison_score = comparison.getString("score");
            }
            JSONObject relation = jsonobj.getJSONObject("relation");
            JSONArray samelevelArr = relation.getJSONArray("samelevel");
            JSONObject samelevel;
            for (int i = 0; i < samelevelArr.length(); i++) {
                samelevel = (JSONObject) samelevelArr.get(i);
                String samelevel_userid = samelevel.getString("userid");
                String samelevel_lastname = samelevel.getString("lastname");
            }
            JSONArray superiorArr = relation.getJSONArray("superior");
            JSONObject superior;
            for (int i = 0; i < superiorArr.length(); i++) {
                superior = (JSONObject) superiorArr.get(i);
                String superioruserid = superior.getString("userid");
                String superior_lastname = superior.getString("lastname");
            }
            JSONArray subordinateArr = relation.getJSONArray("subordinate");
            JSONObject subordinate;
            for (int i = 0; i < subordinateArr.length(); i++) {
                subordinate = (JSONObject) subordinateArr.get(i);
                String subordinateuserid = subordinate.getString("userid");
                String subordinatelastname = subordinate.getString("lastname");
            }
            // Reached only when every lookup above succeeded. The map added here has no entries.
            list.add(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 评论json
     *
     * @param json
     * @return
     */
    public static List<Map<String, Object>> commentsjson(String json) {


        // Stays empty when status is not "0", when "data" is missing or null, or when parsing
        // fails before the first row.
        List<Map<String, Object>> inforlist = new ArrayList<Map<String, Object>>();

        try {
            JSONObject jsonobj = new JSONObject(json);
            // The helper returns "" for a missing or null key, so an absent status simply fails
            // the "0" test below instead of throwing.
            String status = getString(jsonobj, "status");
            String msg = getString(jsonobj, "msg");
            // "0" marks success for this parser. Any other status, including a numeric 0 that the
            // helper has coerced to "0", is handled the same way, so only that text passes.
            if ("0".equals(status)) {
                JSONArray userInfo = getArray(jsonobj,
                        "data");
                // getArray returns null for an absent or JSON-null "data", and the loop is
                // skipped.
                if (userInfo != null) {
                    for (int i = 0; i < userInfo.length(); i++) {
                        Map<String, Object> inforMap = new HashMap<String, Object>();
                        // Throws if an element is not an object. The catch then returns the rows
                        // already added, so the list can be partial.
                        JSONObject userinforobJsonObject = userInfo
                                .getJSONObject(i);

                        String id = getString(userinforobJsonObject,
                                "id");
                        String photo = getString(userinforobJsonObject,
                                "photo");
                        String content = getString(userinforobJsonObject,
                                "content");
                        // The JSON key "time" is stored under "createTime", "nickname" under
                        // "userName", and "dingCount" under "Dingcount". Callers must use the map
                        // names, not the JSON names.
                        String createTime = getString(userinforobJsonObject,
                                "time");
                        String userName = getString(userinforobJsonObject,
                                "nickname");
                        String Dingcount = getString(userinforobJsonObject,
                                "dingCount");
                        String jobNumber = getString(userinforobJsonObject,
                                "jobNumber");
                        inforMap.put("content", content);
                        inforMap.put("createTime", createTime);
                        inforMap.put("userName", userName);
                        inforMap.put("photo", photo);
                        inforMap.put("Dingcount", Dingcount);
                        inforMap.put("id", id);
                        inforMap.put("jobNumber", jobNumber);
                        // Each row carries all seven keys. Any field missing from the element is
                        // stored as "".
                        inforlist.add(inforMap);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return inforlist;
    }

    /**
     * 详细新闻json
     *
     * @param json
     * @return
     */
    public static List<Map<String, Object>> xiangxinewsjson(
            String json) {

        // Returns a list with at most one map, holding the single news record from "data".
        List<Map<String, Object>> inforlist = new ArrayList<Map<String, Object>>();

        try {
            JSONObject jsonobj = new JSONObject(json);
            String status = getString(jsonobj, "status");
            String msg = getString(jsonobj, "msg");
            if ("0".equals(status)) {
                // Reads "data" as text and parses it again. An object value comes back as its JSON
                // text, and a string holding JSON also parses. A missing "data" gives "", which
                // the JSONObject constructor rejects, so the list stays empty.
                JSONObject userinforobJsonObject = new JSONObject(getString(jsonobj, "data"));
                if (userinforobJsonObject != null) {

                    // Every field goes through the helper, so absent keys become "" and the map
                    // always holds all 24 keys.
                    Map<String, Object> inforMap = new HashMap<String, Object>();
                    String id = getString(userinforobJsonObject, "id");
                    String aid = getString(userinforobJsonObject, "aid");
                    String aName = getString(userinforobJsonObject, "aName");
                    String bid = getString(userinforobJsonObject, "bid");
                    String bName = getString(userinforobJsonObject, "bName");
                    String url = getString(userinforobJsonObject, "url");
                    String title = getString(userinforobJsonObject, "title");
                    String author = getString(userinforobJsonObject, "author");
                    String theNewsContent = getString(userinforobJsonObject, "theNewsContent");
                    String jurisdiction = getString(userinforobJsonObject, "jurisdiction");
                    String releaseTime = getString(userinforobJsonObject, "releaseTime");
                    String updateTime = getString(userinforobJsonObject, "updateTime");
                    String clickOnThe = getString(userinforobJsonObject, "clickOnThe");
                    String appreciation = getString(userinforobJsonObject, "appreciation");
                    String collection = getString(userinforobJsonObject, "collection");
                    String comment = getString(userinforobJsonObject, "comment");
                    String platform = getString(userinforobJsonObject, "platform");
                    String toShare = getString(userinforobJsonObject, "toShare");
                    String drafts = getString(userinforobJsonObject, "drafts");
                    String args1 = getString(userinforobJsonObject, "args1");
                    String args2 = getString(userinforobJsonObject, "args2");
                    String args3 = getString(userinforobJsonObject, "args3");
                    String args4 = getString(userinforobJsonObject, "args4");
                    String args5 = getString(userinforobJsonObject, "args5");

                    // Map keys match the JSON keys one for one; no field is renamed here.
                    inforMap.put("id", id);
                    inforMap.put("aid", aid);
                    inforMap.put("aName", aName);
                    inforMap.put("bid", bid);
                    inforMap.put("bName", bName);
                    inforMap.put("url", url);
                    inforMap.put("title", title);
                    inforMap.put("author", author);
                    inforMap.put("theNewsContent", theNewsContent);
                    inforMap.put("jurisdiction", jurisdiction);
                    inforMap.put("releaseTime", releaseTime);
                    inforMap.put("updateTime", updateTime);
                    inforMap.put("clickOnThe", clickOnThe);
                    inforMap.put("appreciation", appreciation);
                    inforMap.put("collection", collection);
                    inforMap.put("comment", comment);
                    inforMap.put("platform", platform);
                    inforMap.put("toShare", toShare);
                    inforMap.put("drafts", drafts);
                    inforMap.put("args1", args1);
                    inforMap.put("args2", args2);
                    inforMap.put("args3", args3);
                    inforMap.put("args4", args4);
                    inforMap.put("args5", args5);

                    inforlist.add(inforMap);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return inforlist;
    }


    /**
     * Same status and "data" array walk as commentsjson, but keeps only "id" and "title" from each
     * element, with "" for either when absent.
     */
    public static List<Map<String, Object>> getxianlist(String json) {

        List<Map<String, Object>> inforlist = new ArrayList<Map<String, Object>>();

        try {
            JSONObject jsonobj = new JSONObject(json);
            String status = getString(jsonobj, "status");
            String msg = getString(jsonobj, "msg");
            if ("0".equals(status)) {
                JSONArray userInfo = getArray(jsonobj,
                        "data");
                if (userInfo != null) {
                    for (int i = 0; i < userInfo.length(); i++) {
                        Map<String, Object> inforMap = new HashMap<String, Object>();
                        JSONObject userinforobJsonObject = userInfo
                                .getJSONObject(i);

                        String id = getString(userinforobJsonObject,
                                "id");
                        String title = getString(userinforobJsonObject,
                                "title");

                        inforMap.put("title", title);
                        inforMap.put("id", id);

                        inforlist.add(inforMap);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return inforlist;
    }

    /**
     * Reads "id", "newTitle", "content", "newsId", "userName", "jobNumber", "bhfJobNumber",
     * "args1", "args2", "args3" and "args5" from each element of the "data" array. Each is stored
     * under the same name, and an element that is not an object ends the walk with the rows
     * collected so far.
     */
    public static List<Map<String, Object>> getmyping(String json) {

        List<Map<String, Object>> inforlist = new ArrayList<Map<String, Object>>();

        try {
            JSONObject jsonobj = new JSONObject(json);
            String status = getString(jsonobj, "status");
            String msg = getString(jsonobj, "msg");
            if ("0".equals(status)) {
                JSONArray userInfo = getArray(jsonobj,
                        "data");
                if (userInfo != null) {
                    for (int i = 0; i < userInfo.length(); i++) {
                        Map<String, Object> inforMap = new HashMap<String, Object>();
                        JSONObject userinforobJsonObject = userInfo
                                .getJSONObject(i);

                        // Each helper call substitutes "" for an absent or null key, so every row
                        // has the same eleven keys.
                        String id = getString(userinforobJsonObject,
                                "id");
                        String newTitle = getString(userinforobJsonObject,
                                "newTitle");
                        String content = getString(userinforobJsonObject,
                                "content");
                        String newsId = getString(userinforobJsonObject,
                                "newsId");
                        String args3 = getString(userinforobJsonObject,
                                "args3");
                        String userName = getString(userinforobJsonObject,
                                "userName");
                        String args1 = getString(userinforobJsonObject,
                                "args1");
                        String args2 = getString(userinforobJsonObject,
                                "args2");
                        String jobNumber = getString(userinforobJsonObject,
                                "jobNumber");
                        String args5 = getString(userinforobJsonObject,
                                "args5");
                        String bhfJobNumber = getString(userinforobJsonObject,
                                "bhfJobNumber");

                        inforMap.put("userName", userName);
                        inforMap.put("args1", args1);
                        inforMap.put("args2", args2);
                        inforMap.put("jobNumber", jobNumber);
                        inforMap.put("args3", args3);
                        inforMap.put("args5", args5);
                        inforMap.put("bhfJobNumber", bhfJobNumber);
                        inforMap.put("newTitle", newTitle);
                        inforMap.put("newsId", newsId);
                        inforMap.put("id", id);
                        inforMap.put("content", content);
                        inforlist.add(inforMap);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return inforlist;
    }


    /**
     * 信息列表
     *
     * @param json
     * @return
     */
    public static List<Map<String, Object>> getmsgjson(String json) {

        // Each element of "data" becomes a map of nine keys named as in the JSON: id, title,
        // content, createTime, updateTime, jobNumber, state, userName and reply.
        List<Map<String, Object>> inforlist = new ArrayList<Map<String, Object>>();

        try {
            JSONObject jsonobj = new JSONObject(json);
            String status = getString(jsonobj, "status");
            String msg = getString(jsonobj, "msg");
            // Non-"0" statuses produce an empty list with no log entry. Only missing keys are
            // logged, by the helper.
            if ("0".equals(status)) {
                JSONArray userInfo = getArray(jsonobj,
                        "data");
                if (userInfo != null) {
                    for (int i = 0; i < userInfo.length(); i++) {
                        Map<String, Object> inforMap = new HashMap<String, Object>();
                        JSONObject userinforobJsonObject = userInfo
                                .getJSONObject(i);

                        String id = getString(userinforobJsonObject,
                                "id");
                        String title = getString(userinforobJsonObject,
                                "title");
                        String content = getString(userinforobJsonObject,
                                "content");
                        String createTime = getString(userinforobJsonObject,
                                "createTime");
                        String updateTime = getString(userinforobJsonObject,
                                "updateTime");
                        String jobNumber = getString(userinforobJsonObject,
                                "jobNumber");
                        String state = getString(userinforobJsonObject,
                                "state");
                        String userName = getString(userinforobJsonObject,
                                "userName");
                        String reply = getString(userinforobJsonObject,
                                "reply");
                        inforMap.put("updateTime", updateTime);
                        inforMap.put("id", id);
                        inforMap.put("title", title);
                        inforMap.put("content", content);
                        inforMap.put("createTime", createTime);
                        inforMap.put("userName", userName);
                        inforMap.put("jobNumber", jobNumber);
                        inforMap.put("reply", reply);
                        inforMap.put("state", state);
                        inforlist.add(inforMap);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return inforlist;
    }



    /**
     * 线下活动列表
     *
     * @param json
     * @return
     */
    public static List<Map<String, Object>> xianxingjson(String json) {

        // Keeps four fields per element of "data": title, content, startTime and endTime. Each is
        // copied as text under the same name.
        List<Map<String, Object>> inforlist = new ArrayList<Map<String, Object>>();

        try {
            JSONObject jsonobj = new JSONObject(json);
            String status = getString(jsonobj, "status");
            String msg = getString(jsonobj, "msg");
            if ("0".equals(status)) {
                JSONArray userInfo = getArray(jsonobj,
                        "data");
                if (userInfo != null) {
                    for (int i = 0; i < userInfo.length(); i++) {
                        Map<String, Object> inforMap = new HashMap<String, Object>();
                        JSONObject userinforobJsonObject = userInfo
                                .getJSONObject(i);

                        // Times are passed through as the server's text, with no parsing or
                        // reformatting; absent ones become "".
                        String startTime = getString(userinforobJsonObject,
                                "startTime");
                        String content = getString(userinforobJsonObject,
                                "content");
                        String title = getString(userinforobJsonObject,
                                "title");

                        String endTime = getString(userinforobJsonObject,
                                "endTime");
                        inforMap.put("content", content);
                        inforMap.put("startTime", startTime);
                        inforMap.put("title", title);
                        inforMap.put("endTime", endTime);
                        inforlist.add(inforMap);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return inforlist;
    }


    /**
     * Returns null rather than throwing when jo is null or name is absent or JSON null, logging
     * the name under the "jsonNull" tag. It still throws if the value exists but is not an object.
     */
    public static JSONObject getObject(JSONObject jo, String name)
            throws JSONException {
        JSONObject obj = null;
        if (jo != null && !jo.isNull(name)) {
            obj = jo.getJSONObject(name);
        } else {
            Log.i("jsonNull", name);
        }
        return obj;
    }

    /**
     * Used by most parsers here. It returns "" for a null jo or an absent or null key, so callers
     * can't tell a missing field from an empty one.
     */
    public static String getString(JSONObject jo, String name)
            throws JSONException {
        String strVal = "";
        if (jo != null && !jo.isNull(name)) {
            // Android's org.json getString coerces numbers and booleans to text. For example, 1.5
            // becomes "1.5" and true becomes "true".
            strVal = jo.getString(name);
        } else {
            Log.i("jsonNull", name);
        }
        return strVal;
    }

    /**
     * Defaults to 0 when the key is absent or null. getInt accepts a number or numeric text such
     * as "5" and throws for text that can't be read as a number.
     */
    public static int getInt(JSONObject jo, String name) throws JSONException {
        int intVal = 0;
        if (jo != null && !jo.isNull(name)) {
            intVal = jo.getInt(name);
        } else {
            Log.i("jsonNull", name);
        }
        return intVal;
    }

    /**
     * Same pattern as getInt with a default of 0.0. getDouble also accepts numeric text and throws
     * for text that is not a number.
     */
    public static double getDouble(JSONObject jo, String name)
            throws JSONException {
        double dou = 0;
        if (jo != null && !jo.isNull(name)) {
            dou = jo.getDouble(name);
        } else {
            Log.i("jsonNull", name);
        }
        return dou;
    }

    /**
     * Returns null for a missing or null key and logs under the separate "jsonArrayNull" tag.
     * Callers must null-check before calling length(). A present non-array value still throws.
     */
    public static JSONArray getArray(JSONObject jo, String name)
            throws JSONException {
        JSONArray arrayJO = null;
        if (jo != null && !jo.isNull(name)) {
            arrayJO = jo.getJSONArray(name);
        } else {
            Log.i("jsonArrayNull", name);
        }
        return arrayJO;
    }


    /**
     * activityList
     * 活动列表
     *
     * @param json
     * @return
     */
    public static List<Map<String, Object>> activityList(String json) {
        // Uses opt methods, which return null or "" for absent keys instead of throwing. A
        // JSONException can then come only from the constructor, and on malformed text the list is
        // empty.
        List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                // optString yields "" for an absent status, which fails the "0" comparison.
                String status = jsonObject.optString("status");
                if ("0".equals(status)) {
                    // optJSONArray returns null when "data" is absent or is not an array, and the
                    // list is then left empty.
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            // Copies 22 fields per element under their JSON names as text. A key
                            // the element lacks is stored as "".
                            map.put("subject_name", jsonArray.optJSONObject(i).optString("subject_name"));
                            map.put("args_3", jsonArray.optJSONObject(i).optString("args_3"));
                            map.put("args_2", jsonArray.optJSONObject(i).optString("args_2"));
                            map.put("is_exactness", jsonArray.optJSONObject(i).optString("is_exactness"));
                            map.put("args_5", jsonArray.optJSONObject(i).optString("args_5"));
                            map.put("args_4", jsonArray.optJSONObject(i).optString("args_4"));
                            map.put("subject_answer_b", jsonArray.optJSONObject(i).optString("subject_answer_b"));
                            map.put("subject_answer_c", jsonArray.optJSONObject(i).optString("subject_answer_c"));
                            map.put("subject_answer_d", jsonArray.optJSONObject(i).optString("subject_answer_d"));
                            map.put("activity_name", jsonArray.optJSONObject(i).optString("activity_name"));
                            map.put("aid", jsonArray.optJSONObject(i).optString("aid"));
                            map.put("prize_name", jsonArray.optJSONObject(i).optString("prize_name"));
                            map.put("effective_begin_time", jsonArray.optJSONObject(i).optString("effective_begin_time"));
                            map.put("partake_by_count", jsonArray.optJSONObject(i).optString("partake_by_count"));
                            map.put("effective_end_time", jsonArray.optJSONObject(i).optString("effective_end_time"));
                            map.put("subject_answer_a", jsonArray.optJSONObject(i).optString("subject_answer_a"));
                            map.put("id", jsonArray.optJSONObject(i).optString("id"));
                            map.put("is_show", jsonArray.optJSONObject(i).optString("is_show"));
                            map.put("activity_share", jsonArray.optJSONObject(i).optString("activity_share"));
                            map.put("activity_content", jsonArray.optJSONObject(i).optString("activity_content"));
                            map.put("images", jsonArray.optJSONObject(i).optString("images"));
                            map.put("args_1", jsonArray.optJSONObject(i).optString("args_1"));
                            maps.add(map);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return maps;
    }

    /**
     * activityDescribe
     * 单个活动详情
     *
     * @param json
     * @return
     */
    public static Map<String, String> activityDescribe(String json) {
        // Returns a single map instead of a list. The map is empty when status is not "0" or
        // "data" is not an object.
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                String status = jsonObject.optString("status");
                if ("0".equals(status)) {
                    // optJSONObject returns null both for an absent "data" and for one that is not
                    // an object, so either case yields the empty map.
                    JSONObject jsObject = jsonObject.optJSONObject("data");
                    if (jsObject != null) {
                        map.put("id", jsObject.optString("id"));
                        map.put("activity_name", jsObject.optString("activity_name"));
                        map.put("prize_name", jsObject.optString("prize_name"));
                        map.put("effective_begin_time", jsObject.optString("effective_begin_time"));
                        map.put("effective_end_time", jsObject.optString("effective_end_time"));
                        map.put("partake_by_count", jsObject.optString("partake_by_count"));
                        map.put("images", jsObject.optString("images"));
                        map.put("activity_share", jsObject.optString("activity_share"));
                        map.put("args_1", jsObject.optString("args_1"));
                        map.put("args_2", jsObject.optString("args_2"));
                        map.put("args_3", jsObject.optString("args_3"));
                        map.put("args_4", jsObject.optString("args_4"));
                        map.put("args_5", jsObject.optString("args_5"));
                        map.put("aid", jsObject.optString("aid"));
                        map.put("subject_name", jsObject.optString("subject_name"));
                        map.put("subject_answer_a", jsObject.optString("subject_answer_a"));
                        map.put("subject_answer_b", jsObject.optString("subject_answer_b"));
                        map.put("subject_answer_c", jsObject.optString("subject_answer_c"));
                        map.put("subject_answer_d", jsObject.optString("subject_answer_d"));
                        map.put("is_exactness", jsObject.optString("is_exactness"));
                        map.put("activity_content", jsObject.optString("activity_content"));
                        map.put("is_show", jsObject.optString("is_show"));
                        // "pager" appears here but not in activityList, so detail maps carry one
                        // key more than list rows.
                        map.put("pager", jsObject.optString("pager"));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * activitySubject
     * 答题
     *
     * @param json
     * @return
     */
    public static List<Map<String, String>> activitySubject(String json) {
        // Builds one map per question in "data", each holding the question text, four answer
        // fields, "is_exactness" and "args_2", all as text.
        List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                String status = jsonObject.optString("status");
                if ("0".equals(status)) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("subject_name", jsonArray.optJSONObject(i).optString("subject_name"));
                            map.put("is_exactness", jsonArray.optJSONObject(i).optString("is_exactness"));
                            map.put("subject_answer_a", jsonArray.optJSONObject(i).optString("subject_answer_a"));
                            map.put("subject_answer_b", jsonArray.optJSONObject(i).optString("subject_answer_b"));
                            map.put("subject_answer_c", jsonArray.optJSONObject(i).optString("subject_answer_c"));
                            map.put("subject_answer_d", jsonArray.optJSONObject(i).optString("subject_answer_d"));
                            map.put("args_2", jsonArray.optJSONObject(i).optString("args_2"));
                            // Each row also gets a constant "select" entry of "E" that is not read
                            // from the JSON, so callers start from the same value for every
                            // question.
                            map.put("select", "E");
                            maps.add(map);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return maps;
    }

    /**
     * activitySweepstake
     * 抽奖
     *
     * @param json
     * @return
     */
    public static List<Map<String, String>> activitySweepstake(String json) {
        // Unlike the other parsers here, success for this one is status "1". Every other status
        // still produces one map, so the list is empty only on parse failure or when status is "1"
        // but "data" is missing.
        List<Map<String, String>> maps = new ArrayList<Map<String, String>>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject != null) {
                String status = jsonObject.optString("status");
                // Example: {"status":"1","msg":"ok","data":{"prize_name":"p","args_1":"t"}} gives
                // [{status=1, msg=ok, prize_name=p, activity_time=t, is_show=""}].
                if ("1".equals(status)) {
                    JSONObject jsonObject2 = jsonObject.optJSONObject("data");
                    if (jsonObject2 != null) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("status", jsonObject.optString("status"));
                        map.put("msg", jsonObject.optString("msg"));
                        map.put("prize_name", jsonObject2.optString("prize_name"));
                        // The JSON key "args_1" is stored under the name "activity_time".
                        map.put("activity_time", jsonObject2.optString("args_1"));
                        // is_show is read from the top-level object, not from "data", so it is ""
                        // unless the response carries it beside status.
                        map.put("is_show", jsonObject.optString("is_show"));
                        maps.add(map);
                    }
                } else {
                    // For any status other than "1" only status and msg are kept. For example,
                    // {"status":"2","msg":"m"} gives [{status=2, msg=m}].
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("status", jsonObject.optString("status"));
                    map.put("msg", jsonObject.optString("msg"));
                    maps.add(map);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return maps;
    }
}
