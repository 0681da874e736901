package com.bm.cccar.bean;

import java.util.ArrayList;

/**
 * app版本更新存放的Bean
 * id -- id
 * name -- 版本类型
 * photo -- 版本描述
 * address -- apk路径
 * introduction -- 更新内容
 * clickNum -- 权限控制(0是普通、1是强制更新)
 * isRelease -- 是否发布(0是隐藏、1是发布)
 * version -- 版本号
 *
 */
public class Setting_AppBean {
	public String status;
	public ArrayList<Setting_AppBeanInfo> data;

	public class Setting_AppBeanInfo {
		public String id;
		public String name;
		public String photo;
		public String address;
		public String introduction;
		/**
		 * clickNum and isRelease are Strings, so test them with equals("1") rather than numeric
		 * comparison.
		 */
		public String clickNum;
		public String isRelease;
		public String version;
	}
}
