/*
 * Shows traffic-restriction text for today's date. On open it requests a list of categories. The
 * reply fills datas, shows the first title in the selector and requests the text for it. Tapping
 * the selector opens a dialog built from datas, and a pick sends the same request for that title.
 * Text replies with status "0" are shown; any other status clears the text and shows the server's
 * msg. datas stays null until the category list has arrived.
 */
package com.bm.cccar.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.netutils.JsonHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same injection as the other screens: fg_xianxing goes into ll_body with no separate title.
 */
@InjectLayer(value = R.layout.fg_xianxing, isTitle = false, isFull = false, parent = R.id.ll_body)
public class XianxingActivity extends _BaseActivity {


    private TextView xiantv;
    /**
     * Today's date in yyyy-MM-dd form, fixed once in initData, so later picks still send the date
     * the screen was opened.
     */
    private String str;
    private TextView xianspinner;
    /**
     * Category titles in server order; a dialog position maps straight to an index here.
     */
    private String[] datas;
    private ArrayAdapter<String> arrayAdapter = null;

    @Override
    public void initData() {
        ImageView left = get_title_top_left_bt();
        ImageView iv_title_top_right = get_title_top_right_bt();
        iv_title_top_right.setImageResource(R.drawable.title_infor);
        get_title_top_title().setText("限行信息");
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_title_top_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getNetState()) {
                    if (myapp._id.equals("")) {
                        startActivity(new Intent(XianxingActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(XianxingActivity.this, Personal_CenterActivity.class));
                        overridePendingTransition(0, 0);
                    }
                } else {
                    showtoast(getResources().getString(R.string.net_no));
                }
            }
        });

        xiantv = (TextView) findViewById(R.id.xiantv);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        str = formatter.format(curDate);

        xiantv = (TextView) findViewById(R.id.xiantv);
        // Forces the text view to the full screen width stored on myapp, with height following the
        // content.
        xiantv.setLayoutParams(new LinearLayout.LayoutParams(myapp.screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        xianspinner = (TextView) findViewById(R.id.xianspinner);
        xianspinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelect();
            }
        });
        HttpRequest.getxianlist(ChangCheng_Constant_Value.getxianlist, context, callback, false);
    }


    protected void onSelect() {

        // Each pick updates the selector label and sends a request with the chosen title and
        // today's date; the reply arrives under the xinxingvalue key.
        new AlertDialog.Builder(this).setItems(datas, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                xianspinner.setText(datas[which]);
                HttpRequest.setxianxing(ChangCheng_Constant_Value.xinxingvalue, XianxingActivity.this, callback, true, str, datas[which]);

            }
        })
                .show();


    }

    @Override
    protected void callBackSwitch(ResponseEntity r) {
        // Unlike WeatherActivity, the cases here run before the base class sees the response.
        switch (r.getKey()) {
            case ChangCheng_Constant_Value.xinxingvalue:
                try {
                    JSONObject object = new JSONObject(r.getContentAsString());
                    String status = object.getString("status");
                    if ("0".equals(status)) {
                        Log.i("限行", r.getContentAsString() + "");
                        List<Map<String, Object>> commentlist = JsonHandler
                                .xianxingjson(r.getContentAsString());
                        StringBuffer buffer = new StringBuffer();
                        // Entries are joined with no separator, e.g. contents "A" and "B" give
                        // "AB". An entry without "content" appends the text "null".
                        for (int i = 0; i < commentlist.size(); i++) {
                            buffer.append(commentlist.get(i).get("content"));
                        }
                        String data = buffer.toString();
                        // Two leading tabs indent the first line of the joined text.
                        xiantv.setText("\t\t"+buffer);
                    } else {
                        xiantv.setText("");
                        this.showtoast(object.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ChangCheng_Constant_Value.getxianlist:
                Log.i("限行分类", r.getContentAsString());
                List<Map<String, Object>> typelist = JsonHandler
                        .getxianlist(r.getContentAsString());

                // Each map must carry a "title" value; a missing one makes toString throw.
                datas = new String[typelist.size()];
                for (int m = 0; m < typelist.size(); m++) {
                    datas[m] = typelist.get(m).get("title").toString();
                }

                arrayAdapter = new ArrayAdapter<String>(
                        XianxingActivity.this,
                        android.R.layout.simple_spinner_item, datas);
                arrayAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                // An empty list leaves the selector text unchanged and sends no request.
                if (datas.length > 0) {
                    xianspinner.setText(datas[0]);

                    HttpRequest.setxianxing(ChangCheng_Constant_Value.xinxingvalue, XianxingActivity.this, callback, true, str, datas[0]);

                }

                break;
          }
        super.callBackSwitch(r);
    }
}
