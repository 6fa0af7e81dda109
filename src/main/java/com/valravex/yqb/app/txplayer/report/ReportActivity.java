/*
 * Screen for reporting a live stream. It reads liveId from the intent extras, fills a reason list
 * from a string-array resource with the first entry checked, and lets the user add photos through
 * a picker. Clicking a reason moves the single check mark and records its text. Pressing report
 * turns the picked image paths into File objects and passes them to ReportPresenter together with
 * the reason text and liveId; on success the presenter calls reportSuccess, which shows a tip and
 * closes the screen.
 */
package com.valravex.yqb.app.txplayer.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravex.yqb.base.util.log.DebugLog;
import com.valravex.yqb.app.R;
import com.valravex.yqb.common.activity.BaseMvpActivity;
import com.valravex.yqb.common.titlebar.TitleBar;
import com.valravex.yqb.common.fragment.BaseRecyclerAdapter;
import com.garrilix.data.ReportReason;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
/**
 * 举报
 *
 */
public class ReportActivity extends BaseMvpActivity<ReportContract.Presenter, ReportContract.View> implements ReportContract.View {
    /**
     * Path of the last image returned by the picker.
     */
    private String filePath;

    private ReportImgAdapter mImgAdapter;
    /**
     * This same list instance is handed to ReportImgAdapter, so items the adapter adds also appear
     * here.
     */
    private List<String> imgUrls = new ArrayList<>();
    private RecyclerView mImgRecycler;
    /**
     * Stays null if the activity starts without extras or without a "liveId" entry.
     */
    private String liveId;

    @Override
    public void reportSuccess(String result) {
        showTip("举报成功");
        finish();
    }

    @Override
    protected void initPresenter() {
        // The model receives this activity as its context.
        mPresenter = new ReportPresenter(new ReportModel(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            liveId = bundle.getString("liveId");
        }
    }

    @Override
    protected void initTitle(TitleBar mTitleBar) {
        mTitleBar.setTitle("直播举报");
        mTitleBar.setTitleTextColor(getResources().getColor(R.color._ffffff));
        mTitleBar.setBackgroundColor2(getResources().getColor(R.color._ff2a00));
        mTitleBar.setLeftIcon(R.mipmap.ic_back_white);
    }

    private RecyclerView mReasonRecycler;
    private ReasonAdapter mReasonAdapter;
    /**
     * Index of the checked reason; it starts at 0 to match the first item preselected in initView.
     */
    private int lastReasonIndex = 0;
    private View mIvSelect;
    private List<ReportReason> mReasonList = new ArrayList<>();
    /**
     * Text sent with the report; initView sets it to the first reason and each click replaces it.
     */
    private String reasonContent;

    @Override
    protected void initView() {
        //举报理由列表
        mReasonRecycler = findViewById(R.id.reasonRecycler);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mReasonRecycler.setLayoutManager(manager);
        mReasonAdapter = new ReasonAdapter();
        mReasonRecycler.setAdapter(mReasonAdapter);
        mReasonAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clicking the row that is already checked changes nothing.
                if (lastReasonIndex == position) {
                    return;
                }
                // Unchecks the old row, checks the new one, copies its text, and then refreshes
                // every row so the radio buttons redraw; e.g. moving from 0 to 2 clears item 0,
                // sets item 2 and takes item 2's text.
                ReportReason data = mReasonAdapter.getItem(lastReasonIndex);
                data.setCheck(false);
                lastReasonIndex = position;
                ReportReason data1 = mReasonAdapter.getItem(lastReasonIndex);
                data1.setCheck(true);
                reasonContent = data1.getReason();
                mReasonAdapter.notifyDataSetChanged();
            }
        }); 
        //图片列表相关
        mImgRecycler = findViewById(R.id.imgRecyclerView);
        LinearLayoutManager imgManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        mImgRecycler.setLayoutManager(imgManager);
        mImgAdapter = new ReportImgAdapter(imgUrls);
        mImgRecycler.setAdapter(mImgAdapter);

        mIvSelect = findViewById(R.id.iv_select);
        //加载举报列表
        String[] stringArray = getResources().getStringArray(R.array.reason);
        // Only index 0 starts checked, which keeps a single selection that agrees with
        // lastReasonIndex = 0.
        for (int i = 0; i < stringArray.length; i++) {
            ReportReason reportReason = new ReportReason();
            if (i == 0) {
                reportReason.setCheck(true);
                reasonContent = stringArray[i];
            } else {
                reportReason.setCheck(false);
            }
            reportReason.setReason(stringArray[i]);
            mReasonList.add(reportReason);
        }
        mReasonAdapter.setData(mReasonList);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code selectCover passes to start; the image path comes back in the
        // "CAMEAR_PATH" extra.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            if (data != null) {
                filePath = data.getStringExtra("CAMEAR_PATH");
                DebugLog.log("photos", filePath);
                // Appending through the adapter also grows imgUrls and redraws the horizontal
                // image row.
                mImgAdapter.addItem(filePath);
            }
        }
    }

    /**
     * Opens the photo picker with request code 101, which onActivityResult checks for.
     */
    public void selectCover(View v) {
        PhotoPicker.PhotoPickerBuilder cover = PhotoPicker.builder();
        int selectedCount = 1;
        cover.a(selectedCount);
        cover.c(true);
        cover.d(true);
        cover.b(false);
        cover.a(true);
        cover.start(this, 101);
    }

    /**
     * Null until a report is sent with at least one image, so a first report without images passes
     * null.
     */
    private List<File> files;

    public void report(View v) {

        // This returns the same list as imgUrls, so it holds every path picked so far.
        List<String> itemDatas = mImgAdapter.getItemDatas();
        if (itemDatas != null && !itemDatas.isEmpty()) {
            files = new ArrayList<>();
            for (String item : itemDatas) {
                File file = new File(item);
                files.add(file);
            }

        }
        // Empty reason content or a null liveId is passed on unchanged; no check happens here.
        mPresenter.report(files, reasonContent, liveId);
    }
}
