package com.zalnovo.downloaddr;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnovo.downloaddr.maincourse.adapter.Recycler_Adapter_Apps;
import com.zalnovo.downloaddr.model.GET_SET;
import com.zalnovo.downloaddr.service.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows the more-apps list from the apps server and opens the home screen from its start button.
 * No answer or bad JSON leaves the list empty.
 */
public class StartActivity extends AppCompatActivity {

    private static final String APPS_URL = "http://apps.example/apps.json";
    RecyclerView rv_apps;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        rv_apps = findViewById(R.id.rv_apps);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, LaunchActivity.class));
            }
        });
        new GetApps().execute();
    }

    private class GetApps extends AsyncTask<Void, Void, ArrayList<GET_SET>> {

        @Override
        protected ArrayList<GET_SET> doInBackground(Void... params) {
            ArrayList<GET_SET> apps = new ArrayList<>();
            String json = new HttpHandler().makeServiceCall(APPS_URL);
            if (json == null) {
                return apps;
            }
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    GET_SET app = new GET_SET();
                    app.setAppname(object.getString("appname"));
                    app.setIcon(object.getString("icon"));
                    apps.add(app);
                }
            } catch (JSONException e) {
                apps.clear();
            }
            return apps;
        }

        @Override
        protected void onPostExecute(ArrayList<GET_SET> apps) {
            rv_apps.setAdapter(new Recycler_Adapter_Apps(StartActivity.this, apps,
                    getResources().getDisplayMetrics().widthPixels));
        }
    }
}
