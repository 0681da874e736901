package com.bm.cccar.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 定义一个抽象接口，接口方法对应一个URL
 *
 */
public interface ApiService {
    /**文件下载**/
    @GET
    Observable<ResponseBody> downLoadImage(@Url String fileUrl);
}
