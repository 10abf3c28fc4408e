/*
 * Binds each FriendEntity to a user_friend_item row: avatar URI, nickname, and the coin count
 * shown through a string resource.
 */
package com.dalsavel.reader.user.ui.adapters;

import com.km.ui.adapter.BaseRecyclerAdapter;
import com.km.ui.adapter.BaseViewHolder;
import com.dalsavel.reader.R;
import com.dalsavel.reader.user.model.entity.FriendEntity;

/**
 * Friends rows: avatar, nickname and coins.
 */
public class FriendAdapter extends BaseRecyclerAdapter<FriendEntity, BaseViewHolder> {

    public FriendAdapter() {
        super(R.layout.user_friend_item);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FriendEntity item, int position) {
        holder.setImageURI(R.id.iv_friend_avatar, item.avatar);
        holder.setText(R.id.tv_friend_nickname, item.nickname);
        // The coin value is formatted into the user_friend_coin string with mContext's resources.
        holder.setText(R.id.tv_friend_coin, mContext.getString(R.string.user_friend_coin, item.coin));
    }
}
