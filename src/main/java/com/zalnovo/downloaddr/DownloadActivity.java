package com.zalnovo.downloaddr;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.zalnovo.downloaddr.model.MyConstant;

import java.io.File;
import java.util.Arrays;

/**
 * Lists the downloaded videos; a tap plays one in the VideoView above the list.
 */
public class DownloadActivity extends AppCompatActivity {

    VideoView video_view;
    File[] files;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        video_view = findViewById(R.id.video_view);
        ListView lv_downloads = findViewById(R.id.lv_downloads);

        files = new File(getExternalFilesDir(null), MyConstant.APP_DIR).listFiles();
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        lv_downloads.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        lv_downloads.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                video_view.setVideoPath(files[position].getPath());
                video_view.start();
            }
        });
    }
}
