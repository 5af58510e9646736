/*
 * Feeds a RecyclerView one image cell per logo bean, loading each bean's img through GlideUtil and
 * passing the same square default drawable as both drawable arguments. The adapter works only on
 * its own copy of the list, so a new adapter is needed to show a different set of logos.
 */
package com.selvara.gome.gpopularize.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvara.gome.gcommon.util.GlideUtil;
import com.selvara.gome.gpopularize.R;
import com.selvara.gome.gpopularize.entity.PopularizeLogoListBean;

import java.util.ArrayList;

/**
 * Partner logos for the auto-scrolling strip.
 */
public class PopularizeLogoListAdapter extends RecyclerView.Adapter<PopularizeLogoListAdapter.ViewHolder> {

    private ArrayList<PopularizeLogoListBean> mData;
    private Context mContext;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView item_popularize_logo_iv;

        public ViewHolder(View view) {
            super(view);
            item_popularize_logo_iv = view.findViewById(R.id.item_popularize_logo_iv);
        }
    }

    /**
     * The logos are copied: the fragment empties its own list on refresh without telling the
     * adapter.
     */
    public PopularizeLogoListAdapter(Context context, ArrayList<PopularizeLogoListBean> data) {
        // The ArrayList copy constructor throws on a null list, so data must not be null.
        mData = new ArrayList<>(data);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView adds the view itself while layout
        // params still come from the parent.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_popularize_logo, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads the bean at the position handed in; no click handling is attached to the cell.
        GlideUtil.loadImageLoading(mContext, mData.get(position).img, holder.item_popularize_logo_iv,
                R.drawable.glide_square_default, R.drawable.glide_square_default);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
