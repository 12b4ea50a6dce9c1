package com.zalnovo.downloaddr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnovo.downloaddr.maincourse.database.HisBookHelper;
import com.zalnovo.downloaddr.model.URLItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists bookmarks, then history. A tap opens the entry in the browser, a long tap deletes it.
 */
public class HistoryActivity extends AppCompatActivity {

    ListView lv_history;
    ArrayList<URLItem> items;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        lv_history = findViewById(R.id.lv_history);
        lv_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(HistoryActivity.this, MainActivity.class);
                in.putExtra("url", items.get(position).getUrl());
                startActivity(in);
            }
        });
        lv_history.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                HisBookHelper.getInstance(HistoryActivity.this).delete(items.get(position));
                showList();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showList();
    }

    private void showList() {
        HisBookHelper helper = HisBookHelper.getInstance(this);
        items = helper.getBookmarks();
        items.addAll(helper.getHistory());
        ArrayList<Map<String, String>> rows = new ArrayList<>();
        for (URLItem item : items) {
            Map<String, String> row = new HashMap<>();
            row.put("title", item.getTitle());
            row.put("url", item.getUrl());
            rows.add(row);
        }
        lv_history.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "url"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
