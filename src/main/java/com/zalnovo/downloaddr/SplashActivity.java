/*
 * The splash screen checks for an active network, then waits two seconds off the UI thread and
 * opens StartActivity, finishing itself. Without a network it shows a dialog that cannot be
 * cancelled, and its retry button checks again. On success the dialog closes and the wait starts;
 * otherwise the same dialog is shown again.
 */
package com.zalnovo.downloaddr;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    /**
     * The wait is in milliseconds: 2000 ms is two seconds passed to Thread.sleep.
     */
    private static final int waittime = 2000;
    boolean netconnection;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        netconnection = networkStatus();

        if (netconnection == false) {
            final Dialog my_dialog = new Dialog(this);
            my_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            my_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The back key and outside taps do not close the dialog, so retry is the only way past
            // it.
            my_dialog.setCancelable(false);
            my_dialog.setContentView(R.layout.check_connection);
            my_dialog.show();
            Button btn_retry = my_dialog.findViewById(R.id.ok_rettry);
            btn_retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    netconnection = networkStatus();
                    if (netconnection) {
                        my_dialog.dismiss();
                        new DelayedStart().execute();
                    } else {
                        my_dialog.dismiss();
                        // Dismissing and then showing puts the same dialog back up, and the user
                        // can retry again.
                        my_dialog.show();
                    }
                }
            });

        } else {
            new DelayedStart().execute();
        }
    }

    /**
     * The intent is built on the UI thread in onPreExecute, the sleep runs on a worker thread, and
     * onPostExecute opens the next screen back on the UI thread.
     */
    private class DelayedStart extends AsyncTask {
        Intent my_intent;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            my_intent = new Intent(SplashActivity.this, StartActivity.class);

        }

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                Thread.sleep(waittime);
            } catch (InterruptedException e) {
                // An interrupted sleep is logged and the task still returns, so navigation happens
                // early rather than not at all.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // A splash that was left or recreated during the wait opens nothing; the new one waits.
            if (isFinishing() || isDestroyed()) return;

            startActivity(my_intent);
            // Finishing removes the splash from the back stack, so back from StartActivity does
            // not return here.
            finish();

        }
    }

    private boolean networkStatus() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A non-null active network counts as connected. Whether the internet can actually be
        // reached is not tested.
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}
