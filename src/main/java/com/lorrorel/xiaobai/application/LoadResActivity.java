/*
 * Shows a full-screen loading layout while MultiDex.install runs on an AsyncTask thread. When that
 * finishes, it removes photo.note from the root of external storage, finishes, and ends the whole
 * process with System.exit(0). Back presses are swallowed, so the screen can only leave through
 * the task's completion.
 */
package com.lorrorel.xiaobai.application;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.lorrorel.xiaobai.R;

import java.io.File;

public class LoadResActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView, because
        // requestWindowFeature in the older-platform branch must be called before any content is
        // set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loadres_layout);
        Log.i("TAG", "开启LoadResActivity");
        new LoadDexTask().execute();
    }

    @Override
    public void onBackPressed() {
    }

    class LoadDexTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Any exception is swallowed and doInBackground returns null either way, so
                // onPostExecute still deletes the file and exits even when the install fails.
                MultiDex.install(getApplication());
                Log.i("TAG", "开始合并");
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            deleteFile();
            Log.i("TAG", "删除文件");
            finish();
            // Runs after finish() and kills the process instead of returning to any other
            // activity.
            System.exit(0);
        }
    }

    private void deleteFile(){
        String path = Environment.getExternalStorageDirectory().toString()
                + File.separator + "photo.note";
        File file = new File(path);
        if(file.exists()){
            file.delete();
        }
    }
}
