/*
 * Shows keyword suggestions with each occurrence of the typed tag coloured, and reports row taps
 * to a listener. onBindViewHolder passes each keyword, the tag given to the constructor and a
 * fixed orange colour to setSpanColorStr. It sets the returned SpannableString on the row's
 * TextView. A tap handler is attached only if setOnItemClickLitener was called before the row was
 * bound, and it forwards the row view and the bound index. Matching uses String.contains and
 * indexOf, so it is case-sensitive.
 */
package com.selvara.gzszb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvara.gome.gcommon.util.NoDoubleClickListener;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.responsebean.SearchTagLikeRespones;

import java.util.List;

public class SearchTagLikeAdapter extends RecyclerView.Adapter<SearchTagLikeAdapter.ViewHolder> {

    private Context mContext;
    private List<SearchTagLikeRespones.Results> mList;
    /**
     * The substring to colour in every keyword; it is fixed at construction.
     */
    private String mTag;
    private OnItemClickLitener mOnItemClickLitener;

    public SearchTagLikeAdapter(Context mContext, List<SearchTagLikeRespones.Results> mList, String tag) {
        this.mList = mList;
        this.mContext = mContext;
        this.mTag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_tag_like, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        SpannableString keyword = setSpanColorStr(mList.get(i).keyword, mTag, mContext.getResources().getColor(R.color.color_FF8109));
        viewHolder.getTagTv().setText(keyword);

        // Rows bound before a listener is set get no tap handler until they are bound again.
        if (mOnItemClickLitener != null) {
            viewHolder.getItem().setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // i is the position at bind time, not a fresh adapter position, so the
                    // listener receives the index the row had when it was bound.
                    mOnItemClickLitener.onItemClick(v, i);

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView tagTv;

        public ViewHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.item_tag_like_tv);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_tag_layout);
        }

        public TextView getTagTv() {
            return tagTv;
        }

        public RelativeLayout getItem() {
            return itemLayout;
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }

    /**
     * Colours every non-overlapping occurrence of colorText by scanning a shrinking copy, text,
     * while length tracks how many characters of originalText have been cut off. Example with
     * "abcab" and "ab": the first match at 0 spans 0 to 2, length becomes 2 and text becomes
     * "cab"; the next match at 1 spans 3 to 5, length becomes 5 and text becomes "", which ends
     * the loop.
     */
    public SpannableString setSpanColorStr(final String originalText,
                                           String colorText, final int color) {
        SpannableString sp = new SpannableString(originalText);
        // An empty colorText colours nothing; it would match forever without shortening text.
        if (colorText.length() > 0 && originalText.contains(colorText)) {
            int length = 0;
            String text = originalText;
            while (text.contains(colorText)) {
                // The span is used only for how it draws: it sets the colour and turns off the
                // underline, and onClick does nothing.
                sp.setSpan(new ClickableSpan() {
                               @Override
                               public void onClick(View widget) {

                               }

                               @Override
                               public void updateDrawState(TextPaint ds) {
                                   super.updateDrawState(ds);
                                   ds.setColor(color);
                                   ds.setUnderlineText(false);
                               }
                           }, text.indexOf(colorText) + length,
                        text.indexOf(colorText) + length + colorText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // This must run before the substring below, because both measure the match in the
                // old text; adding that offset to length keeps later indexOf results mapped to
                // positions in originalText.
                length += text.indexOf(colorText) + colorText.length();
                text = text.substring(text.indexOf(colorText)
                        + colorText.length());
            }
        }
        return sp;
    }
}
