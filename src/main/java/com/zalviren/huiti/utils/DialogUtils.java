/*
 * Builds the app's dialogs in code: stock AlertDialogs for confirm and hint prompts, bottom sheets
 * made of a vertical list of text rows, and a full-screen dialog around a caller's view. The sheet
 * dialogs share three helpers: sheet makes the white column with an optional grey title row, item
 * appends a centred clickable row, and showSheet pins the window to the bottom at full width and
 * shows it. Choices reach callers through the small callback interfaces, and each public show
 * method shows its dialog before returning it.
 */
package com.zalviren.huiti.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalviren.huiti.R;

/**
 * The app's dialogs: confirm dialogs, a hint, bottom menus (share, two choices) and a dialog
 * around a given view.
 */
public class DialogUtils {

    /**
     * The callbacks receive the dialog and must dismiss it themselves, since the button listeners
     * set in showStyleDialog do not close it.
     */
    public interface StyleUnifiedDialogImpl {
        void onOk(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    /**
     * onCancel has an empty default, so callers need only handle the positive choice.
     */
    public interface DialogImpl {
        void onOk();

        default void onCancel() {
        }
    }

    /**
     * Each callback receives the dialog, which stays open until the callback dismisses it.
     */
    public interface ShareBottomDialogImpl {
        void onQQFriendShare(Dialog dialog);

        void onQQAreaShare(Dialog dialog);

        void onWeChatFriendShare(Dialog dialog);

        void onWeChatAreaShare(Dialog dialog);
    }

    /**
     * These run after the sheet has already been dismissed.
     */
    public interface BottomMenuDialogImpl {
        void onMenu1();

        void onMenu2();
    }

    /**
     * A confirm dialog whose buttons leave the dialog open: the callbacks dismiss it. An empty
     * cancel text gives a single button.
     */
    public static Dialog showStyleDialog(Context context, String message, String ok, String cancel,
                                         boolean cancelable, boolean cancelOnTouchOutside,
                                         StyleUnifiedDialogImpl impl) {
        // The builder gets null listeners here, and the real ones are set after show. Listeners
        // set directly on the button views skip the dialog's automatic dismiss.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(ok, null);
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        // This must follow show(): the buttons exist only once the dialog is shown, and before
        // that getButton gives null.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> impl.onOk(dialog));
        // This is the same empty test as above, so the negative button is wired only if it was
        // added.
        if (!TextUtils.isEmpty(cancel)) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> impl.onCancel(dialog));
        }
        return dialog;
    }

    public static Dialog showDefaultDialog(Context context, String title, String message, DialogImpl impl) {
        // Unlike showStyleDialog, both buttons here close the dialog on their own.
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", (d, w) -> impl.onOk())
                .setNegativeButton("取消", (d, w) -> impl.onCancel())
                .show();
    }

    public static Dialog showHintDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }

    public static Dialog showShareBottomDialog(Context context, ShareBottomDialogImpl impl) {
        // The four share rows do not dismiss the sheet, and only the cancel row closes it
        // directly.
        Dialog dialog = new Dialog(context, R.style.MaterialDialogSheet);
        LinearLayout layout = sheet(context, "分享到");
        item(layout, "QQ好友", v -> impl.onQQFriendShare(dialog));
        item(layout, "QQ空间", v -> impl.onQQAreaShare(dialog));
        item(layout, "微信好友", v -> impl.onWeChatFriendShare(dialog));
        item(layout, "微信朋友圈", v -> impl.onWeChatAreaShare(dialog));
        item(layout, "取消", v -> dialog.dismiss());
        return showSheet(dialog, layout);
    }

    public static Dialog showBottomMenuDialog(Context context, String title, String menu1, String menu2,
                                              BottomMenuDialogImpl impl) {
        Dialog dialog = new Dialog(context, R.style.MaterialDialogSheet);
        LinearLayout layout = sheet(context, title);
        item(layout, menu1, v -> {
            dialog.dismiss();
            impl.onMenu1();
        });
        item(layout, menu2, v -> {
            dialog.dismiss();
            impl.onMenu2();
        });
        item(layout, "取消", v -> dialog.dismiss());
        return showSheet(dialog, layout);
    }

    public static Dialog showFullScreenViewDialog(Context context, View view, boolean cancelable,
                                                  boolean cancelOnTouchOutside) {
        // Uses the same style as the bottom sheets, but sets no gravity, and the window is
        // stretched both ways.
        Dialog dialog = new Dialog(context, R.style.MaterialDialogSheet);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // MATCH_PARENT in both directions makes the dialog cover the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        return dialog;
    }

    private static LinearLayout sheet(Context context, String title) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // A null or empty title adds no header row. The title row is grey and has no click action.
        if (!TextUtils.isEmpty(title)) {
            item(layout, title, null).setTextColor(Color.GRAY);
        }
        return layout;
    }

    private static TextView item(LinearLayout layout, String text, View.OnClickListener listener) {
        TextView tv = new TextView(layout.getContext());
        // Each row gets the same padding of 14 dp on all four sides.
        int pad = ViewUtil.dp2px(layout.getContext(), 14);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        tv.setText(text);
        // A null listener, as for the title, gives a row that does nothing when tapped.
        tv.setOnClickListener(listener);
        // Rows stack in the order they are added, so the cancel row, added last, sits at the
        // bottom.
        layout.addView(tv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return tv;
    }

    private static Dialog showSheet(Dialog dialog, View view) {
        dialog.setContentView(view);
        // The sheet takes full width, its height wraps the rows, and it is anchored to the bottom
        // of the screen.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }
}
