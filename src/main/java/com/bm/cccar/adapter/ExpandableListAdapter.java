/*
 * Backs a two-level expandable menu. Each entry of oneData is a group row, and the children of
 * group i are the list stored under key i in the map at index i of dataList. Group rows are
 * inflated fresh on every call and kept in viewList by position, so an expanded group can recolor
 * the bottom divider of the row drawn for the group above it. The group icon is picked by matching
 * the group's aName against fixed names, in a pressed or normal variant depending on expansion.
 * Child rows are plain TextViews built in code and indented by a ninth of the screen width.
 */
package com.bm.cccar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.cccar.R;
import com.bm.cccar.bean.Classifytwobean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    /**
     * Only used to derive the child rows' left padding in getGenericView.
     */
    private int screenWidth;
    private String TAG = "ExpandableListAdapter";
    private Context context;
    /**
     * Parallel to imgGroupsPress: index k is the same group's collapsed-state icon, and the aName
     * branches in getGroupView choose k.
     */
    private int[] imgGroupsNormal = {R.drawable.qiyein, R.drawable.meitiin, R.drawable.shenghuoin,
            R.drawable.searchin,R.drawable.huoin,R.drawable.chongin,R.drawable.shapein};
    private int[] imgGroupsPress = {R.drawable.qiyeon, R.drawable.meition,R.drawable.shenghuoon,R.drawable.searchon,
            R.drawable.huoon,R.drawable.chongon,R.drawable.shapeon};
    /**
     * Index i must hold a map with key i, because getChildrenCount, getChild and getChildView all
     * use groupPosition as both the list index and the map key.
     */
    private ArrayList<Map<Integer,List<Classifytwobean.Data>>> dataList;
    private List<Classifytwobean.Data> oneData;
    /**
     * Holds the last row inflated for each group position. A group's entry is replaced whenever
     * that group is redrawn.
     */
    private Map<Integer, LinearLayout> viewList = new HashMap<Integer, LinearLayout>();
    public ExpandableListAdapter(Context context, List<Classifytwobean.Data> oneData,
                                 ArrayList<Map<Integer,List<Classifytwobean.Data>>> dataList, int screenWidth) {
        super();
        this.context = context;
        this.dataList = dataList;
        this.oneData = oneData;
        this.screenWidth = screenWidth;

    }

    @Override
    public int getGroupCount() {
        return oneData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires the map at index groupPosition to contain key groupPosition. An empty list
        // gives a group that expands to nothing.
        return dataList.get(groupPosition).get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return oneData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Yields the child bean, or a boxed Integer 0 when that entry is null, so a caller must
        // check the type before casting.
        return dataList.get(groupPosition)!=null
                && dataList.get(groupPosition).get(groupPosition).get(childPosition)!=null
                ?dataList.get(groupPosition).get(groupPosition).get(childPosition):0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Reports stable ids although both id methods return plain positions, so an id names a slot,
     * not a particular bean.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup viewGroup) {
        LinearLayout linearView;
        // convertView is not reused. A new row is inflated on each call, so each viewList entry is
        // a distinct, freshly built row.
        linearView = (LinearLayout) View.inflate(context, R.layout.item_expandable_parent, null);
        // The latest row of each group is kept by its position, for the groupPosition-1 lookup
        // below.
        viewList.put(groupPosition, linearView);
        TextView parentTextView = (TextView) linearView.findViewById(R.id.tv_item_parent);
        View v_group_up = linearView.findViewById(R.id.v_group_up);
        View v_group_down = linearView.findViewById(R.id.v_group_down);
        parentTextView.setText(oneData.get(groupPosition).aName);
        ImageView parentView = (ImageView) linearView.findViewById(R.id.iv_item_parent);
        // Expanded state uses the pressed icon and mine_red text. 夜间模式 and 日间模式 share icon index
        // 6, and any other unknown name falls back to index 0; e.g. aName "活动中心" selects
        // imgGroupsPress[4].
        if(isExpanded) {
            if ("企业新闻".equals(oneData.get(groupPosition).aName)) {
                parentView.setBackgroundResource(imgGroupsPress[0]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.mine_red));
            } else if ("媒体播报".equals(oneData.get(groupPosition).aName)) {
                parentView.setBackgroundResource(imgGroupsPress[1]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.mine_red));
            }else if("生活百科".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsPress[2]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.mine_red));
            }else if("搜索".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsPress[3]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.mine_red));
            }else if("活动中心".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsPress[4]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.mine_red));
            }else if("限行信息".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsPress[5]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.mine_red));
            }else if("夜间模式".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsPress[6]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.mine_red));
            }else if("日间模式".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsPress[6]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.mine_red));
            }else{
                parentView.setBackgroundResource(imgGroupsPress[0]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.mine_red));
            }
            // Highlight lines go above and below the expanded group. Group 0 uses its own top
            // divider; any other group recolors the bottom divider of the row stored for
            // groupPosition-1, which must already be in viewList.
            if(groupPosition==0){
                v_group_up.setVisibility(View.VISIBLE);
                v_group_up.setBackgroundResource(R.drawable.line_selet_backgroud);
            }else{
                viewList.get(groupPosition-1).findViewById(R.id.v_group_down)
                        .setBackgroundResource(R.drawable.line_selet_backgroud);
            }
            v_group_down.setBackgroundResource(R.drawable.line_selet_backgroud);

        }else{
            parentTextView.setTextColor(Color.BLACK);
            // Collapsed state mirrors the expanded branches, with imgGroupsNormal and black text.
            if ("企业新闻".equals(oneData.get(groupPosition).aName)) {
                parentView.setBackgroundResource(imgGroupsNormal[0]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.black));
            } else if ("媒体播报".equals(oneData.get(groupPosition).aName)) {
                parentView.setBackgroundResource(imgGroupsNormal[1]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.black));
            }else if("生活百科".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsNormal[2]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.black));
            }else if("搜索".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsNormal[3]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.black));
            }else if("活动中心".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsNormal[4]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.black));
            }else if("限行信息".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsNormal[5]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.black));
            }else if("夜间模式".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsNormal[6]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.black));
            }else if("日间模式".equals(oneData.get(groupPosition).aName)){
                parentView.setBackgroundResource(imgGroupsNormal[6]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.black));
            }else{
                parentView.setBackgroundResource(imgGroupsNormal[0]);
                parentTextView.setTextColor(context.getResources().getColor(R.color.black));
            }
            if(groupPosition==0){
                v_group_up.setVisibility(View.VISIBLE);
            }
            // Only this row's bottom divider is set back to the plain line. The row above is not
            // touched here; its divider is whatever its own last draw set.
            v_group_down.setBackgroundResource(R.drawable.line_backgroud);
        }

        return linearView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup viewGroup) {
        // Builds a new TextView on each call rather than reusing convertView.
        TextView textView = getGenericView();
        // The cast requires dataList to hold HashMap instances. As elsewhere, the list is read
        // under key groupPosition.
        HashMap<Integer, List<Classifytwobean.Data>> map = (HashMap<Integer, List<Classifytwobean.Data>>) dataList
                .get(groupPosition);
        Classifytwobean.Data data = map.get(groupPosition).get(childPosition);
        textView.setText(data.bName);
        // This is 18sp, since setTextSize(float) uses scaled-pixel units.
        textView.setTextSize(18);
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shared factory for child rows: wrap-content size, gray text, vertically centered and left
     * aligned.
     */
    public TextView getGenericView() {
        // Layout parameters for the ExpandableListView
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setLayoutParams(lp);
        // Center the text vertically
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setTextColor(Color.GRAY);
        // Set the text starting position
        textView.setPadding(screenWidth / 9, 0, 0, 0);
        return textView;
    }
}
