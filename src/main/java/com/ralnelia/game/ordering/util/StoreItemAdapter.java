/*
 * Shows the TSDialog's itemStoreList in a list, one row per ItemStoreProduct. getCount and getItem
 * read the dialog's list directly and never throw, so a missing list looks like an empty one.
 * getView inflates a row only when no recycled row is given. It keeps that row's child views in an
 * ItemViewHolder stored as the row's tag, then fills in the product's name, its price and two
 * optional icons. Every buy button shares the dialog's itemStoreClickListener and carries its own
 * product as a tag.
 */
package com.ralnelia.game.ordering.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnelia.inappbilling.ItemStoreProduct;

class StoreItemAdapter extends BaseAdapter
{
    final TSDialog dialog;
    
    StoreItemAdapter(TSDialog dialog) 
    { 
        this.dialog = dialog;
    }
    
    public int getCount() 
    {
        // Any exception, for example from a null list, is swallowed and the count stays 0, so the
        // list shows no rows.
        int n = 0;
        try
        {
            n = dialog.itemStoreList.size();
        }
        catch (Exception e)
        {
        }
        
        return n;
    }

    public Object getItem(int position) 
    {
        // Returns null instead of throwing when the position is out of range or the list is null.
        Object obj = null;
        
        try
        {
            obj = dialog.itemStoreList.get(position);
        }
        catch (Exception e)
        {
            
        }
        
        return obj;
    }

    public long getItemId(int position) 
    {
        // The position doubles as the row id.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
        View retval = null;
        ItemViewHolder holder = null;
        
        try
        {
            // A recycled row already carries its holder, which was set as its tag when the row was
            // first inflated below.
            if (convertView != null) 
            {
                retval = convertView;
                holder = (ItemViewHolder) convertView.getTag();
            }
            else 
            {
                LayoutInflater infalInflater = (LayoutInflater) dialog.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
                // The layout and view ids are looked up by name through TSResourceManager rather
                // than through compiled resource constants.
                retval = infalInflater.inflate(TSResourceManager.getResourceId(dialog.context, "layout", "item_store_row"), null);
    
                holder = new ItemViewHolder(this);
                holder.icon = (ImageView) retval.findViewById(TSResourceManager.getResourceId(dialog.context, "id", "iv_item_icon"));
                holder.name = (TextView) retval.findViewById(TSResourceManager.getResourceId(dialog.context, "id", "tv_item_name"));
                holder.discountIcon = (ImageView) retval.findViewById(TSResourceManager.getResourceId(dialog.context, "id", "iv_discount_icon"));
                holder.price = (TextView) retval.findViewById(TSResourceManager.getResourceId(dialog.context, "id", "tv_price"));
                holder.buyButton = (ImageView) retval.findViewById(TSResourceManager.getResourceId(dialog.context, "id", "btn_buy"));
                
                retval.setTag(holder);
            }
            
            // Assumes every entry is an ItemStoreProduct. A null entry makes the next line throw,
            // which the catch prints, and the row is then returned without its new values.
            ItemStoreProduct rp = (ItemStoreProduct) getItem(position);
            
            holder.name.setText(rp.mProductName);
            holder.price.setText(rp.mProductPrice);
            
            // A value of -1 marks a product without an icon. INVISIBLE keeps the icon's space, so
            // rows with and without icons line up the same.
            if (rp.rcs_icon != -1) 
            {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setImageResource(rp.rcs_icon);
            } 
            else 
            {
                holder.icon.setVisibility(View.INVISIBLE);
            }
            
            
            
            if (rp.rcs_discount_icon != -1)//할인 아이콘
            {
                holder.discountIcon.setVisibility(View.VISIBLE);
                holder.discountIcon.setImageResource(rp.rcs_discount_icon);
            } 
            else 
            {
                holder.discountIcon.setVisibility(View.INVISIBLE);
            }
            
            
            
            // The tag tells the shared click listener which product's buy button was pressed.
            holder.buyButton.setTag(rp);
            holder.buyButton.setOnClickListener(dialog.itemStoreClickListener);//클릭리스너
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return retval;
    }
}
