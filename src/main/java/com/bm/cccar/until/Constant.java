/*
 * Holds app-wide string constants: a base URL and two image-related names.
 */
package com.bm.cccar.until;

public class Constant
{

    public static final String BASE_URL = "http://news.sina.com.cn/";

    public static final String IMAGE_URL = "image";

    public static final String IMAGE_URL_ALL = "images";

}
