/*
 * Wraps a private SharedPreferences file named News with typed getters and setters for news types,
 * list data, download flags, brightness, font size, messages, comment count and member level.
 * initShare must run first, since every accessor uses the News field it fills. Setters write one
 * key each and commit synchronously; getters fall back to an empty string, false or 0.
 */
package com.bm.cccar.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项相关，使用前先调用 initShare
 *
 */
public class SampleSetting
{
    /**
     * Null until initShare runs; any accessor called before then throws NullPointerException.
     */
    SharedPreferences News;

    public void initShare(Context context)
    {
        // Each call fetches the same named preferences file, so several SampleSetting instances
        // share the same stored values.
        News = context.getSharedPreferences("News", Context.MODE_PRIVATE);
    }

    private final String newsTypeOne = "newsTypeOne";

    private final String newsTypeTow = "newsTypeTow";

    private final String NewsList = "NewsList";

    private final String isDownNewsList = "isDownNewsList";

    private final String isSetLight = "isSetLight";

    private final String fontSize = "fontSize";

    private final String Message = "Message";

    private final String isDowningNews = "isDowningNews";

    private final String commentNum = "commentNum";
    // 点赞
    private final String ZanNum = "";
    // 等级
    private final String memberLevel = "memberLevel";

    public void setNewsTypeOne(String type)
    {
        // commit() writes to disk before returning and reports success as a boolean that is
        // ignored here.
        News.edit().putString(newsTypeOne, type).commit();
    }

    public String getNewsTypeOne()
    {
        return News.getString(newsTypeOne, "");
    }

    public void setNewsTypeTow(String type)
    {
        News.edit().putString(newsTypeTow, type).commit();
    }

    public String getNewsTypeTow()
    {
        return News.getString(newsTypeTow, "");
    }

    public void setNewsList(String value)
    {
        News.edit().putString(NewsList, value).commit();
    }

    public String getNewsList()
    {
        return News.getString(NewsList, "");
    }

    public void setIsDownNewsList(boolean value)
    {
        News.edit().putBoolean(isDownNewsList, value).commit();
    }

    public boolean getIsDownNewsList()
    {
        return News.getBoolean(isDownNewsList, false);
    }

    public void setisDowningNews(boolean value)
    {
        News.edit().putBoolean(isDowningNews, value).commit();
    }

    public boolean getisDowningNews()
    {
        return News.getBoolean(isDowningNews, false);
    }
    
    public void setisSetLight(boolean value)
    {
        News.edit().putBoolean(isSetLight, value).commit();
    }
    
    public boolean getisSetLight()
    {
        return News.getBoolean(isSetLight, false);
    }
    
    public void setfontSize(int size)
    {
        News.edit().putInt(fontSize, size).commit();
    }
    
    public int getfontSize()
    {
        // Returns 0 when no size was saved, so callers cannot tell an unset size from a stored 0.
        return News.getInt(fontSize, 0);
    }
    
    public void setMessage(String message)
    {
        News.edit().putString(Message, message).commit();
    }
    
    public String getMessage()
    {
        return News.getString(Message, "");
    }

    public void setcommentNum(String commentNum)
    {
        // this. is needed because the parameter shadows the key field; without it the value itself
        // would become the key.
        News.edit().putString(this.commentNum, commentNum).commit();
    }
    
    public String getcommentNum()
    {
        // No parameter shadows the field here, so commentNum is the key constant.
        return News.getString(commentNum, "");
    }
    
    public void setZanNum(String zanNum)
    {
        News.edit().putString(ZanNum, zanNum).commit();
    }
    
    public String getZanNum()
    {
        return News.getString(ZanNum, "");
    }

    public void setmemberLevel(String memberLevel)
    {
        News.edit().putString(this.memberLevel, memberLevel).commit();
    }
    
    public String getmemberLevel()
    {
        return News.getString(this.memberLevel, "");
    }
}
