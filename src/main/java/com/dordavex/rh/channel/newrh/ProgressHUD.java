/*
 * Builds and shows a dialog with no title that holds only a ProgressBar. The caller keeps the
 * returned dialog and must dismiss it.
 */
package com.dordavex.rh.channel.newrh;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** Login's busy dialog: a plain spinner. */
public class ProgressHUD extends Dialog {
    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context) {
        ProgressHUD dialog = new ProgressHUD(context);
        // The window feature has to be requested before setContentView adds content, or the window
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and touches outside the dialog cannot close it, so only a dismiss call
        // removes it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
