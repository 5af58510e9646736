/*
 * Binds coupon template responses to rows of the same item layout that BasicTemplateListAdapter
 * uses, filling a background image, a title and a description. Tapping a row toasts its title. Its
 * only visible difference from that adapter is the image resource passed to GlideUtil. The list is
 * kept by reference, so its size and contents drive the rows directly.
 */
package com.selvara.gzszb.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvara.gome.gcommon.util.GlideUtil;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.responsebean.CouponTemplateListResponseBean;

import java.util.ArrayList;

public class CollectionTemplateListAdapter extends RecyclerView.Adapter<CollectionTemplateListAdapter.ViewHolder> {


    /**
     * This is the caller's list, not a copy; after changing it the caller must notify the adapter.
     */
    private ArrayList<CouponTemplateListResponseBean> mData;
    private Context mContext;

    public CollectionTemplateListAdapter(Context context, ArrayList<CouponTemplateListResponseBean> data) {
        this.mData = data;
        this.mContext = context;

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_collection_template_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * collection_template_default is given for both GlideUtil image arguments, in place of the
     * glide_square resource that the basic adapter passes.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        //将图片加载进去
        GlideUtil.loadImageLoading(mContext,mData.get(viewHolder.getAdapterPosition()).getImg(),viewHolder.background,R.mipmap.collection_template_default,R.mipmap.collection_template_default);
        viewHolder.title.setText(mData.get(viewHolder.getAdapterPosition()).getTitle());
        viewHolder.description.setText(mData.get(viewHolder.getAdapterPosition()).getDescription());

        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position is read at tap time rather than captured at bind time, so the toast
                // names whatever item the row holds when it is tapped.
                Toast.makeText(mContext,mData.get(viewHolder.getAdapterPosition()).getTitle(),Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //创建viewHolder的内部类
    public static class ViewHolder extends RecyclerView.ViewHolder

    {
        /**
         * The three views are looked up once per inflated row and reused on every bind.
         */
        private ImageView background;
        private TextView title;
        private TextView description;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            background = itemView.findViewById(R.id.coupon_template_background);
            title = itemView.findViewById(R.id.coupon_template_title);
            description = itemView.findViewById(R.id.coupon_template_description);

        }
    }

}
