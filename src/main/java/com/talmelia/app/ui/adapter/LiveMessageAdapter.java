/*
 * Renders RongEvent messages in two row layouts, chosen by item type. Type 1 shows the sender name
 * and the content in one TextView, with the content part tinted. Type 2 shows the name on its own
 * and an underlined text view, and taps on it go to the registered OnClickViewListener. The
 * constructor gives the base adapter no data and registers both layouts, so items are added later
 * through the base adapter.
 */
package com.talmelia.app.ui.adapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.event.eventbus.RongEvent;
import com.valrato.toollib.android.util.Log;

public class LiveMessageAdapter extends BaseMultiItemQuickAdapter<RongEvent, BaseViewHolder > {

    private OnClickViewListener mOnClickViewListener;

    public LiveMessageAdapter() {
        super(null);
        addItemType(1,R.layout.item_live_msg_text);
        addItemType(2,R.layout.item_live_msg_card_array);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final RongEvent model) {

        // Names longer than 18 characters are cut to 18 and followed by "..."; for example, a
        // 20-character name becomes 21 characters. A null or empty name leaves userName empty.
        String userName="";
        if(!TextUtils.isEmpty(model.userName)){
            if(model.userName.length()>18){
                userName=model.userName.substring(0,18)+"...";
            }
            else
                userName=model.userName;
        }
        Log.D( "convert viewHolder.getItemViewType()= "+viewHolder.getItemViewType());
        if(viewHolder.getItemViewType()==1){

            TextView tv_live_msg_text = viewHolder.getView(R.id.tv_live_msg_text);
            // The span starts at userName.length()+2. For the name "Ann", the text "Ann : hi" is
            // tinted from index 5, the space after the colon, to the end, so the name and colon
            // keep the default color.
            tv_live_msg_text.setText(getSpanString(userName+" : "+model.content,userName.length()+2));
        }
        else {
            TextView Live_msg_name = viewHolder.getView(R.id.tv_live_msg_name);
            TextView Live_msg_text = viewHolder.getView(R.id.tv_live_msg_text);
            Live_msg_name.setText(userName+" : ");
            // setFlags replaces every paint flag with just the underline flag, which clears
            // anti-aliasing, so the next line turns it back on.
            Live_msg_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            Live_msg_text.getPaint().setAntiAlias(true);//抗锯齿

            viewHolder.getView(R.id.tv_live_msg_text).setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // The listener always receives 1 as its position argument, not the row index;
                    // the RongEvent passed with it identifies the message.
                    if(null!=mOnClickViewListener) mOnClickViewListener.onClick(view,1,model);
                }
            });
        }
    }

    /**
     * Tints from index to the end of str; index must be between 0 and the length of str.
     */
    private SpannableString getSpanString(String str, int index){
        SpannableString sp = new SpannableString(str);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB090FF")),index,sp.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 设置Item ViewsLay点击监听器
     */
    public interface OnClickViewListener {
        public void onClick(View view, int position, RongEvent userInfo);
    }

    public void setOnClickViewListener(OnClickViewListener mOnClickViewListener) {
        this.mOnClickViewListener = mOnClickViewListener;
    }
}
