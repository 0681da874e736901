/*
 * Holds status, msg, a pageMap kept as a plain String and one Personal_InfoBean_info record. The
 * record has identity fields (id, jobNumber, phone, name, nickname), account fields, spare args1
 * to args4, and sex, signature and pager. Each field is private, with a getter that returns null
 * until the field is filled.
 */
package com.bm.cccar.bean;

public class Personal_InfoBean {
	private String status;
	private String msg;
	private Personal_InfoBean_info data;
	/**
	 * Here pageMap is a String, not a PageMap object as in the paged list beans, so it cannot be
	 * read through getPageTotal or getPageNum.
	 */
	private String pageMap;
	public String getStatus() {
		return status;
	}
	public String getMsg() {
		return msg;
	}
	public Personal_InfoBean_info getData() {
		return data;
	}
	public String getPageMap() {
		return pageMap;
	}

	/**
	 * Has the same field names as Logbean.Data, but here every field is private and read through
	 * getters. The two types are unrelated, so moving data between them means copying field by
	 * field.
	 */
	public class Personal_InfoBean_info{
		private String id;
		private String jobNumber;
		private String phone;
		private String name;
		private String nickname;
		
		private String regTime;//注册时间
		private String memberLevel;//头像
		private String position;//偏移量
		private String state;//状态
		private String remarks;//备注
		private String args1;//保留参数1
		private String args2;//保留参数2
		
		private String args3;//保留参数3
		private String args4;//保留参数4
		private String sex;
		private String signature;
		private String pager;

		public String getId() {
			return id;
		}

		public String getJobNumber() {
			return jobNumber;
		}

		public String getPhone() {
			return phone;
		}

		public String getName() {
			return name;
		}

		public String getNickname() {
			return nickname;
		}

		public String getRegTime() {
			return regTime;
		}

		public String getMemberLevel() {
			return memberLevel;
		}

		public String getPosition() {
			return position;
		}

		public String getState() {
			return state;
		}

		public String getRemarks() {
			return remarks;
		}

		public String getArgs1() {
			return args1;
		}

		public String getArgs2() {
			return args2;
		}

		public String getArgs3() {
			return args3;
		}

		public String getArgs4() {
			return args4;
		}

		public String getSex() {
			return sex;
		}

		public String getSignature() {
			return signature;
		}

		public String getPager() {
			return pager;
		}

	}
}
