/*
 * Holds a base request address and two image folder names as string constants.
 */
package com.bm.cccar.finals;

public class Constant {
	/** 网络请求基本路径 */
	public static final String BASE_URL = "http://news.sina.com.cn/";

	/** 静态图像存放地址 */
	public static final String IMAGE_URL = "image";
	/** 静态图像存放地址后面 */
	public static final String IMAGE_URL_ALL = "images";
}
