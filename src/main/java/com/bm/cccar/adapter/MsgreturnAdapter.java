/*
 * Shows feedback messages in an expandable list. Each group is a map whose "content" and
 * "createTime" values fill the header row, and each group's children come from the list at the
 * same index of childlist. Both row types reuse convertView through holder objects stored in the
 * view tag. The group's image swaps between two drawables to show expansion, and child rows blank
 * any field that equals the "无反馈" placeholder.
 */
package com.bm.cccar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.cccar.R;
import com.bm.cccar.bean.fankuibean;

import java.util.List;
import java.util.Map;

public class MsgreturnAdapter extends BaseExpandableListAdapter {
    private List<Map<String, Object>> grouplist;
    /**
     * Parallel to grouplist: it needs one list, possibly empty, per group, in the same order.
     */
    private List<List<fankuibean>> childlist;
    private Context context;

    public MsgreturnAdapter(Context context, List<Map<String, Object>> grouplist,
                            List<List<fankuibean>> childlist) {
        this.context = context;
        this.grouplist = grouplist;
        this.childlist = childlist;
    }

    @Override
    public int getGroupCount() {
        return grouplist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childlist.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grouplist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Yields the bean, or a boxed Integer 0 when the inner list or the entry is null.
        return childlist.get(groupPosition)!=null
                && childlist.get(groupPosition).get(childPosition)!=null
                ?childlist.get(groupPosition).get(childPosition):0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // A new row is inflated and its views are cached in the tag only when nothing is recycled;
        // a recycled row already carries its GroupViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.msg_return, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.ly_my_msg_show = (LinearLayout) convertView.findViewById(R.id.msg_show);
            groupViewHolder.tv_my_msg_head = (TextView) convertView
                    .findViewById(R.id.msg_head);
            groupViewHolder.tv_my_msg_date = (TextView) convertView.findViewById(R.id.msg_date);
            groupViewHolder.im_msg = (ImageView) convertView.findViewById(R.id.im_msg);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // toString is called on both values, so every group map needs non-null "content" and
        // "createTime".
        groupViewHolder.tv_my_msg_head.setText(grouplist.get(groupPosition).get("content").toString());
        groupViewHolder.tv_my_msg_date.setText(grouplist.get(groupPosition).get("createTime").toString());

        // The icon is set on every bind, since a recycled header may come from a group in the
        // other state.
        if (isExpanded) {
            groupViewHolder.im_msg.setImageResource(R.drawable.rectangle);

        } else {
            groupViewHolder.im_msg.setImageResource(R.drawable.rounded);

        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        childViewHolder childholder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.msg_child, null);
            childholder = new childViewHolder();
            childholder.msg_content = (TextView) convertView.findViewById(R.id.tv_msg);
            childholder.meg = (TextView) convertView.findViewById(R.id.meg);
            childholder.date = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(childholder);
        } else {
            childholder = (childViewHolder) convertView.getTag();
        }
        // Only a null entry hides the row: "".equals is false for anything that is not a String,
        // so a bean never matches it.
        if (childlist.get(groupPosition).get(childPosition) != null
                && !"".equals(childlist.get(groupPosition).get(childPosition))) {
            // Reset to VISIBLE because a recycled child view may have been set GONE for an earlier
            // null entry.
            convertView.setVisibility(View.VISIBLE);
            // Each of the three fields is checked on its own: "无反馈" becomes empty text, and any
            // other value is shown as is.
            if("无反馈".equals(childlist.get(groupPosition).get(childPosition).getReply())){
                childholder.msg_content.setText("");
            }else{
                childholder.msg_content.setText(childlist.get(groupPosition).get(childPosition).getReply());
            }
            if("无反馈".equals(childlist.get(groupPosition).get(childPosition).getUserName())){
                childholder.meg.setText("");
            }else{
                childholder.meg.setText(childlist.get(groupPosition).get(childPosition).getUserName());
            }
            if("无反馈".equals(childlist.get(groupPosition).get(childPosition).getUpdateTime())){
                childholder.date.setText("");
            }else{
                childholder.date.setText(childlist.get(groupPosition).get(childPosition).getUpdateTime());
            }

        } else {
            convertView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are display-only; the list treats them as not selectable.
        return false;
    }

    /**
     * Caches the header's views so a recycled row skips the findViewById lookups.
     */
    class GroupViewHolder {
        LinearLayout ly_my_msg_show;
        private ImageView im_msg;
        private TextView tv_my_msg_date, tv_my_msg_head, tv_my_msg_content;
    }

    class childViewHolder {
        TextView meg;
        TextView msg_content;
        TextView date;

    }
}
