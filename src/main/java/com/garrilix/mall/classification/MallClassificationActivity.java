/*
 * Shows mall categories as two linked lists: a category list and a data list of category sections.
 * The presenter loads the categories, and showClassifications puts the same list into both
 * adapters, so index i means the same category in each. Tapping a category scrolls the data list
 * so that its section reaches the top edge. Scrolling the data list moves the category highlight
 * to the first fully visible section.
 */
package com.garrilix.mall.classification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.util.ActivityNavigator;
import com.valravex.yqb.common.util.CacheManager;
import com.valravex.yqb.common.widget.multitype.MultiTypeAdapter;
import com.valravex.yqb.common.widget.multitype.MultiTypeBinder;
import com.garrilix.data.MallClassificationData;
import com.garrilix.mall.R;
import com.garrilix.mall.classification.binder.CategoryListBinder;
import com.garrilix.mall.classification.binder.CategoryTitleBinder;
import com.garrilix.mall.search.SearchPageActivity;

import java.util.ArrayList;
import java.util.List;

public class MallClassificationActivity extends BaseMvpActivity<ClassificationPresenter, ClassificationView> implements ClassificationView, MultiTypeBinder.ItemClickListener {

    private ImageView backButton;
    private ImageView searchBackground;
    private TextView searchHintView;

    private RecyclerView categoryList;
    private MultiTypeAdapter categoryAdapter;
    /**
     * Kept as a field because the selected index is read and changed here; the highlight state
     * lives in this binder, not in the adapter.
     */
    private CategoryListBinder categoryBinder;

    private RecyclerView dataList;
    private MultiTypeAdapter dataAdapter;
    /**
     * A copy of the loaded list that the scroll listener reads as its size bound.
     */
    private List<Object> dataItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_classification;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ClassificationPresenterImpl(new ClassificationModelImpl(this));
    }

    @Override
    protected void initView() {
        super.initView();

        backButton = findViewById(R.id.tv_black);
        searchBackground = findViewById(R.id.iv_search_bg);
        searchHintView = findViewById(R.id.tv_search_hint);

        categoryList = findViewById(R.id.list_category);
        dataList = findViewById(R.id.list_data);

        backButton.setOnClickListener(this);
        searchBackground.setOnClickListener(this);

        // The cache entry is read as a raw list, and its first element is cast to CharSequence.
        // When the entry is absent or empty, the layout's own hint text stays.
        List searchKeys = (List) CacheManager.getInstance().get("searchKey");
        if (searchKeys != null && searchKeys.size() > 0) {
            searchHintView.setText((CharSequence) searchKeys.get(0));
        }
        setupRecyclerViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int vid = v.getId();
        if (vid == R.id.tv_black) {
            finish();
        } else if (vid == R.id.iv_search_bg) {
            ActivityNavigator.startActivity(SearchPageActivity.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request starts once the base onCreate returns, and its result fills the adapters
        // built by setupRecyclerViews.
        onLoadData();
    }

    @Override
    public void onItemClick(View view, int position) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) dataList.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Example with items 3 to 8 visible: position 2 or 3 uses scrollToPosition. Position 5
        // scrolls by the top of child 2 so it reaches the top edge. Position 12 takes the two-step
        // path below.
        if (position <= firstVisiblePosition) {
            dataList.scrollToPosition(position);
        } else if (position <= lastVisiblePosition) {
            // Child views are counted from the first visible item, so subtracting
            // firstVisiblePosition turns an adapter position into a child index.
            int top = dataList.getChildAt(position - firstVisiblePosition).getTop();
            dataList.scrollBy(0, top);
        } else {
            //要跳转的位置在Item最后，需要特殊处理
            layoutManager.scrollToPositionWithOffset(position, 0);
            //第二步先把当前可见区域的top减少到0,在滚动到顶部（因位置限制，此时只能拿到第一步滚动后的可见区域的第一项）
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            // scrollToPositionWithOffset places the target at the top edge on the next layout. The
            // child index is the target's offset from the first visible position, and the bounds
            // check keeps getChildAt from returning null while that layout is still pending.
            int childIndex = position - firstPosition;
            if (firstPosition >= 0 && childIndex >= 0 && childIndex < dataList.getChildCount()) {
                int firstHeight = dataList.getChildAt(childIndex).getTop();
                dataList.scrollBy(0, firstHeight);
            }
        }
        // The tapped index becomes the highlight and the whole category list is redrawn. The
        // scroll above can also fire onScrolled, which then sets the highlight to the first fully
        // visible section.
        categoryBinder.setSelectedPosition(position);
        categoryAdapter.notifyDataSetChanged();
    }

    private void setupRecyclerViews() {
        categoryAdapter = new MultiTypeAdapter();
        categoryBinder = new CategoryListBinder(this);
        categoryAdapter.register(MallClassificationData.class, categoryBinder);
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this);
        categoryList.setLayoutManager(categoryLayoutManager);
        categoryList.setAdapter(categoryAdapter);

        dataAdapter = new MultiTypeAdapter();
        dataAdapter.register(MallClassificationData.class, new CategoryTitleBinder());
        LinearLayoutManager dataLayoutManager = new LinearLayoutManager(this);
        dataList.setLayoutManager(dataLayoutManager);
        dataList.setAdapter(dataAdapter);
        dataList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstCompletelyVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // findFirstCompletelyVisibleItemPosition returns -1 when no item fits fully, such
                // as a section taller than the list, and then the highlight is left as it is. The
                // inequality check skips redraws while the same section stays first.
                if (firstCompletelyVisiblePosition >= 0 && firstCompletelyVisiblePosition < dataItems.size()
                        && firstCompletelyVisiblePosition != categoryBinder.getSelectedPosition()) {
                    categoryBinder.setSelectedPosition(firstCompletelyVisiblePosition);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initTitle(TitleBar titleBar) {

    }

    /**
     * Returning true asks the base activity to leave out its title bar, since this layout carries
     * its own back and search views.
     */
    @Override
    protected boolean isHideTitle() {
        return true;
    }

    @Override
    public void showClassifications(List<MallClassificationData> classifications) {
        // addAll throws on a null list. Both adapters receive the same list instance, which keeps
        // category and section positions aligned for onItemClick and onScrolled.
        dataItems.clear();
        dataItems.addAll(classifications);

        categoryAdapter.setItems(classifications);
        dataAdapter.setItems(classifications);
    }
}
