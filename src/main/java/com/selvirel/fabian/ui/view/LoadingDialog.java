package com.selvirel.fabian.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.selvirel.fabian.ui.R;

/**
 * A spinner with one line of text, shown while long work runs.
 */
public class LoadingDialog extends Dialog {

    private TextView loading_text;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set before the lookup, so setText works right after construction.
        setContentView(R.layout.dialog_loading);
        loading_text = findViewById(R.id.loading_text);
    }

    public void setText(String text) {
        loading_text.setText(text);
    }
}
