/*
 * A bottom popup for picking a location level by level through the state, city and region lists
 * from DataRepository. It shows one tab per level and a list of choices under the selected tab.
 * pcaList holds the pick for each tab; onShow() rebuilds the tabs from it and loads the options
 * for the last tab. Picking an entry drops the tabs after the current one and stores the pick,
 * then either loads the next level or finishes and hands pcaList to the listener. Tab taps reload
 * a tab's options from the previous tab's pick, and ignoreTabSelect stops tab changes made by code
 * from starting extra loads.
 */
package com.zenvanix.app.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinovex.core.sdk.tools.RxSchedulers;
import com.brinovex.core.sdk.uikit.decoration.DividerDecoration;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.core.BottomPopupView;
import com.zenvanix.app.R;
import com.zenvanix.app.data.DataRepository;
import com.zenvanix.app.data.model.PCAData;
import com.zenvanix.app.data.remote.observer.BaseObserver;

import java.util.ArrayList;
import java.util.List;

public class PCADialog extends BottomPopupView {

    @BindView(R.id.pca_tab)
    TabLayout mTabLayout;
    @BindView(R.id.pca_list)
    RecyclerView mRecyclerView;

    private PCAAdapter adapter;

    /**
     * Index n here always matches tab n. setPcaList must run before onShow(), because onShow() reads this
     * list's size.
     */
    private List<PCAData> pcaList;
    /**
     * Position of the selected tab, also used as the index into pcaList. onShow() sets it to -1
     * when pcaList is empty.
     */
    private int selectedTab;

    private PCASelectedListener listener;

    /**
     * Set while an item click rewrites the tabs, so the tab selections it causes start no extra
     * load. Cleared when a non-empty result arrives, when a load fails and in onDismiss().
     */
    private boolean ignoreTabSelect = false;

