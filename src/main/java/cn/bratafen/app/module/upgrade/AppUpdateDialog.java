/*
 * Shows a dialog with a message and a progress bar while it downloads an APK from a URL, then
 * starts the system installer on the saved file. newInstance stores both strings as arguments,
 * onCreate reads them back and creates the FileLoader task, and onStart runs it once. The task's
 * callbacks drive the progress bar and the install. onDetach cancels a running task, but a
 * finished task clears mFileLoader first so that cancel is skipped.
 */
package cn.bratafen.app.module.upgrade;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import cn.bratafen.app.R;
import cn.bratafen.app.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdateDialog extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String msg;
    private String apkUrl;

    private ProgressBar progressBar;
    /**
     * Exists from onCreate until the download finishes or the fragment detaches, and is null
     * afterwards.
     */
    private FileLoader mFileLoader;

    /**
     * Passing values through arguments lets the fragment get them back after the system recreates
     * it.
     */
    public static AppUpdateDialog newInstance(String msg, String apkUrl) {
        AppUpdateDialog fragment = new AppUpdateDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, msg);
        args.putString(ARG_PARAM2, apkUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            msg = getArguments().getString(ARG_PARAM1);
            apkUrl = getArguments().getString(ARG_PARAM2);
        }

        mFileLoader=new FileLoader();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.dia_app_update_layout, null);
        progressBar=(ProgressBar) rootView.findViewById(R.id.progressBar1);

        // The cancel listener does nothing itself, but the click still closes the dialog and
        // removes the fragment, and onDetach then cancels the download.
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.title_dia_notice).setMessage(msg).setView(rootView).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // An AsyncTask can run only once, and onStart runs again after each return to the
        // foreground, so the PENDING check starts the download only on the first start.
        if (mFileLoader != null && mFileLoader.getStatus() == AsyncTask.Status.PENDING) {
            mFileLoader.execute(apkUrl);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(mFileLoader!=null){
            // cancel(true) interrupts the worker thread, and the read loop stops at its next
            // isCancelled check. onPostExecute is then not called, so no install starts.
            mFileLoader.cancel(true);
            mFileLoader=null;
        }
    }

    class FileLoader extends AsyncTask<String,Integer,File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setProgress(0);
        }

        @Override
        protected File doInBackground(String... strings) {
            File apkFile=null;
            HttpURLConnection urlConnection = null;
            InputStream in = null;
            FileOutputStream temFile = null;
            try {
                URL url = new URL(strings[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoOutput(false);
                // Ten-second limits apply to connecting and to each read, and a stalled server
                // ends in the catch block with no file.
                urlConnection.setConnectTimeout(10 * 1000);
                urlConnection.setReadTimeout(10 * 1000);
                urlConnection.setRequestProperty("Connection", "Keep-Alive");
                urlConnection.setRequestProperty("Charset", "UTF-8");
                urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate");
                urlConnection.connect();
                in = urlConnection.getInputStream();
                // Always writes to the same name in the external cache directory, replacing any
                // earlier download.
                apkFile = new File(getContext().getExternalCacheDir()+File.separator+"new.apk");
                temFile = new FileOutputStream(apkFile);
                // Comes from the Content-Length header and is -1 when the server sends none. That
                // value becomes the bar's maximum.
                int bytetotal = urlConnection.getContentLength();
                int bytesum = 0;
                int byteread = 0;
                byte[] buffer = new byte[8192];
                while ((byteread = in.read(buffer)) != -1) {
                    if(isCancelled()){
                    break;
                    }
                    bytesum += byteread;
                    // Reports the bytes so far and the total. For example, after 10 chunks of a
                    // 163,840-byte file the bar shows 81,920 of 163,840, which is half full.
                    publishProgress(bytesum, bytetotal);
                    temFile.write(buffer, 0, byteread);
                }
                temFile.flush();
                temFile.close();
                in.close();
            } catch (Exception e) {
               e.printStackTrace();
               // A null result makes onPostExecute skip the install.
               apkFile = null;
            } finally {
                // Also runs when an exception skipped the closes above, so the streams and
                // connection are released after a failure too.
                Utils.closeCloseable(temFile);
                Utils.closeCloseable(in);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return apkFile;
        }

        @Override
        protected void onPostExecute(File f) {
            super.onPostExecute(f);
            getContext().deleteFile("tem.db");
            // Marks the task finished so that onDetach, triggered by dismiss below, does not
            // cancel it.
            mFileLoader=null;
            dismiss();
            Uri apkUri;
            Intent installAPKIntent;
            if(null!=f) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    apkUri= FileProvider.getUriForFile(getActivity(),"cn.robotpen.app.fileProvider",f);

                    installAPKIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                    // Lets the installer read the content URI without holding storage permission
                    // itself.
                    installAPKIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }  else {
                    apkUri = Uri.fromFile(f);
                    installAPKIntent = new Intent(Intent.ACTION_VIEW);
                    // Older releases take the plain file URI with ACTION_VIEW, and NEW_TASK starts
                    // the installer in its own task.
                    installAPKIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                installAPKIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                startActivity(installAPKIntent);
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Sets the maximum before the progress so the new value is not clamped against the
            // previous maximum.
            progressBar.setMax(values[1]);
            progressBar.setProgress(values[0]);
        }
    }
}
