/*
 * Shows search results as rows of logo, name and brief text, and opens a web page when a row is
 * tapped. The constructor takes the result list and context. onCreateViewHolder inflates the row
 * layout, whose ViewHolder finds the four views once. onBindViewHolder fills them from the
 * ResultsDTO at that position and sets a tap handler. A tap starts AgentWebActivity with the
 * result's target_params as "url" plus its target_type, and does nothing when target_params is
 * empty.
 */
package com.selvara.gzszb.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gome.gcommon.util.GlideUtil;
import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gome.gcommon.web.AgentWebActivity;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.responsebean.ResultsDTO;

import java.util.List;

public class HomeSearchAdapter extends RecyclerView.Adapter<HomeSearchAdapter.ViewHolder> {

    /**
     * Finds the row's views once per inflated row, so binding can set them without searching the
     * view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_home_search_layout;
        private ImageView logo;
        private TextView title;
        private TextView introduction;

        public ViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.item_home_search_iv);
            title = (TextView) view.findViewById(R.id.item_home_search_title);
            introduction = (TextView) view.findViewById(R.id.item_home_search_jianjie);
            item_home_search_layout = (RelativeLayout) view.findViewById(R.id.item_home_search_layout);
        }
    }

    /**
     * 搜索关键词
     */
    private String key;
    private Context mContext;
    private List<ResultsDTO> mList;

    public HomeSearchAdapter(String key, List<ResultsDTO> mList, Context mContext) {
        this.key = key;
        this.mList = mList;
        this.mContext = mContext;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed only to supply layout params and the row is not attached (false),
        // because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_search, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Held in a final local so the click handler keeps this row's DTO rather than reading the
        // list again at tap time.
        final ResultsDTO resultsDTO = mList.get(i);

        // The same default square drawable is passed for the loading and the failure case, so a
        // missing or failing logo shows that square.
        GlideUtil.loadImageLoading(mContext, resultsDTO.logo, viewHolder.logo, R.drawable.glide_square_default, R.drawable.glide_square_default);

        viewHolder.title.setText(mList.get(i).name);
        viewHolder.introduction.setText(mList.get(i).brief);
        viewHolder.item_home_search_layout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Rows whose target_params is null or empty stay inert, and no activity starts.
                if (!TextUtils.isEmpty(resultsDTO.target_params)) {
                    Intent intent = new Intent(mContext, AgentWebActivity.class);
                    intent.putExtra("url", resultsDTO.target_params);
                    intent.putExtra("target_type", resultsDTO.target_type);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
