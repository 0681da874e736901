/*
 * Shows a list of activities fetched from the server and opens a detail screen for the tapped row.
 * initData sets up the title bar and the list, then sends one activityList request. The response
 * comes back through the inherited callback into callBackSwitch, which appends the parsed rows to
 * maps and refreshes the adapter. The adapter and the row click listener both read maps by
 * position, so maps is the state they share, and it stays empty until that response arrives.
 */
package com.bm.cccar.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动中心
 */
@InjectLayer(value = R.layout.activity_centre_home , isFull=false,parent = R.id.ll_body,isTitle = false)
public class ActivityCentreHome extends _BaseActivity {
    private String sharestatues;
    private ListView lv_activity_centre_home_list;
    private ActivityCentreAdapter centreAdapter;
    /**
     * Rows parsed from the server, each a map of field name to value; rows are only appended here
     * and never removed, and the adapter and the click listener both index into this list by
     * position.
     */
    private List<Map<String,Object>> maps = new ArrayList<>();
    /**
     * Sent as the page argument of the list request; nothing in this class changes it.
     */
    private String pagenum = "0";
    @Override
    public void initData() {
        get_title_top_title().setText("活动中心");
        ImageView iv_title_top_left = get_title_top_left_bt();
        final ImageView iv_title_top_right = get_title_top_right_bt();
        iv_title_top_right.setImageResource(R.drawable.title_infor);
        // The button is hidden, so the click listener attached below can only fire if the view is
        // made visible elsewhere.
        iv_title_top_right.setVisibility(View.GONE);
        get_title_top_title().setText("活动中心");
        iv_title_top_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // With a network connection, a blank _id opens LoginActivity; otherwise the branch only
        // calls overridePendingTransition(0,0). Without a connection it shows the net_no toast.
        iv_title_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getNetState()){
                    if(myapp._id.equals("")){
                        startActivity(new Intent(ActivityCentreHome.this, LoginActivity.class));
                    }else {
                        overridePendingTransition(0,0);
                    }
                }else{
                    showtoast(getResources().getString(R.string.net_no));
                }
            }
        });
        lv_activity_centre_home_list  = (ListView) findViewById(R.id.lv_activity_centre_home_list);
        centreAdapter = new ActivityCentreAdapter(ActivityCentreHome.this);
        lv_activity_centre_home_list.setAdapter(centreAdapter);
        String type;
        // The member level picks the list type sent to the server: level "0" sends "2", and any
        // other level sends "1".
        if(myapp._memberLevel.equals("0")){
            type="2";
        }else{
            type="1";
        }
        // The request is keyed by ChangCheng_Constant_Value.activityList, and callBackSwitch
        // matches on that key to handle the reply.
        HttpRequest.activityList(ChangCheng_Constant_Value.activityList,ActivityCentreHome.this,callback,false, pagenum, type);
        lv_activity_centre_home_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ActivityCentreHome.this,ActionCenterActivity.class);
                intent.putExtra("aid",maps.get(i).get("aid").toString());
                intent.putExtra("id",maps.get(i).get("id").toString());
                intent.putExtra("activity_share",maps.get(i).get("activity_share").toString());
                intent.putExtra("is_show",maps.get(i).get("is_show").toString());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void callBackSwitch(ResponseEntity r) {
        Log.i("json", r.getContentAsString());
        switch (r.getKey()) {
            case ChangCheng_Constant_Value.activityList: {
                // addAll appends rather than replaces, so a second response for the same key adds
                // its rows after the existing ones. notifyDataSetChanged then makes the ListView
                // read maps again.
                maps.addAll(JsonHandler.activityList(r.getContentAsString()));
                centreAdapter.notifyDataSetChanged();
            }
            break;
        }

    }

    //活动中心列表适配器
    public class ActivityCentreAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;

        public ActivityCentreAdapter(Context context) {
            this.layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return maps.size();
        }

        @Override
        public Object getItem(int i) {
            return maps.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id comes from the row map's hashCode, so two rows with equal contents get the
            // same id.
            return maps.get(i).hashCode();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row view is inflated only when there is none to recycle; the two child lookups
            // are cached in a ViewHolder kept as the view's tag, so recycled rows skip
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_activity_centre_home, null);
                holder.iv_item_activity_center_home_logo = (ImageView) convertView.findViewById(R.id.iv_item_activity_center_home_logo);
                holder.tv_item_activity_center_home_name = (TextView) convertView.findViewById(R.id.tv_item_activity_center_home_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_item_activity_center_home_name.setText(maps.get(position).get("activity_name").toString());
            // An image load starts only when "images" is non-empty; its value is appended to a
            // fixed host path to build the URL.
            if(!TextUtils.isEmpty(maps.get(position).get("images").toString())){
                ImageLoader.getInstance().displayImage("http://images.example:8080/app"+maps.get(position).get("images").toString(),holder.iv_item_activity_center_home_logo);
            }
            return convertView;
        }
    }

    /**
     * Holds the two child views of one row so that getView can reuse them.
     */
    class ViewHolder {

        ImageView iv_item_activity_center_home_logo;
        TextView tv_item_activity_center_home_name;
    }
}
