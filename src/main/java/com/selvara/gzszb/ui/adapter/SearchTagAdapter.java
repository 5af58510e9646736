/*
 * Feeds hot search keywords to a flow-tag layout as BaseAdapter views and marks which tags start
 * selected. Data enters through onlyAddAll, which appends, or clearAndAddAll, which replaces; both
 * end in a single notifyDataSetChanged. isSelectedPosition, from OnInitSelectedPosition, tells the
 * layout which tags to preselect.
 */
package com.selvara.gzszb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvara.gzszb.R;
import com.selvara.gzszb.request.responsebean.SearchTagHotRespones;
import com.selvara.gzszb.ui.view.TagTextView;
import com.selvara.gzszb.ui.view.flowtag.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class SearchTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private final List<SearchTagHotRespones.Results> mDataList;
    private final Context mContext;

    public SearchTagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the keyword.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        // Inflates a new tag view with no parent on every call, rather than reusing the view
        // passed in, and writes the keyword into its TagTextView.
        View tagView = LayoutInflater.from(mContext).inflate(R.layout.item_home_page_tag, null);
       ((TagTextView)tagView.findViewById(R.id.item_tag)).setTagtext(mDataList.get(position).keyword);
        return tagView;
    }

    public void onlyAddAll(List<SearchTagHotRespones.Results> dataList) {
        mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<SearchTagHotRespones.Results> dataList) {
        mDataList.clear();
        // Clearing before the shared add path means observers are notified once, with only the new
        // list.
        onlyAddAll(dataList);
    }

    //设置那些需要被预选中
    @Override
    public boolean isSelectedPosition(int position) {
        // Even positions are preselected: with five tags, positions 0, 2 and 4 start selected, and
        // 1 and 3 do not.
        return position % 2 == 0;
    }
}
