/*
 * Loads the launcher app list for ShortcutFragment off the main thread. doInBackground runs
 * fragment.loadApps, then onPostExecute, on the main thread, gives the filled apps list to the
 * adapter and hides the progress bar.
 */
package com.lornerex.assistant.fragment;

import android.os.AsyncTask;
import android.view.View;

class LoadAppsTask extends AsyncTask<Integer, Integer, String> {
    final ShortcutFragment fragment;

    @Override
    protected void onPreExecute() {
    }

    LoadAppsTask(ShortcutFragment shortcutFragment) {
        super();
        this.fragment = shortcutFragment;
    }

    /**
     * The returned string carries no data; it is always null.
     */
    protected String loadInBackground(Integer... params) {
        fragment.loadApps();
        return null;
    }

    protected void onLoadFinished(String data) {
        fragment.adapter.setItems(fragment.apps);
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected String doInBackground(Integer... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        onLoadFinished(result);
    }
}
