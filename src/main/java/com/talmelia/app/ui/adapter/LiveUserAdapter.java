/*
 * Binds LiveUserModel entries to item_live_room_user rows. Each row shows the user's head image as
 * a circle through ImageHelper and a mic cover view that is visible only when the user's isLink
 * flag is true.
 */
package com.talmelia.app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talmelia.app.R;
import com.talmelia.app.helper.image.ImageHelper;
import com.valrato.netlib.business.bean.model.LiveUserModel;
import com.valrato.toollib.android.util.Log;

public class LiveUserAdapter extends BaseQuickAdapter<LiveUserModel, BaseViewHolder> {

    public LiveUserAdapter() {
        super(R.layout.item_live_room_user);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final LiveUserModel item) {

        Log.D( TAG,"convert item.name= " +item.name+" item.isLink= "+item.isLink);
        final ImageView ivLiveListUser=viewHolder.getView(R.id.iv_live_list_user);
        ImageHelper.showCircleImage(ivLiveListUser,item.headimgurl);
        final View ivUserMicCover=viewHolder.getView(R.id.iv_user_mic_cover);
        // Both branches set the visibility, so a recycled row that had shown the cover is cleared.
        // GONE also means the hidden cover takes no layout space.
        ivUserMicCover.setVisibility(item.isLink?View.VISIBLE:View.GONE);
    }
}
