package com.pribetec.jialeds;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * 各种弹出框类
 */
public class DialogHelper {

	  // 获得对话框
    private static Dialog dialog;

    /**
     * @Description: 显示半透明Progress对话框
     * @param mActivity
     *            当前活动
     * @param type
     *            Progress对话框类型
     */
    @SuppressLint("InflateParams")
    public static void ShowMyDialog(Activity mActivity, ConstValues.DialogType type) {
        // Only one dialog is tracked, so a new wait dialog is skipped while any dialog shows;
        // other types do nothing here.
        if (IsDialogShowing() == false) {
            // Exceptions from building or showing are swallowed, so a failure leaves no dialog and
            // reports nothing.
            try {
                if (type.equals(ConstValues.DialogType.wait)) {
                    creatDialog(mActivity, type, null, null, null);
                    showDialog();

                    // 超时后自动关闭仍在显示的对话框
                    final Dialog waitDialog = dialog;
                    Runnable run = new Runnable() {
                        // Closes the wait dialog it was set for, whichever dialog is current by then.
                        public void run() {
                            if (waitDialog.isShowing()) {
                                waitDialog.dismiss();
                            }
                        }
                    };
                    // new Handler() binds to the calling thread's Looper, so this must be called
                    // on a Looper thread such as the main thread.
                    new Handler().postDelayed(run, 10000);// 这里设置提示为显示10秒钟
                }
            }

            catch (Exception ex) {

            }
        }
    }

    /**
     * @Description: 显示对话框
     */
    private static void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * @Description: 显示提示，对话框
     * @param mContext
     *            上下文
     * @param type
     *            对话框类型
     * @param sureListener
     *            确定事件监听器
     * @param message
     *            提示文字
     */
    public static void ShowMyDialog(Context mContext, ConstValues.DialogType type,
                                    android.content.DialogInterface.OnClickListener sureListener, String message) {
        // The sure type skips the showing check, so it shows over a dialog that shows.
        if (type.equals(ConstValues.DialogType.sure) || IsDialogShowing() == false) {
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CloseDialog();
                }
            };
            creatDialog(mContext, type, sureListener, cancelListener, message);
            showDialog();
        }
    }

    /**
     * @Description: 关闭对话框
     */
    public static void CloseDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * @Description: 创建对话框
     * @param mContext
     *            显示对话框的环境
     * @param type
     *            对话框类型
     * @param sureOnClickListener
     *            点击确定事件
     * @param cancelOnClickListener
     *            点击取消事件
     * @param message
     */
    @SuppressLint({"InflateParams","NewApi"})
    private static void creatDialog(Context mContext, ConstValues.DialogType type,
                                    DialogInterface.OnClickListener sureOnClickListener,
                                    DialogInterface.OnClickListener cancelOnClickListener, String message) {
        if (type.equals(ConstValues.DialogType.wait)) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt, null);
            ImageView progress = view.findViewById(R.id.progressBackground);
            ImageView fresh = view.findViewById(R.id.progressFresh);
            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_progress);
            fresh.startAnimation(operatingAnim);
            // Size 0 with UNSPECIFIED lets the image report its natural size, which then sizes the
            // window.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            progress.measure(w, h);
            int height = progress.getMeasuredHeight();
            int width = progress.getMeasuredWidth();

            // The field is replaced without dismissing the previous instance, so callers check
            // IsDialogShowing first.
            dialog = new Dialog(mContext, R.style.Translucent_NoTitle);
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(width, height);
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = width;
            attributes.height = height;
            // Zero offsets keep the window at its gravity position.
            attributes.x = 0;
            attributes.y = 0;
            dialog.getWindow().setAttributes(attributes);
            dialog.addContentView(view, params);
            // Back cannot cancel it by default; the key listener below closes it instead.
            dialog.setCancelable(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Runs for both key down and key up; repeat count 0 skips auto-repeats of a
                    // held key. It closes this dialog, which a sure prompt may have replaced in
                    // the shared field.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                    }
                    // Not consuming the key lets default handling run, which does nothing because
                    // the dialog is not cancelable.
                    return false;
                }
            });
        } else {
            dialog = new AlertDialog.Builder(mContext).setMessage(message)
                    .setPositiveButton(android.R.string.ok, sureOnClickListener)
                    .setNegativeButton(android.R.string.cancel, cancelOnClickListener).create();
        }
        // Drops a closed dialog, so the field keeps no activity alive.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface closed) {
                if (dialog == closed) {
                    dialog = null;
                }
            }
        });
    }

    /**
     * @Description: 对话框是否打开
     * @return 对话框是否打开
     */
    public static boolean IsDialogShowing() {
        // Null until a dialog is created, and again once it closes.
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }
}
