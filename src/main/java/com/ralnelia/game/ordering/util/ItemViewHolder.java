/*
 * Keeps the child views of one inflated store row, so StoreItemAdapter can refill a recycled row
 * without looking them up again.
 */
package com.ralnelia.game.ordering.util;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    ImageView icon;
    TextView name;
    ImageView discountIcon;
    TextView price;
    ImageView buyButton;
    
    final StoreItemAdapter adapter;
    
    ItemViewHolder(StoreItemAdapter adapter) {
        this.adapter = adapter;
    }
}
