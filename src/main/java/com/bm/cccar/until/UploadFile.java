/*
 * Uploads form fields and files to a server as a multipart HTTP/1.1 POST using Apache HttpClient.
 * postFile sends one file under the part name file, and postFile2 sends any number under
 * imagefiles; both add every NameValuePair first as a UTF-8 text part. Each returns a map that
 * always holds msg and isSuccess: a 200 reply gives true and the response body, any other status
 * gives false and an empty string, and an exception before the status is read gives false and mmm,
 * so callers can tell a failed request from a rejected one by msg.
 */
package com.bm.cccar.until;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class UploadFile
{
    private static Log log;

    /**
     * 功能:上传文件 String path：本地文件绝对路径，可以添加其他参数
     * 返回 Map: msg 为服务器回复的字符串, isSuccess 为是否发送成功
     */
    public static Map<String, Object> postFile(List<NameValuePair> params,
            String path, String urlServer)
    {
        Log.i("===", "postFile Before params = " + params);
        Log.i("===", "postFile Before path = " + path);
        Log.i("===", "postFile Before urlServer = " + urlServer);

        // key1 msg 收到回复的字符串
        // key2 isSuccess 是否发送成功
        Map<String, Object> retMap = new HashMap<String, Object>();

        // Stays as returned only when an exception stops the request before the status check.
        String msg = "mmm";
        boolean isSuccess = false;

        try
        {
            // A new client per call, shut down at the end of the try so its connections are
            // released.
            HttpClient httpclient = new DefaultHttpClient();
            httpclient.getParams()
                .setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                    HttpVersion.HTTP_1_1);// 设置访问协议

            HttpPost httppost = new HttpPost(urlServer);

            MultipartEntity mpEntity = new MultipartEntity(); // 文件传输

            // A null params list throws here and ends in the generic catch, giving isSuccess false
            // and msg mmm with no request sent.
            for (int i = 0; i < params.size(); i++)
            {
                NameValuePair pair = params.get(i);
                String paramsName = pair.getName();
                String paramsValue = pair.getValue();
                ContentBody contentBody = new StringBody(paramsValue,
                    Charset.forName("UTF-8"));
                mpEntity.addPart(paramsName, contentBody);
            }

            // Text parts are added first, in list order, then the one file part.
            File file = new File(path);
            ContentBody fileBody = new FileBody(file);
            mpEntity.addPart("file", fileBody);
            httppost.setEntity(mpEntity);
            Log.v("===",
                "executing request " + String.valueOf(httppost.getRequestLine()));
            // 发送
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity resEntity = response.getEntity();

            // The whole body is read before the status is checked, so it is consumed even when a
            // non-200 status then discards it.
            String resString = EntityUtils.toString(resEntity);
            Log.v("===", "server response = " + resString);

            StatusLine statusLine = response.getStatusLine();
            Log.v("===", "StatusLine = " + statusLine);
            // Only exactly 200 counts; a 201 or 204 reply yields isSuccess false and an empty msg.
            if (statusLine.getStatusCode() == HttpStatus.SC_OK)
            {
                isSuccess = true;
                msg = resString;
            }
            else
            {
                isSuccess = false;
                msg = "";
            }

            retMap.put("msg", msg);
            // isSuccess is autoboxed, so callers read it back from the Object map as a Boolean.
            retMap.put("isSuccess", isSuccess);

            httpclient.getConnectionManager()
                .shutdown();
        }

        catch (ClientProtocolException e)
        {
            e.printStackTrace(); // 记录日志
            retMap.put("isSuccess", isSuccess);
            retMap.put("msg", msg);
        }
        catch (IOException e)
        {
            e.printStackTrace(); // 记录日志
            retMap.put("isSuccess", isSuccess);
            retMap.put("msg", msg);
        }
        catch (Exception e)
        {
            e.printStackTrace(); // 记录日志
            retMap.put("isSuccess", isSuccess);
            retMap.put("msg", msg);
        }
        return retMap;
    }

    //上传一个或多个文件
    public static Map<String, Object> postFile2(List<NameValuePair> params,
            String path[], String urlServer)
    {
        Log.i("===", "postFile Before params = " + params);

        // path.toString() logs the array's type and hash, not its entries.
        if (path != null)
            Log.i("===", "postFile Before path = " + path.toString());

        Log.i("===", "postFile Before urlServer = " + urlServer);

        // key1 msg 收到回复的字符串
        // key2 isSuccess 是否发送成功
        Map<String, Object> retMap = new HashMap<String, Object>();

        String msg = "mmm";
        boolean isSuccess = false;

        try
        {
            HttpClient httpclient = new DefaultHttpClient();
            httpclient.getParams()
                .setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                    HttpVersion.HTTP_1_1);// 设置访问协议

            HttpPost httppost = new HttpPost(urlServer);

            MultipartEntity mpEntity = new MultipartEntity(); // 文件传输

            // As in postFile, a null params list lands in the generic catch.
            for (int i = 0; i < params.size(); i++)
            {
                NameValuePair pair = params.get(i);
                String paramsName = pair.getName();
                String paramsValue = pair.getValue();
                ContentBody contentBody = new StringBody(paramsValue,
                    Charset.forName("UTF-8"));
                mpEntity.addPart(paramsName, contentBody);
            }
            // A null path sends only the text parts.
            if (path != null)
            {
                for (int i = 0; i < path.length; i++)
                {
                    Log.i("upload file path is:", path[i]);
                    File file = new File(path[i]);
                    ContentBody fileBody = new FileBody(file);
                    // Every file reuses the part name imagefiles, so three paths give three
                    // same-named parts in array order.
                    mpEntity.addPart("imagefiles", fileBody);
                }
            }

            httppost.setEntity(mpEntity);
            Log.v("===",
                "executing request " + String.valueOf(httppost.getRequestLine()));
            // 发送
            HttpResponse response = httpclient.execute(httppost);
            // Response handling matches postFile: the body is read, then 200 alone counts as
            // success.
            HttpEntity resEntity = response.getEntity();

            String resString = EntityUtils.toString(resEntity);
            Log.v("===", "server response = " + resString);

            StatusLine statusLine = response.getStatusLine();
            Log.v("===", "StatusLine = " + statusLine);
            if (statusLine.getStatusCode() == HttpStatus.SC_OK)
            {
                isSuccess = true;
                msg = resString;
            }
            else
            {
                isSuccess = false;
                msg = "";
            }

            retMap.put("msg", msg);
            retMap.put("isSuccess", isSuccess);

            httpclient.getConnectionManager()
                .shutdown();
        }

        catch (ClientProtocolException e)
        {
            e.printStackTrace(); // 记录日志
            retMap.put("isSuccess", isSuccess);
            retMap.put("msg", msg);
        }
        catch (IOException e)
        {
            e.printStackTrace(); // 记录日志
            retMap.put("isSuccess", isSuccess);
            retMap.put("msg", msg);
        }
        catch (Exception e)
        {
            // Same fallback as postFile: isSuccess false and msg mmm unless the status was already
            // read.
            e.printStackTrace(); // 记录日志
            retMap.put("isSuccess", isSuccess);
            retMap.put("msg", msg);
        }
        return retMap;
    }
}
