package com.bm.cccar.bean;

import java.util.ArrayList;

/**拒绝app意见 存放的Bean
 * id -- id
 * content -- 拒绝文本
 * args1 -- 保留参数1（用户id）
 * args2 -- 保留参数2（回复时间）
 * args3 -- 保留参数3
 * args4 -- 保留参数4
 *
 */
public class Setting_DeletionBean {
	public String status;
	public ArrayList<Setting_DeletionBeaninfo> data;

	public class Setting_DeletionBeaninfo{
		/**
		 * Fields are public and mutable, so any holder of the bean can overwrite them.
		 */
		public  String id;
		public  String content;
		public  String args1;
		public  String args2;
		public  String args3;
		public  String args4;
	}
}
