/*
 * Shows the installed version name and offers to open a download link when the server reports a
 * newer version. initData reads the app's own PackageInfo, displays versionName and sends a
 * getSoft_app request. callBackSwitch parses the reply into Setting_DeletionBean and compares the
 * first entry's args4 with the installed version, using string2Int for both. If the server's
 * number is higher, a dialog offers to open the first entry's args3. packageInfo is set in
 * initData and read again in callBackSwitch, so the reply relies on initData having run first.
 */
package com.bm.cccar.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.pc.ioc.inject.InjectLayer;
import com.android.pc.ioc.internet.ResponseEntity;
import com.bm.cccar.R;
import com.bm.cccar.bean.Setting_DeletionBean;
import com.bm.cccar.finals.ChangCheng_Constant_Value;
import com.bm.cccar.netutils.HttpRequest;
import com.bm.cccar.until.GsonUtils;

import java.util.ArrayList;

/**
 * 应用程序版本
 */
@InjectLayer(value = R.layout.ac_app_version , isFull=false,parent = R.id.ll_body,isTitle = false)
public class AppVersionActivity extends _BaseActivity{

    private TextView tv_version;
    private PackageInfo packageInfo;
    private PackageManager packageManager;
    @Override
    public void initData() {
        super.initData();
        // Must run before tv_version is used, because it assigns that field.
        initView();
        get_title_top_left_bt().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppVersionActivity.this.finish();
            }
        });
        get_title_top_title().setText("版本介绍");

        packageManager = getPackageManager();
        try {
            // Looks up this app's own package; flag 0 asks for the basic record, which includes
            // versionName.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tv_version.setText(packageInfo.versionName);

        // The reply is routed to callBackSwitch under the getSoft_app key.
        HttpRequest.getSoft_app(ChangCheng_Constant_Value.getSoft_app,AppVersionActivity.this , callback, true);
    }

    private void initView(){
        tv_version = (TextView) findViewById(R.id.tv_version);
    }
    
    @Override
    protected void callBackSwitch(ResponseEntity r) {
        switch (r.getKey()) {
            case ChangCheng_Constant_Value.getSoft_app: {
                Setting_DeletionBean deletion_bean = GsonUtils.json2bean(r.getContentAsString(),
                        Setting_DeletionBean.class);
                // Only element 0 is read. Its args4 is the server version that gets compared, and
                // its args3 is the link that gets opened.
                final ArrayList<Setting_DeletionBean.Setting_DeletionBeaninfo> deletion_bean_info = deletion_bean.data;
                // Example: an installed "1.2" gives 1002000 and a server "1.2.1" gives 1002001, so
                // the dialog is shown; equal versions show nothing.
                int version = string2Int(packageInfo.versionName);
                if (version < string2Int(deletion_bean_info.get(0).args4)) {
                    View  dialogText = getLayoutInflater().inflate(R.layout.alert_dialog_text, null);
                    assert dialogText != null;
                    ((TextView)(dialogText.findViewById(R.id.dialog_text))).setText("有新版本需要更新吗？");
                    android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(context);
                    alertDialog.setView(dialogText);
                    alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_VIEW hands the parsed URI to whatever app handles it, such as
                            // a browser for an http link. The cancel button has a null listener,
                            // so it only dismisses the dialog.
                            Uri uri = Uri.parse(deletion_bean_info.get(0).args3);
                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(it);
                        }
                    }).setNegativeButton("取消", null);
                    alertDialog.show();

                }
                break;
            }
        }
    }

    /**
     * Turns a dotted version into an int, each part as three digits: "1.2.3" gives 1002003. Results
     * under 1000000 are multiplied by 1000, so "1.2" gives 1002000 and compares against three-part
     * versions, and "1.10" comes after "1.9". Null
     * or empty gives 0, and a non-digit part makes Integer.parseInt throw.
     */
    public int string2Int(String str) {
        int temp = 0;
        if (!"".equals(str)&&str!=null) {
            String[] split = str.split("\\.");
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < split.length; i++) {
                builder.append(String.format("%03d", Integer.parseInt(split[i])));
            }
            // Three parts give at most nine digits, which fit in an int. Four or more parts give
            // twelve digits or more, for example "001002003004", and then parseInt throws
            // NumberFormatException.
            temp = Integer.parseInt(builder.toString());
            if (temp < 1000000) {
                temp = 1000 * temp;
            }

        } else {
            temp = 0;
        }
        return temp;
    }
}
