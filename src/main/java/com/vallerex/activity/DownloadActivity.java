/*
 * Lists the files in the export folder so they can be opened. onCreate builds one Download entry
 * per file through listFiles and hands the list to DownLoadAdapter. That adapter is wrapped in
 * RecyclerAdapterWithHF so the pull-to-refresh list can take a header and footer. The list is read
 * once at creation, so files added later show only after the screen is reopened.
 */
package com.vallerex.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.commonpulltorefresh.recyclerview.RecyclerAdapterWithHF;
import com.vallerex.adapter.DownLoadAdapter;
import com.vallerex.model.Download;
import com.vallerex.utils.DownloadHelp;

import java.io.File;
import java.util.ArrayList;

/**
 * 我的下载：列出已导出的表格文件，点击打开。
 */
public class DownloadActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageView back;
    private TextView title;
    private RecyclerView mRecyclerView;
    private DownLoadAdapter myAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download);
        back = (ImageView) findViewById(R.id.top_back);
        title = (TextView) findViewById(R.id.title);
        mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);

        back.setOnClickListener(this);

        title.setText(R.string.download);
        myAdapter = new DownLoadAdapter(listFiles(), this, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new RecyclerAdapterWithHF<>(myAdapter));
    }

    /** 下载目录中的文件 */
    private ArrayList<Download> listFiles() {
        ArrayList<Download> downloads = new ArrayList<Download>();
        // listFiles returns null when the folder does not exist or cannot be read, for example
        // before anything has been downloaded; that case yields an empty list.
        File[] files = new File(DownloadHelp.PATH).listFiles();
        if (files != null) {
            for (File file : files) {
                Download download = new Download();
                // xlsName is the name shown in the list, and xlsUrl is the absolute local path,
                // not a web address.
                download.xlsName = file.getName();
                download.xlsUrl = file.getAbsolutePath();
                downloads.add(download);
            }
        }
        return downloads;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_back:
            finish();
            break;
        }
    }
}
