package com.bm.cccar.until;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项相关，使用前先调用 initShare
 *
 */
public class SampleSetting
{
    SharedPreferences News;

    public void initShare(Context context)
    {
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
        News.edit().putString(newsTypeOne, type).commit();
    }

    public String getNewsTypeOne()
    {
        String type = News.getString(newsTypeOne, "");
        return type;
    }

    public void setNewsTypeTow(String type)
    {
        News.edit().putString(newsTypeTow, type).commit();
    }

    public String getNewsTypeTow()
    {
        String type = News.getString(newsTypeTow, "");
        return type;
    }

    public void setNewsList(String value)
    {
        News.edit().putString(NewsList, value).commit();
    }

    public String getNewsList()
    {
        String type = News.getString(NewsList, "");
        return type;
    }

    public void setIsDownNewsList(boolean value)
    {
        News.edit().putBoolean(isDownNewsList, value).commit();
    }

    public boolean getIsDownNewsList()
    {
        boolean type = News.getBoolean(isDownNewsList, false);
        return type;
    }

    public void setisDowningNews(boolean value)
    {
        News.edit().putBoolean(isDowningNews, value).commit();
    }

    public boolean getisDowningNews()
    {
        boolean type = News.getBoolean(isDowningNews, false);
        return type;
    }
    
    public void setisSetLight(boolean value)
    {
        News.edit().putBoolean(isSetLight, value).commit();
    }
    
    public boolean getisSetLight()
    {
        boolean type = News.getBoolean(isSetLight, false);
        return type;
    }
    
    public void setfontSize(int size)
    {
        News.edit().putInt(fontSize, size).commit();
    }
    
    public int getfontSize()
    {
        int type = News.getInt(fontSize, 0);
        return type;
    }
    
    public void setMessage(String message)
    {
        News.edit().putString(Message, message).commit();
    }
    
    public String getMessage()
    {
        String type = News.getString(Message, "");
        return type;
    }

    public void setcommentNum(String commentNum)
    {
        News.edit().putString(this.commentNum, commentNum).commit();
    }
    
    public String getcommentNum()
    {
        String type = News.getString(commentNum, "");
        return type;
    }
    
    public void setZanNum(String zanNum)
    {
        News.edit().putString(ZanNum, zanNum).commit();
    }
    
    public String getZanNum()
    {
        String type = News.getString(ZanNum, "");
        return type;
    }

    public void setmemberLevel(String memberLevel)
    {
        News.edit().putString(this.memberLevel, memberLevel).commit();
    }
    
    public String getmemberLevel()
    {
        String type = News.getString(this.memberLevel, "");
        return type;
    }
}
