/*
 * Runs the search entry page: it loads hot and suggested keywords through the presenter, keeps a
 * recent-search history, and opens the results page for a typed or tapped keyword. The presenter
 * delivers one SearchKeyListData to showSearchIndex, which fills the suggestion labels and the
 * ranked list. Each search path (keyboard search, suggestion label, history label or ranked item)
 * passes the keyword under the bundle key searchKey. It then moves that keyword to the front of
 * the history. History is read from the cache key Hot_Key in initData and written back in
 * onDestroy.
 */
package com.garrilix.mall.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.popup.keyboard.KeyboardUtils;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.CacheManager;
import com.valravex.yqb.common.util.DensityUtils;
import com.valravex.yqb.common.widget.ClearEditText;
import com.valravex.yqb.common.widget.LabelsView;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.valravex.yqb.common.widget.roundview.RoundFrameLayout;
import com.garrilix.data.SearchKeyData;
import com.garrilix.data.SearchKeyListData;
import com.garrilix.mall.R;
import com.garrilix.mall.search.hotsearch.HotSearchAdapter;
import com.garrilix.mall.search.result.SearchResultsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchPageActivity extends BaseMvpActivity<SearchPresenter, SearchView> implements SearchView, MultiTypeBinder.ItemClickListener {
    private ImageView backButton;//返回键
    private ClearEditText searchEdit;//搜索框

    //搜索历史
    private TextView historyTitle;
    private ImageView historyDelete;//删除键
    private LabelsView historyLabels;//历史记录

    //搜索列表
    private LabelsView foundLabels;
    private RecyclerView searchList;//列表
    private MultiTypeAdapter adapter;
    private LinearLayoutManager layoutManager;

    //键值
    private List<SearchKeyData> foundKeys = new ArrayList<>();
    /**
     * Hot keywords shown as the ranked list; the adapter is given this list itself, so onItemClick
     * positions index into it.
     */
    private List<SearchKeyData> topKeys = new ArrayList<>();
    /**
     * Recent searches, most recent first, deduplicated by addToHistory and persisted under the
     * cache key Hot_Key.
     */
    private List<SearchKeyData> historyKeys = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_page;
    }

    @Override
    protected void initTitle(TitleBar titleBar) {

    }

    @Override
    public View getTitlePaddingView() {
        return findViewById(R.id.ly_search_title);
    }

    @Override
    protected boolean isHideTitle() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The cached history is cast unchecked; an absent or empty entry leaves the history empty.
        List<SearchKeyData> keys = (List<SearchKeyData>) CacheManager
                .getInstance().get("Hot_Key");
        if(keys != null && keys.size() > 0){
            historyKeys.addAll(keys);
        }
    }

    @Override
    protected void initPresenter() {
        // The model is constructed with this activity as its context.
        mPresenter = new SearchPresenterImpl(new SearchKeyRemoteModel(this));
    }

    @Override
    protected void initView() {
        super.initView();
        ConstraintLayout titleLayout  = findViewById(R.id.ly_search_title);

        backButton = findViewById(R.id.tv_black);
        RoundFrameLayout searchLayout = findViewById(R.id.fy_search);
        searchEdit = findViewById(R.id.edit_search);

        historyTitle = findViewById(R.id.tv_search_history_title);
        historyDelete = findViewById(R.id.iv_history_delete);
        historyLabels = findViewById(R.id.fl_search_history);

        TextView foundTitle =  findViewById(R.id.tv_search_found_title);
        foundLabels = findViewById(R.id.fl_search_found);
        ImageView listIcon = findViewById(R.id.iv_search_list);
        searchList = findViewById(R.id.list_search);

        backButton.setOnClickListener(this);
        historyDelete.setOnClickListener(this);
        adapter = new MultiTypeAdapter();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Each SearchKeyData item is drawn by HotSearchAdapter, which reports row taps back to
        // onItemClick on this activity.
        adapter.register(SearchKeyData.class, new HotSearchAdapter(this));
        searchList.setLayoutManager(layoutManager);
        searchList.setAdapter(adapter);


        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; an empty box shows a tip and
                // consumes the event instead of opening results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                   String editKey = searchEdit.getText().toString();
                   if(TextUtils.isEmpty(editKey)){
                       showTip(R.string.search_key_empty_tip);
                       return true;
                   }
                   // Builds a key that carries only a title, so its id keeps the default
                   // SearchKeyData gives it, and addToHistory compares titles whenever that id is
                   // not positive.
                   SearchKeyData data = new SearchKeyData();
                   data.title = editKey;
                   Bundle bundle = new Bundle();
                   bundle.putString("searchKey", data.title);
                   ActivityNavigator.startActivityWithBundle(SearchResultsActivity.class, bundle);
                   addToHistory(data);
                   // Closes the keyboard after the results page has been requested and the history
                   // updated.
                   KeyboardUtils.close(searchEdit);
                }
                // Returns false for other actions and after a search, leaving the event to default
                // handling.
                return false;
            }
        });
        // The first cached searchKey entry becomes the placeholder hint; it is cast to
        // CharSequence, so that entry must be text.
        List<?> keysData = (List<?>) CacheManager.getInstance().get("searchKey");
        if(keysData != null && keysData.size() > 0){
            searchEdit.setHint((CharSequence) keysData.get(0));
        }
    }


    @Override
    public void showSearchIndex(SearchKeyListData data) {
        // Appends to the existing lists rather than replacing them.
        foundKeys.addAll(data.keyword);
        topKeys.addAll(data.topList);

       bindFoundLabels();
        adapter.setItems(topKeys);


    }

    /**
     * Binds suggested keywords as clickable labels; a tap opens the results page and records the
     * keyword in the history.
     */
    private void bindFoundLabels(){
        foundLabels.setLabels(foundKeys, new LabelsView.LabelTextProvider<SearchKeyData>() {

            @Override
            public CharSequence getLabelText(TextView label, int position, SearchKeyData data) {
                return data.title;
            }
        });
        foundLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener(){

            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                SearchKeyData searchData = (SearchKeyData) data;
                Bundle bundle = new Bundle();
                bundle.putString("searchKey", searchData.title);
                ActivityNavigator.startActivityWithBundle(SearchResultsActivity.class, bundle);
                addToHistory(searchData);
            }
        });
    }

    /**
     * Rebinds the whole history list and then shows or hides the history section to match it; runs
     * after every history change and on every resume.
     */
    private void bindHistoryLabels(){
        historyLabels.setLabels(historyKeys, new LabelsView.LabelTextProvider<SearchKeyData>() {

            @Override
            public CharSequence getLabelText(TextView label, int position, SearchKeyData data) {
                return data.title;
            }
        });
        historyLabels.setOnLabelClickListener(new LabelsView.OnLabelClickListener(){

            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                SearchKeyData searchData = (SearchKeyData) data;
                Bundle bundle = new Bundle();
                bundle.putString("searchKey", searchData.title);
                ActivityNavigator.startActivityWithBundle(SearchResultsActivity.class, bundle);
                addToHistory(searchData);
            }
        });
        updateHistoryVisibility();
    }
    @Override
    public void onClick(View view) {
        // Back finishes the page; the delete icon clears both the cached and in-memory history and
        // then hides the section.
        super.onClick(view);
        int id = view.getId();
        if(id == R.id.tv_black){
            finish();
        }else if(id == R.id.iv_history_delete){
            CacheManager.getInstance().remove("Hot_Key");
                historyKeys.clear();
            updateHistoryVisibility();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // Positions index the adapter's items, which showSearchIndex set to topKeys.
        SearchKeyData data = (SearchKeyData) adapter.getItems().get(position);
        bundle.putString("searchKey", data.title);
        ActivityNavigator.startActivityWithBundle(SearchResultsActivity.class, bundle);
        addToHistory(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is requested only after base creation has returned.
        onLoadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on each resume refreshes the labels and section visibility when the user comes
        // back from the results page.
        bindHistoryLabels();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a non-empty history is written, so an empty one leaves the cache untouched; this is
        // why the delete button removes the cache entry itself.
        if(historyKeys != null && historyKeys.size() > 0){
            CacheManager.getInstance().put("Hot_Key", (Serializable) historyKeys);
        }
    }

    /**
     * Moves a keyword to the front of the history. A positive id is matched by id, otherwise by
     * title, and only the first match is removed. Example: with history [shoes, bags], searching
     * bags removes index 1 and gives [bags, shoes], while a new keyword hats gives [hats, shoes,
     * bags]. No size limit is applied here.
     */
    private void addToHistory(SearchKeyData data){

        if(historyKeys != null && historyKeys.size() > 0){
            for (int i = 0; i < historyKeys.size(); i++) {

                // The incoming key's id alone decides the matching mode, so an existing entry with
                // the same title but a different positive id is kept.
                if(data.id > 0){
                    if (data.id == historyKeys.get(i).id) {
                        historyKeys.remove(i);
                        // Stopping right after the removal avoids reading the shifted list; if
                        // every insert goes through here, at most one duplicate can exist.
                        break;
                    }
                }else if(TextUtils.equals(data.title, historyKeys.get(i).title)){
                    historyKeys.remove(i);
                    break;
                }

            }
        }

        if(historyKeys != null){
            historyKeys.add(0, data);
        }

        // Rebinds so the labels and section visibility reflect the new order immediately.
        bindHistoryLabels();

    }

    /**
     * The title, delete icon and labels are shown together only when the history is non-empty.
     */
    private void updateHistoryVisibility(){
        if(historyKeys != null && historyKeys.size() > 0){
            historyTitle.setVisibility(View.VISIBLE);
            historyDelete.setVisibility(View.VISIBLE);
            historyLabels.setVisibility(View.VISIBLE);
        }else{
            historyTitle.setVisibility(View.GONE);
            historyDelete.setVisibility(View.GONE);
            historyLabels.setVisibility(View.GONE);
        }
    }
}
