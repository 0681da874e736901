/* Stand-in for the ioc library's image downloader: the app only declares a field of this type. */
package com.android.pc.ioc.image;

public class ImageDownloader {
}
