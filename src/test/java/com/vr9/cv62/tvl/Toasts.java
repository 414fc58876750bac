package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

/** The text of the latest toast, a plain one or one that utilcodex's ToastUtils shows in its own view. */
public class Toasts {

    public static String latest() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown at all.
        if (toast == null) return null;
        View view = toast.getView();
        // A toast with its own view keeps its text in android.R.id.message; otherwise the plain
        // toast text is used.
        TextView message = view == null ? null : view.findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}
