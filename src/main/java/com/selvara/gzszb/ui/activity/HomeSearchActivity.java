/*
 * Runs a search screen with one text field, a pane of stored history keywords and server hot
 * keywords, a suggestion list shown while typing, and a paged result list with load-more. Each
 * edit that leaves text calls searchLike. Submitting through the keyboard action, a tag or a
 * suggestion calls searchContent, and its successful responses record the keyword in the history
 * kept through PreferenceUtil. Only updateStatus switches panes, and it records the pane in
 * searchStatus; searchShown reads that with mKeyword to drop suggestion answers that arrive after
 * the results for the same text. The field pageNo is shared: new searches reset it to 1 and
 * load-more requests the page it holds.
 */
package com.selvara.gzszb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvara.gome.gcommon.base.BaseCommonActivity;
import com.selvara.gome.gcommon.config.GlobalConfig;
import com.selvara.gome.gcommon.util.MethodUtils;
import com.selvara.gome.gcommon.util.PreferenceUtil;
import com.selvara.gome.gcommon.view.ClearEditText;
import com.selvara.gome.gcommon.view.DeleteDialog;
import com.selvara.gome.ghttp.network2.callback.GLoadingCallBack;
import com.selvara.gome.ghttp.util.GMethodUtils;
import com.selvara.gzszb.R;
import com.selvara.gzszb.request.api.GHomeRequest;
import com.selvara.gzszb.request.requestbean.SearchTitleRequestBean;
import com.selvara.gzszb.request.responsebean.ResultsDTO;
import com.selvara.gzszb.request.responsebean.SearchMerchantResponse;
import com.selvara.gzszb.request.responsebean.SearchTagHotRespones;
import com.selvara.gzszb.request.responsebean.SearchTagLikeRespones;
import com.selvara.gzszb.ui.adapter.HomeSearchAdapter;
import com.selvara.gzszb.ui.adapter.SearchTagAdapter;
import com.selvara.gzszb.ui.adapter.SearchTagLikeAdapter;
import com.selvara.gzszb.ui.view.flowtag.FlowTagLayout;
import com.selvara.gzszb.ui.view.flowtag.OnTagClickListener;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HomeSearchActivity extends BaseCommonActivity {

    /**
     * 状态 0展示所有历史
     * ·1没有历史标签 展示热门搜索
     * ·2展示搜索结果
     * ·3无搜索结果
     * ·4没有输入文字
     * ·5展示联想词
     * */
    private int searchStatus = 0;
    /**
     * Next result page to request; set to 1 before a new search and advanced after each non-null
     * search response.
     */
    private int pageNo = 1;
    /**
     * Results asked for per request.
     */
    private int pageSize = 10;

    private ImageView returnIv;
    private ClearEditText tagText;
    private LinearLayout historyLayout;
    private TextView searchNoRecord;
    private FlowTagLayout flowTagLayout;
    private RecyclerView recyclerView;
    private RecyclerView home_search_like_recycler;
    private TextView recyclerNotv;
    private ImageView search_tag_clear;
    private RefreshLayout home_search_tag_smartrefreshl;

    private HomeSearchAdapter homeSearchAdapter;
    /**
     * Rows shown in the result list; replaced by the first page's list and appended to by later
     * pages.
     */
    private List<ResultsDTO> contentList = new ArrayList<>();
    /**
     * Keyword of the latest non-empty call to searchContent; load-more reuses it and searchShown
     * compares against it.
     */
    private String mKeyword = "";

    private LinearLayout home_search_hot_layout;
    private FlowTagLayout home_search_hot_tag;
    /**
     * Created once and reused by every history refresh; hotAdapter instead is rebuilt on each
     * hot-keyword response.
     */
    private SearchTagAdapter historyAdapter;
    private SearchTagAdapter hotAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.color_f7f7f7), 0);
        StatusBarUtil.setLightMode(this);
        returnIv = findViewById(R.id.home_search_return);
        returnIv.setOnClickListener(v -> finish());

        tagText = findViewById(R.id.home_search_text);
        historyLayout = findViewById(R.id.home_search_history_layout);
        searchNoRecord = findViewById(R.id.home_search_no_record);
        flowTagLayout = findViewById(R.id.home_search_tag);
        recyclerView = findViewById(R.id.home_search_tag_recycler);
        // The result list stays hidden until updateStatus(2) shows it.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.GONE);

        home_search_like_recycler = findViewById(R.id.home_search_like_recycler);
        home_search_like_recycler.setLayoutManager(new LinearLayoutManager(mContext));
        home_search_like_recycler.setHasFixedSize(true);
        home_search_like_recycler.setVisibility(View.GONE);

        search_tag_clear = findViewById(R.id.search_tag_clear);
        // The clear-history button is shown only by updateStatus(0), when there is stored history.
        search_tag_clear.setVisibility(View.GONE);
        search_tag_clear.setOnClickListener(v -> deleteTag());
        recyclerNotv = findViewById(R.id.home_search_tag_recycler_notv);

        tagText.addTextChangedListener(searchTextWatcher);
        tagText.setOnEditorActionListener((v, actionId, event) -> {
            String keyWord = tagText.getText().toString().trim();
            // Only a non-empty keyword restarts at page 1; an empty one goes to searchContent,
            // which shows the no-result pane without a request.
            if (!TextUtils.isEmpty(keyWord)) {
                pageNo = 1;
            }
            searchContent(keyWord, pageNo);
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });

        home_search_tag_smartrefreshl = findViewById(R.id.home_search_tag_smartrefresh);
        home_search_tag_smartrefreshl.setOnLoadMoreListener(refreshLayout -> {
            // By now pageNo was advanced past the last page loaded, so this asks for the following
            // page of the same keyword.
            searchContent(mKeyword, pageNo);
        });

        home_search_hot_layout = findViewById(R.id.home_search_hot_layout);
        home_search_hot_tag = findViewById(R.id.home_search_hot_tag);
    }

    /**
     * 获取搜索热词
     */
    private void getSearchTagHot() {
        SearchTitleRequestBean req = new SearchTitleRequestBean();
        req.req_no = GMethodUtils.getReqNo();
        GHomeRequest.requestSearchTagHot(this, req, new GLoadingCallBack<SearchTagHotRespones>(this, false) {
            @Override
            public void onSuccess(String code, SearchTagHotRespones response) {
                if (MethodUtils.isNotEmpty(response) && MethodUtils.isNotEmpty(response.results)) {
                    List<SearchTagHotRespones.Results> tagList = response.results;
                    hotAdapter = new SearchTagAdapter(mContext);
                    home_search_hot_tag.setAdapter(hotAdapter);
                    // At most the first 20 hot keywords are shown; subList is a view of the
                    // response list, not a copy.
                    if (tagList.size() > 20) {
                        List<SearchTagHotRespones.Results> firstTags = tagList.subList(0, 20);
                        hotAdapter.onlyAddAll(firstTags);
                    } else {
                        hotAdapter.onlyAddAll(tagList);
                    }
                    home_search_hot_tag.setOnTagClickListener(new OnTagClickListener() {
                        @Override
                        public void onItemClick(FlowTagLayout parent, View view, int position) {
                            pageNo=1;
                            // Positions in the shown tags match the first 20 of tagList. setText
                            // fires the text watcher, which sends a suggestion request for the
                            // same text; searchShown keeps its late answer from hiding these
                            // results.
                            tagText.setText(tagList.get(position).keyword);
                            searchContent(tagList.get(position).keyword, pageNo);
                        }
                    });
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                showToast(HomeSearchActivity.this, message);
            }
        });
    }

    private void searchLike(String searchTitle) {
        SearchTitleRequestBean req = new SearchTitleRequestBean();
        req.req_no = GMethodUtils.getReqNo();
        req.keyword = searchTitle;
        GHomeRequest.requestSearchTagLike(this, req, new GLoadingCallBack<SearchTagLikeRespones>(this, false) {
            @Override
            public void onSuccess(String code, SearchTagLikeRespones response) {
                List<SearchTagLikeRespones.Results> resultsList = response.results;
                // An answer that comes after the search for this same text has shown is dropped.
                if (MethodUtils.isNotEmpty(resultsList) && !searchShown(searchTitle)) {
                    updateStatus(5);
                    SearchTagLikeAdapter adapter = new SearchTagLikeAdapter(mContext, resultsList, searchTitle);
                    home_search_like_recycler.setAdapter(adapter);
                    adapter.setOnItemClickLitener((view, position) -> {
                        pageNo=1;
                        tagText.setText(resultsList.get(position).keyword);
                        searchContent(resultsList.get(position).keyword, pageNo);
                    });
                }
            }

            @Override
            public void onFailure(String failCode, String errorData, String message, Exception e) {
                // Status 4 rereads the stored history, so a failed suggestion request falls back
                // to the history or hot-keyword pane, unless the search for this text has shown.
                if (!searchShown(searchTitle)) {
                    updateStatus(4);
                }
                showToast(HomeSearchActivity.this, message);
            }
        });
    }

    /**
     * Whether the search for this text has shown its results or its no-result pane.
     */
    private boolean searchShown(String text) {
        // Example: after results for "tea" show, status is 2 and mKeyword is "tea", so a late
        // answer for "tea" is dropped, while one for "te" is not.
        return (searchStatus == 2 || searchStatus == 3) && text.equals(mKeyword);
    }

    /**
     * 搜索文字监听器
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Text that trims to empty goes back to history; any other edit sends its own
            // suggestion request for the trimmed text.
            if (TextUtils.isEmpty(editable.toString().trim())) {
                updateStatus(4);
            } else {
                searchLike(editable.toString().trim());
            }
        }
    };

    @Override
    protected void initData() {
        // The history call sets the pane to 0 or 1 at once; the hot keywords load on their own and
        // fill their panel when they arrive.
        refreshHistoryTag();//历史搜索
        getSearchTagHot();//热词
    }

    private void deleteTag() {
        DeleteDialog deleteDialog = new DeleteDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getInstance is called for its effect before the static clearHisData; its return
                // value is not used.
                PreferenceUtil.getInstance(HomeSearchActivity.this);
                PreferenceUtil.clearHisData();
                // The history is now empty, so this switches to status 1, showing the no-record
                // text and hiding the clear button.
                refreshHistoryTag();
            }
        }, "确认删除全部历史记录？");
        deleteDialog.show();
    }

    public void refreshHistoryTag() {
        List<SearchTagHotRespones.Results> tagList = getTagList();
        if (MethodUtils.isNotEmpty(tagList)) {

            if (historyAdapter == null) {
                historyAdapter = new SearchTagAdapter(this);
            }
            // clearAndAddAll replaces the adapter's old contents, so repeated refreshes do not
            // pile up tags.
            flowTagLayout.setAdapter(historyAdapter);
            historyAdapter.clearAndAddAll(tagList);
            // The listener reads this call's tagList, which is in the same newest-first order as
            // the tags shown.
            flowTagLayout.setOnTagClickListener((parent, view, position) -> {
                pageNo=1;
                tagText.setText(tagList.get(position).keyword);
                searchContent(tagList.get(position).keyword, pageNo);
            });
            updateStatus(0);
        } else {
            updateStatus(1);
        }
    }

    /**
     * Status 4 only calls refreshHistoryTag, which sets status 0 or 1, so searchStatus never keeps
     * the value 4. Statuses 2, 3 and 5 leave the clear button's visibility as it was. A value
     * outside 0 to 5 changes nothing.
     */
    private void updateStatus(int status) {
        switch (status) {
            case 0:
                searchStatus = 0;
                historyLayout.setVisibility(View.VISIBLE);
                searchNoRecord.setVisibility(View.GONE);
                flowTagLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                recyclerNotv.setVisibility(View.GONE);
                home_search_like_recycler.setVisibility(View.GONE);
                search_tag_clear.setVisibility(View.VISIBLE);
                home_search_hot_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                searchStatus = 1;
                historyLayout.setVisibility(View.VISIBLE);
                searchNoRecord.setVisibility(View.VISIBLE);
                flowTagLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerNotv.setVisibility(View.GONE);
                home_search_like_recycler.setVisibility(View.GONE);
                search_tag_clear.setVisibility(View.GONE);
                home_search_hot_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                searchStatus = 2;
                historyLayout.setVisibility(View.GONE);
                searchNoRecord.setVisibility(View.GONE);
                flowTagLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerNotv.setVisibility(View.GONE);
                home_search_like_recycler.setVisibility(View.GONE);
                home_search_hot_layout.setVisibility(View.GONE);
                break;
            case 3:
                searchStatus = 3;
                historyLayout.setVisibility(View.GONE);
                searchNoRecord.setVisibility(View.GONE);
                flowTagLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerNotv.setVisibility(View.VISIBLE);
                home_search_like_recycler.setVisibility(View.GONE);
                home_search_hot_layout.setVisibility(View.GONE);
                break;
            case 4:
                searchStatus = 4;
                refreshHistoryTag();
                break;
            case 5:
                searchStatus = 5;
                historyLayout.setVisibility(View.GONE);
                searchNoRecord.setVisibility(View.GONE);
                flowTagLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                recyclerNotv.setVisibility(View.GONE);
                home_search_like_recycler.setVisibility(View.VISIBLE);
                home_search_hot_layout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 根据关键字提交搜索
     */
    private void searchContent(String keyword, int pageNo) {
        // An empty keyword sends no request and leaves mKeyword and pageNo unchanged.
        if (TextUtils.isEmpty(keyword)) {
            updateStatus(3);
        } else {
            // mKeyword is set before the request goes out, so searchShown can match suggestion
            // answers that arrive while this search is pending.
            mKeyword = keyword;
            SearchTitleRequestBean req = new SearchTitleRequestBean();
            req.page_no = pageNo;
            req.page_size = pageSize;
            req.req_no = GMethodUtils.getReqNo();
            req.keyword = keyword;
            req.search_type = GlobalConfig.b_source_type == 0 ? 7 : 2;
            GHomeRequest.requestSearchMerchant(this, req, new GLoadingCallBack<SearchMerchantResponse>(this, true) {
                @Override
                public void onSuccess(String code, SearchMerchantResponse response) {
                    if (MethodUtils.isNotEmpty(response)) {
                        // Every non-null response records the keyword in history, including later
                        // pages and empty result lists.
                        setTagList(keyword);
                        // This pageNo is the parameter, the page this request asked for, not the
                        // field.
                        if (pageNo > 1) {
                            if (MethodUtils.isNotEmpty(response.results) && response.results.size() > 0) {
                                contentList.addAll(response.results);
                                homeSearchAdapter.notifyDataSetChanged();
                            } else {
                                showToast(HomeSearchActivity.this, "已全部加载...");
                            }
                        } else if (!MethodUtils.isNotEmpty(response.results)) {
                            // An empty first page shows the no-result pane and keeps the list.
                            updateStatus(3);
                        } else {
                            updateStatus(2);
                            // The response's own list becomes contentList, so later pages are
                            // appended to the list the adapter holds.
                            contentList = response.results;
                            homeSearchAdapter = new HomeSearchAdapter(keyword, contentList, mContext);
                            recyclerView.setAdapter(homeSearchAdapter);
                        }
                        // Advances the field after any non-null response, even an empty later
                        // page. Example: page 1 succeeds and the field becomes 2; load-more then
                        // asks for 2 and the field becomes 3.
                        HomeSearchActivity.this.pageNo++;
                    } else {
                        updateStatus(3);
                    }
                    // Ends the load-more indicator after a delay of 1000 milliseconds.
                    home_search_tag_smartrefreshl.finishLoadMore(1000);
                }

                @Override
                public void onFailure(String failCode, String errorData, String message, Exception e) {
                    showToast(HomeSearchActivity.this, message);
                    // A failed later page keeps the results already loaded on screen.
                    if (pageNo == 1) {
                        updateStatus(3);
                    }
                    // Passing false ends the load-more indicator as failed.
                    home_search_tag_smartrefreshl.finishLoadMore(false);
                }
            });
        }
    }

    /**
     * Returns the stored history newest first, or null when nothing is stored or the list is
     * empty.
     */
    public List<SearchTagHotRespones.Results> getTagList() {
        PreferenceUtil.getInstance(mContext);
        // The stored value is cast without a check; it is the list setTagList saves, kept oldest
        // first.
        List<SearchTagHotRespones.Results> tagList = (List<SearchTagHotRespones.Results>) PreferenceUtil.get(GlobalConfig.TAG_HISTORY_LIST);
        if (MethodUtils.isNotEmpty(tagList)) {
            // Reverses in place, so the newest keyword, appended last by setTagList, comes first.
            Collections.reverse(tagList);
            return tagList;
        }
        return null;
    }

    /**
     * Moves the keyword to the newest end of the stored history, keeping at most 20 entries.
     */
    public void setTagList(String keyword) {
        SearchTagHotRespones.Results tagInfo = new SearchTagHotRespones.Results();
        tagInfo.hits_count = 0;
        tagInfo.keyword = keyword;
        List<SearchTagHotRespones.Results> tagList = getTagList(); // 获取之前的列表
        if (tagList != null) {
            // getTagList gives the list newest first; back to the stored order, oldest first.
            Collections.reverse(tagList);
        }
        // Example: 20 stored entries plus a new keyword make 21, so the oldest one is removed and
        // 20 remain. A keyword already stored is removed and appended again, so the count stays
        // the same.
        int maxSize = 20;
        if (MethodUtils.isNotEmpty(tagList)) {
            Iterator<SearchTagHotRespones.Results> it = tagList.iterator();
            while (it.hasNext()) {
                SearchTagHotRespones.Results temp = it.next();
                // Entries equal to the new one under Results.equals are removed, so a repeated
                // keyword is not listed twice.
                if (temp.equals(tagInfo)) {
                    it.remove();
                }
            }
            tagList.add(tagInfo);
            int size = tagList.size();
            it = tagList.iterator();
            // The iterator starts at the oldest end, so trimming drops the oldest entries first.
            while (it.hasNext() && size > maxSize) {
                it.next();
                it.remove();
                size--;
            }
        } else {
            tagList = new ArrayList<SearchTagHotRespones.Results>();
            tagList.add(tagInfo);
        }

        PreferenceUtil.put(GlobalConfig.TAG_HISTORY_LIST, tagList);
    }
}
