/*
 * Binds a list of KindBean entries to inflated zr_item rows, setting the background, head and body
 * images and two text fields from each bean. Tapping a row's image container branches on the
 * bean's kind. Kind 3 opens PublishActivity only when AccountManager reports a login. Every other
 * kind starts StartTarotActivity with the kind, title and row position as extras. Both launches
 * cast the stored Context to Activity, so the adapter must be built with an Activity context.
 */
package com.talmelia.app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talmelia.app.R;
import com.talmelia.app.data.tarot.models.KindBean;
import com.talmelia.app.manager.AccountManager;
import com.talmelia.app.ui.activity.PublishActivity;
import com.talmelia.app.ui.activity.StartTarotActivity;
import com.valrato.toollib.android.chartlibutil.ClassUtil;

import java.util.List;

public class KindAdapter extends RecyclerView.Adapter<KindAdapter.MyViewHolder> {

    /**
     * Held by reference and must not be null, since getItemCount reads its size directly.
     */
    private List<KindBean> list;
    private Context context;
    public KindAdapter(Context context, List<KindBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.zr_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Both kindBean and position are final so the click listener can read them. The listener
        // sends the row index as zr_re_kind; for example, tapping the third row sends 2.
        final KindBean kindBean = list.get(position);
        holder.imgContainer.setBackgroundResource(kindBean.getBgId());
        holder.imgHead.setImageResource(kindBean.getHeadId());
        holder.imgBody.setImageResource(kindBean.getBodyId());
        holder.tvTitle.setText(kindBean.getTitle());
        holder.tvTitleWay.setText(kindBean.getText());

        holder.imgContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (kindBean.getKind()==3){
                    // isLogin is given the Activity; when it returns false, nothing is launched
                    // from this click.
                    if(AccountManager.getInstance(context).isLogin(((Activity) context))){
                        ClassUtil.startActivitySlideInRight((Activity) context, PublishActivity.class);
                    }
                }else {
                    Intent intent=new Intent(context, StartTarotActivity.class);
                    intent.putExtra("zr_type",kindBean.getKind());
                    intent.putExtra("zr_title",kindBean.getTitle());
                    intent.putExtra("zr_re_kind",position);
                    ClassUtil.startActivitySlideInRight((Activity) context,intent);
                }

            }
        });
    }

    /**
     * Looks up the five views once for each inflated row, so onBindViewHolder can reuse them when
     * a row is recycled.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout imgContainer;
        private ImageView imgBody,imgHead;
        private TextView tvTitle,tvTitleWay;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgContainer = itemView.findViewById(R.id.rl_img_bg_container);
            imgBody=itemView.findViewById(R.id.iv_img_body);
            imgHead=itemView.findViewById(R.id.iv_img_head);
            tvTitle=itemView.findViewById(R.id.tv_title2);
            tvTitleWay=itemView.findViewById(R.id.tv_title2_way);
        }
    }

}