    public PCADialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        //一定要在初始化时绑定
        ButterKnife.bind(this, getPopupContentView());
    }

    @Override
    protected void onCreate() {
        //setup tablayout
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Recorded before the ignore check, so tab changes made by code still move
                // selectedTab.
                selectedTab = tab.getPosition();
                if (ignoreTabSelect) {
                    return;
                }
                // The options under tab n are the children of the pick in tab n-1. Tab 0 has no
                // parent and loads the first level. Example: tapping tab 2 reads pcaList[1]; if
                // that entry has a nonzero provCode, its regions load with type 3.
                int position = selectedTab - 1;
                if (position < 0) {
                    loadPcaData(44, 1, false, false);
                    return;
                }
                PCAData data = pcaList.get(position);
                int countryCode = data.countryCode;
                int provinceCode = data.provCode;
                // The two tests are exclusive on provCode, so at most one load starts. An entry
                // whose country and province codes are both zero loads nothing.
                if (countryCode != 0 && provinceCode == 0) {
                    loadPcaData(data.code, 2, false, false);
                }
                if (provinceCode != 0) {
                    loadPcaData(data.code, 3, false, false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        adapter = new PCAAdapter();
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before the tabs change, so the selections caused below start no load.
                ignoreTabSelect = true;

                PCAData data = PCADialog.this.adapter.getData().get(position);

                // Removes every tab and pcaList entry after the selected one, working from the end
                // so the indices stay valid; i ends equal to selectedTab. Example: four tabs with
                // tab 1 selected removes index 3, then index 2.
                int i = PCADialog.this.mTabLayout.getTabCount() - 1;
                while (i > PCADialog.this.selectedTab) {
                    PCADialog.this.pcaList.remove(i);
                    PCADialog.this.mTabLayout.removeTabAt(i);
                    i--;
                }

                // The pick replaces the placeholder or the old choice in the selected slot and
                // renames that tab.
                PCADialog.this.pcaList.set(i, data);
                PCADialog.this.mTabLayout.getTabAt(i).setText(data.name);

                int countryCode = data.countryCode;
                int provinceCode = data.provCode;
                int cityCode = data.cityCode;
                // The second test wins. Country 5, province 0 gives 2; country 5, province 7, city 0
                // gives 3; all three nonzero gives 0, which finishes the pick.
                int type = 0;
                if (countryCode != 0 && provinceCode == 0) {
                    type = 2;
                }
                if (provinceCode != 0 && cityCode == 0) {
                    type = 3;
                }
                if (type == 0) {
                    selectPca(data);
                } else {
                    // Loads the next level and adds a placeholder tab if the selected tab is the
                    // last. If that level comes back empty, the pick finishes.
                    loadPcaData(data.code, type, true, true);
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new DividerDecoration(getContext(), RecyclerView.VERTICAL, 1,
                ContextCompat.getColor(getContext(), R.color.colorDivider)));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        ignoreTabSelect = false;
    }

    /**
     * Writes data into the last slot and tab, highlights it in the list, dismisses the popup and
     * reports the whole pcaList, one entry per tab in order.
     */
    private void selectPca(PCAData data) {
        int lastTab = mTabLayout.getTabCount() - 1;
        pcaList.set(lastTab, data);
        mTabLayout.getTabAt(lastTab).setText(data.name);
        int adapterSize = adapter.getData().size();
        for (int i = 0; i < adapterSize; i++) {
            // Highlights only entries whose code equals the chosen one and clears all others.
            adapter.getData().get(i).selected = data.code == adapter.getData().get(i).code;
        }
        adapter.notifyDataSetChanged();
        dismiss();
        if (listener != null) {
            listener.onSelected(pcaList);
        }
    }

    /**
     * Keeps pcaList and the tabs the same length. Passing true to addTab selects the new tab,
     * which moves selectedTab to it through the tab listener.
     */
    private void addEmptyTab() {
        pcaList.add(new PCAData());
        mTabLayout.addTab(mTabLayout.newTab().setText(getContext().getString(R.string.label_select)), true);
    }

    /**
     * @param type 1: fetchStates, 2: fetchCities, 3: fetchRegions
     */
    private void loadPcaData(int id,
                                int type,
                                final boolean needAddTab,
                                final boolean autoSelectLast) {
        BaseObserver<List<PCAData>> observer = new BaseObserver<List<PCAData>>() {
            @Override
            public void onNext(List<PCAData> list) {
                onResult(list);
            }

            public void onResult(List<PCAData> list) {
                // A null or empty list counts as the end of the chain: when autoSelectLast is set,
                // the last pick is finished.
                if (list != null && !list.isEmpty()) {
                    adapter.setNewData(list);
                    if (needAddTab) {
                        if (selectedTab == mTabLayout.getTabCount() - 1) {
                            addEmptyTab();
                        }
                    }
                    // Marks and scrolls to the entry whose code matches the selected tab's current
                    // pick. With no match, index stays 0 and the list scrolls to the top.
                    if (selectedTab >= 0) {
                        PCAData data = pcaList.get(selectedTab);
                        int index = 0;
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            if (data.code == list.get(i).code) {
                                list.get(i).selected = true;
                                index = i;
                                break;
                            }
                        }
                        mRecyclerView.scrollToPosition(index);
                    }
                    ignoreTabSelect = false;
                } else {
                    if (autoSelectLast) {
                        selectPca(pcaList.get(pcaList.size() - 1));
                    }
                }
            }

            @Override
            protected void onFailure(String message) {
                ignoreTabSelect = false;
                ToastUtils.showShort(message);
            }
        };

        // Any type other than 1, 2 or 3 subscribes nothing, so neither a result nor a failure
        // arrives and ignoreTabSelect keeps its value.
        switch (type) {
            case 1:
                DataRepository.getInstance().fetchStates(id)
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(observer);
                break;
            case 2:
                DataRepository.getInstance().fetchCities(id)
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(observer);
                break;
            case 3:
                DataRepository.getInstance().fetchRegions(id)
                        .compose(RxSchedulers.getComputationTransformer())
                        .subscribe(observer);
                break;
        }
    }

    /**
     * Receives the popup's own pcaList, with one entry per tab and the final pick last.
     */
    public interface PCASelectedListener {
        void onSelected(List<PCAData> pcaList);
    }

    public void setOnPCASelectedListener(PCASelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Rebuilds the tabs from pcaList and selects the last one. An empty list gives selectedTab
        // -1, which loads level 1 and adds a placeholder tab. One entry gives 0, which loads level
        // 1 without adding one. More entries load the last one's siblings, the children of the
        // entry before it.
        int size = pcaList.size();
        //update tablayout
        if (mTabLayout != null) {
            // mTabLayout is null until initPopupContent binds it. In that case the tabs are
            // skipped, but selectedTab is still set and the load still runs.
            mTabLayout.removeAllTabs();
            for (int i = 0; i < size; i++) {
                // Only the last tab is added as selected. That selection runs the tab listener,
                // which can start a load of its own.
                mTabLayout.addTab(mTabLayout.newTab().setText(pcaList.get(i).name), i == size - 1);
            }
        }
        selectedTab = size - 1;
        if (selectedTab <= 0) {
            loadPcaData(44, 1, selectedTab < 0, false);
        } else {
            PCAData data = pcaList.get(selectedTab - 1);
            int countryCode = data.countryCode;
            int provinceCode = data.provCode;
            if (countryCode != 0 && provinceCode == 0) {
                loadPcaData(data.code, 2, false, false);
            }
            if (provinceCode != 0) {
                loadPcaData(data.code, 3, false, false);
            }
        }
    }

    /**
     * Shows the popup and copies the given entries into a list it owns, so later removals and
     * replacements change that list, not the caller's.
     */
    public void setPcaList(List<PCAData> pcaList) {
        super.show();
        if (this.pcaList == null) {
            this.pcaList = new ArrayList<>();
        }
        this.pcaList.clear();
        this.pcaList.addAll(pcaList);
    }

    /**
     * Lists one level's entries with item_single_text, coloring the selected entry
     * colorButtonPrimary and all others white.
     */
    private class PCAAdapter extends BaseQuickAdapter<PCAData, BaseViewHolder> {

        public PCAAdapter() {
            super(R.layout.item_single_text);
        }

        @Override
        protected void convert(BaseViewHolder helper, PCAData item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, PCAData item) {
            helper.setText(R.id.item_single_text_content, item.name);
            // selected marks the entry matching the current choice.
            helper.setTextColor(R.id.item_single_text_content, ContextCompat.getColor(PCADialog.this.getContext(),
                    item.selected ? R.color.colorButtonPrimary : R.color.white));
        }
    }

    @Override
    protected int getImplLayoutId() {
        // The popup base uses this layout as its content; initPopupContent binds its pca_tab and
        // pca_list views.
        return R.layout.dialog_pca;
    }
}
