package com.bm.cccar.newac;

import com.bm.cccar.bean.ForumFeedbackListBean;

/** A feedback row under a post, as ForumFeedAdapter shows it: the same fields as the feedback list's Feedback. */
public class ForumFBBean {
	public static class ForumFBItemBean extends ForumFeedbackListBean.FeedbackItemBean.Feedback {
	}
}
