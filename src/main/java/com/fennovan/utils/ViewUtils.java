package com.fennovan.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.fennovan.interfaces.DateCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static helpers shared by the screens: the request progress dialog, toasts and date formatting.
 */
public class ViewUtils {

    /** Server timestamps in UTC, e.g. "2021-05-12T10:20:30.000Z", with or without milliseconds. */
    private static final String[] SERVER_DATE_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'"};

    private static Dialog progressDialog;

    /**
     * Shows the progress dialog (dismiss false) or hides it (dismiss true). Hiding when nothing
     * shows does nothing; showing while it already shows on the same activity keeps it.
     */
    public static void showDialog(Activity activity, boolean dismiss) {
        if (!dismiss && progressDialog != null && progressDialog.isShowing()
                && progressDialog.getOwnerActivity() == activity) {
            return;
        }
        if (progressDialog != null) {
            Activity owner = progressDialog.getOwnerActivity();
            if (progressDialog.isShowing() && owner != null && !owner.isDestroyed()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        if (dismiss || activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.show();
        progressDialog = dialog;
    }

    /**
     * Shows a short toast; a null context or an empty message shows nothing.
     */
    public static void showToast(Context ctx, String msg) {
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns a server timestamp into a local date and time such as "12 May 2021, 01:20 PM".
     * Null gives ""; a value in another format is returned unchanged.
     */
    public static String formatDateFromDateString(String serverDate) {
        if (serverDate == null) {
            return "";
        }
        for (String pattern : SERVER_DATE_PATTERNS) {
            try {
                SimpleDateFormat server = new SimpleDateFormat(pattern, Locale.US);
                server.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = server.parse(serverDate);
                return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(date);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return serverDate;
    }

    /**
     * Formats a local date and time as "yyyy-MM-dd HH:mm:ss", the form sent to the server.
     */
    public static String getTimeFormated(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /**
     * Opens a date picker on today's date and reports the picked date as "yyyy-MM-dd".
     */
    public static void showDatePicker(Activity activity, final DateCallBack callBack) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, dayOfMonth) ->
                callBack.getDate(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth)),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }
}
