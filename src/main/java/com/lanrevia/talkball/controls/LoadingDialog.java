/*
 * Shows an AlertDialog built from loading_dialog_layout with a single message line, which defaults
 * to the app's loading string. The message field holds the text until onCreate creates
 * messageView; after that, setMessage also writes to the view.
 */
package com.lanrevia.talkball.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.lanrevia.talkball.R;

public final class LoadingDialog extends AlertDialog {
    private String message = null;
    private TextView messageView;
    
    public LoadingDialog(Context context) {
        super(context);
        message = getContext().getResources().getString(R.string.loading);
    }
    
    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }
    
    public final void setMessage(String message) {
        // An empty or null argument keeps the previous message, but that message is still applied
        // to the view again.
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
        }
        
        // Before onCreate, messageView is null and the exception is only logged; the stored text
        // is shown once onCreate runs.
        try {
            messageView.setText(this.message);
        } catch (Exception e) {
            Log.e("LoadingDialog", e.toString());
        }
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.loading_dialog_layout);
        messageView = (TextView) findViewById(R.id.loading_text);
        messageView.setText(message);
    }
}
