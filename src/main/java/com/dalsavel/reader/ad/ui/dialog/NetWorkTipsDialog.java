/*
 * Shows a modal confirmation with a fixed prompt about downloading off Wi-Fi and two buttons, each
 * of which runs its optional ClickCallback and then closes the dialog. Callers create it, register
 * callbacks through the setters and show it. The callbacks are read only when a button is clicked,
 * so setting them after show still takes effect.
 */
package com.dalsavel.reader.ad.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalsavel.reader.R;

public class NetWorkTipsDialog extends Dialog implements View.OnClickListener{

    @BindView(R.id.submit)
    public TextView submit;

    @BindView(R.id.network_tips_textview)
    public TextView tips;

    @BindView(R.id.cancel)
    public TextView cancel;

    /**
     * Uses the app's CustomDialogStyle theme.
     */
    public NetWorkTipsDialog(@NonNull Context context) {
        this(context, R.style.CustomDialogStyle);
    }

    public NetWorkTipsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog_network_tips);
        // Binding must come after setContentView; otherwise the @BindView fields are not found.
        ButterKnife.bind(this);
        tips.setText("当前为非WIFI环境，确定继续下载");
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // The back key and taps outside no longer dismiss the dialog, so one of the two buttons is
        // the only way to close it.
        setCancelable(false);

    }

    @Override
    public void onClick(View v) {
        // Both branches call their callback first and then dismiss; a null callback just closes
        // the dialog.
        switch (v.getId()){
            case R.id.submit:
                if (submitListener != null){
                    submitListener.onClick();
                }
               dismiss();
                break;
            case R.id.cancel:
                if (cancelListener != null){
                    cancelListener.onClick();
                }
                dismiss();
                break;
        }
    }

    public void setSubmitListener(ClickCallback submitListener) {
        this.submitListener = submitListener;
    }

    public void setCancelListener(ClickCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    private ClickCallback submitListener;
    private ClickCallback cancelListener;

    public interface ClickCallback{
        void onClick();
    }

}
