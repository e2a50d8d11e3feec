/*
 * Builds a dialog from a fixed layout with a title, a message and up to three buttons, each
 * passing its click to a listener supplied by the caller. The constructor inflates the view and
 * sets texts only where the argument is non-null. It routes every button to onClick, which picks
 * the listener by view id.
 */
package com.torvibex.app.wawaschool.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvibex.app.wawaschool.R;

public class ActorExamTipDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;

    private String firstTitle;
    private String secondTitle;
    private String thirdTitle;

    private DialogInterface.OnClickListener firstClickListener;
    private DialogInterface.OnClickListener secondClickListener;
    private DialogInterface.OnClickListener thirdClickListner;

    private Context context;

    private View contentView;

    public ActorExamTipDialog(Context context, String title, String content,
                              String firstTitle, DialogInterface.OnClickListener firstClickListener,
                              String secondTitle, DialogInterface.OnClickListener secondClickListener,
                              String thirdTitle, DialogInterface.OnClickListener thirdClickListner) {
        super(context, R.style.DefaultDialog);

        this.context = context;
        this.title = title;
        this.content = content;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.thirdTitle = thirdTitle;
        this.firstClickListener = firstClickListener;
        this.secondClickListener = secondClickListener;

        this.thirdClickListner = thirdClickListner;

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_actors_exam_tip, null);

        // The second button and its divider are both hidden when no second listener is given,
        // leaving two buttons. The first and third buttons stay visible in every case.
        View divider1View = contentView.findViewById(R.id.second_btn);
        View divider2View = contentView.findViewById(R.id.second_divider);
        int isVisiable = secondClickListener == null ? View.GONE : View.VISIBLE;
        divider1View.setVisibility(isVisiable);
        divider2View.setVisibility(isVisiable);

        TextView titleTv = contentView.findViewById(R.id.title_tv);
        // A null title keeps whatever text the layout defines; the same holds for the content and
        // the button labels below.
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }

        TextView contentTv = contentView.findViewById(R.id.content_tv);
        if (contentTv != null && content != null) {
            contentTv.setText(content);
        }

        TextView firstBtn = contentView.findViewById(R.id.first_btn);
        if (firstBtn != null) {
            // Each button registers this dialog as its click handler, so onClick can map the view
            // id to the matching listener.
            firstBtn.setOnClickListener(this);
            if (firstTitle != null) {
                firstBtn.setText(firstTitle);
            }
        }

        TextView secondBtn = contentView.findViewById(R.id.second_btn);
        if (secondBtn != null) {
            secondBtn.setOnClickListener(this);
            if (secondTitle != null) {
                secondBtn.setText(secondTitle);
            }
        }

        TextView thirdBtn = contentView.findViewById(R.id.third_btn_tv);
        if (thirdBtn != null) {
            thirdBtn.setOnClickListener(this);
            if (thirdTitle != null) {
                thirdBtn.setText(thirdTitle);
            }
        }

        setContentView(contentView);
    }

    /**
     * The view id is passed on as the which argument, so callers compare it against R.id values.
     * Nothing here dismisses the dialog, so a listener must do that itself. A null listener makes
     * its button do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.first_btn) {

            if (firstClickListener == null) {
                return;
            }
            firstClickListener.onClick(this, v.getId());

        } else if (v.getId() == R.id.second_btn) {

            if (secondClickListener == null) {
                return;
            }
            secondClickListener.onClick(this, v.getId());
        } else if (v.getId() == R.id.third_btn_tv) {

            if (thirdClickListner == null) {
                return;
            }
            thirdClickListner.onClick(this, v.getId());
        }
    }
}
