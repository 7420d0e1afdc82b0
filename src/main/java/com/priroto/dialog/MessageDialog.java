/*
 * Shows a one-button message dialog with a title, message and a colored button, then reports the
 * button press to an optional listener. Callers may set the button text, color and listener before
 * calling show(message, title). That method stores the values and writes them straight to the
 * views if they already exist. Otherwise it leaves them for onCreate, which runs when the dialog
 * is first shown and binds the views.
 */
package com.priroto.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.priroto.R;
import com.priroto.interfaces.DialogButtonListener;

public class MessageDialog extends Dialog {

    Button btnOk;
    TextView tvMessage;
    TextView tvTitle;
    private String buttonText = "OK";
    private String title = "PoshIt";
    private String message;
    private int colorId = R.color.colorWhite;
    private DialogButtonListener buttonListener;
    /**
     * Set when show() runs before the views exist, telling onCreate to apply the stored button
     * text, color and title.
     */
    private boolean changeView;

    public MessageDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Views exist only after the first onCreate, so on a first show the texts are applied later in
     * onCreate rather than here.
     */
    public void show(String message, String title) {
        this.message = message;
        this.title = title;
        if (this.btnOk != null) {
            btnOk.setText(buttonText);
            btnOk.setBackgroundColor(getContext().getResources().getColor(colorId));
            tvTitle.setText(title);
            tvMessage.setText(message);
        } else {
            changeView = true;
        }
        super.show();
    }

    /**
     * Takes a color resource id, not a color value; it only reaches the button on the next show()
     * or onCreate.
     */
    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        btnOk = findViewById(R.id.btn_ok);
        tvMessage = findViewById(R.id.tv_message);
        tvTitle = findViewById(R.id.tv_title);
        // The message is applied unconditionally because show() always stores it before the dialog
        // is created.
        tvMessage.setText(message);
        if (changeView) {
            btnOk.setText(buttonText);
            btnOk.setBackgroundColor(getContext().getResources().getColor(colorId));
            tvTitle.setText(title);
        }
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs, and the listener always receives an
                // empty Bundle.
                dismiss();
                if (buttonListener != null) {
                    buttonListener.onPositiveClick(new Bundle());
                }
            }
        });
    }

    public void setButtonListener(DialogButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }
}
