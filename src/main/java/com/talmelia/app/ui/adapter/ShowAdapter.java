/*
 * Adapts a list of ShowBean results to an AdapterView, one item_show row per bean. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, so the three findViewById lookups run
 * only when a row is first inflated.
 */
package com.talmelia.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talmelia.app.R;
import com.talmelia.app.data.tarot.models.ShowBean;

import java.util.List;

/**
 * 占卜结果列表：每张翻开的牌一行（牌位与牌名，open 时显示关键词和牌意）
 */
public class ShowAdapter extends BaseAdapter {
    private List<ShowBean> list;
    private LayoutInflater inflater;

    public ShowAdapter(List<ShowBean> list, Context context) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated without
        // attaching it to parent and its holder is saved as the tag; recycled rows already carry
        // that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_show, parent, false);
            holder = new ViewHolder();
            holder.tvText = convertView.findViewById(R.id.tv_show_text);
            holder.tvKeyword = convertView.findViewById(R.id.tv_show_keyword);
            holder.tvMean = convertView.findViewById(R.id.tv_show_mean);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShowBean bean = list.get(position);
        holder.tvText.setText(bean.getText());
        holder.tvKeyword.setText(bean.getKeyword());
        holder.tvMean.setText(bean.getMean());
        // Visibility is set both ways on every bind because a recycled row may still show the open
        // state of an earlier bean; GONE also frees the space.
        int visibility = bean.isOpen() ? View.VISIBLE : View.GONE;
        holder.tvKeyword.setVisibility(visibility);
        holder.tvMean.setVisibility(visibility);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvText;
        TextView tvKeyword;
        TextView tvMean;
    }
}
