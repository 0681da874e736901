/*
 * A dialog showing a layout with camera, picture and cancel rows, built through the nested
 * Builder. The Builder stores three click listeners. create() inflates the layout, attaches it to
 * a dialog using the Dialog style, and wires each row to its listener. Each listener must be set
 * before its row is tapped, because the row handlers call it without a null check.
 */
package com.bm.cccar.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bm.cccar.R;

// 公用对话框
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private Context context;
        private DialogInterface.OnClickListener clickListener1;
        private DialogInterface.OnClickListener clickListener2;
        private DialogInterface.OnClickListener clickListener3;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The setters return the builder, so calls can be chained before create().
         */
        public Builder setclickListener1(DialogInterface.OnClickListener listener) {
            this.clickListener1 = listener;
            return this;
        }

        public Builder setclickListener2(DialogInterface.OnClickListener listener) {
            this.clickListener2 = listener;
            return this;
        }

        public Builder setclickListener3(DialogInterface.OnClickListener listener) {
            this.clickListener3 = listener;
            return this;
        }

        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Touching outside the dialog does not close it, so a listener has to dismiss it when
            // a row is chosen.
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.addpic_popwnd, null);
            // The row lookups below cast to RelativeLayout, so the rl_camera, rl_picture and
            // rl_cancel ids must be RelativeLayouts in this layout.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout) layout.findViewById(R.id.rl_camera))
                    .setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            // All three rows pass BUTTON_POSITIVE as the "which" argument. A
                            // listener can't tell the rows apart by that value; only the slot it
                            // was set in tells them apart.
                            clickListener1.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                    });

            ((RelativeLayout) layout.findViewById(R.id.rl_picture))
                    .setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            clickListener2.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                    });

            ((RelativeLayout) layout.findViewById(R.id.rl_cancel))
                    .setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            clickListener3.onClick(dialog, Dialog.BUTTON_POSITIVE);
                        }
                    });
            // This replaces the content added above with the same layout view, so the window shows
            // it once.
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
