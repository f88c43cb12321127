/*
 * Uploads local files one at a time and reports each result to a bound client through a Messenger.
 * A caller starts the service with a list of descriptors; onStartCommand appends them to the
 * shared task queue and begins uploading the head if no chain is running. Each finished item,
 * whether it succeeded or failed, is reported, removed from the queue, and followed by the next
 * head. When the queue empties, isUploading is cleared and the service stops itself. Binding
 * returns the service instance so a client can call setMessenger and getUploadTask; unbinding
 * drops the messenger. All queue access synchronizes on the task list.
 */
package cn.bratafen.app.module.iresource;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import cn.bratafen.app.RobotApplication;
import cn.bratafen.app.http.FileUploadManager;
import cn.bratafen.app.http.HttpService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class FileUploadService extends Service {
    @Inject
    FileUploadManager fileUploadManager;

    /**
     * The list travels as the "data" extra, which onStartCommand reads back under the same key.
     */
    public final static void upload(Context ctx,ArrayList<LocalDocumentAdapter.UploadFileDescriptor> data){
        Intent uploadIntent = new Intent(ctx, FileUploadService.class);
        uploadIntent.putExtra("data", data);
        ctx.startService(uploadIntent);
    }

    private final IBinder mBinder = new UploadBinder();
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private Messenger messenger;
    /**
     * updateUI sends through this messenger. While it is null, sends throw and are caught, so
     * progress reports are dropped but uploads continue.
     */
    public void setMessenger(Messenger msg){
        messenger = msg;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast assumes the application context is a RobotApplication. Injection sets
        // fileUploadManager before any start command runs.
        DaggerFileUploadComponent.builder()
                .applicationComponent(((RobotApplication)getApplicationContext()).getAppComponent()).build().inject(this);
    }

    private boolean isUploading = false;
    /**
     * Queue head is always the item in flight; it is removed once its upload succeeds or fails.
     */
    private ArrayList<LocalDocumentAdapter.UploadFileDescriptor> task = new ArrayList<LocalDocumentAdapter.UploadFileDescriptor>();
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra adds nothing, but an existing queue can still be
        // started below.
        ArrayList<LocalDocumentAdapter.UploadFileDescriptor> data = intent != null ? intent.<LocalDocumentAdapter.UploadFileDescriptor>getParcelableArrayListExtra("data") : null;
        synchronized (task){
            if(data!=null){
                task.addAll(data);
            }
            // Starts a chain only if none is running; otherwise new items wait behind the head.
            // Example: with 2 queued and one in flight, adding 3 gives 5 items and no new request.
            if(!isUploading && task.size()>0){
                upload(task.get(0));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returns a new list of the queued items whose type equals the given one, the in-flight head
     * included. TextUtils.equals treats two nulls as equal.
     */
    public List<LocalDocumentAdapter.UploadFileDescriptor> getUploadTask(String type){
        List<LocalDocumentAdapter.UploadFileDescriptor> res = new ArrayList<LocalDocumentAdapter.UploadFileDescriptor>();
        synchronized (task){
            for(LocalDocumentAdapter.UploadFileDescriptor uploadFileDescriptor : task){
                if(TextUtils.equals(type, uploadFileDescriptor.getType())){
                    res.add(uploadFileDescriptor);
                }
            }
        }
        return  res;
    }

    private void upload(final LocalDocumentAdapter.UploadFileDescriptor item){
        // Set before the request, so a start command arriving meanwhile only appends.
        isUploading = true;
        final String filePath = item.getPath();
        File file = new File(filePath);
        // A missing file starts no request; it is reported as failed and skipped.
        if(file.exists()){
            HttpService.requestUpload(item.getUserKeyFloder(), filePath, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // Failure reports -100 for the head item, dequeues it and moves on to the next.
                    skipHead();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-successful HTTP status closes the body and is handled like a network
                    // failure: -100, dequeue, next.
                    if(!response.isSuccessful()){
                        response.body().close();
                        skipHead();
                        return;
                    }
                    String data = response.body().string();
                    // md5 stays empty if the body is not JSON; optString also yields an empty
                    // string when the field is absent.
                    String md5 = "";
                    try{
                        md5 = new JSONObject(data).optString("md5");
                    }catch(Exception e){e.printStackTrace();}

                    synchronized (task){
                        // the key sent to the UI is "<name>,<md5>"
                        String key = task.get(0).getName();
                        try{key = task.get(0).getName() + "," + md5;}catch(Exception e){e.printStackTrace();}
                        // 100 marks success, while skipHead sends -100 for failure.
                        updateUI(key, 100);
                        task.remove(0);
                        if(task.size()>0){
                            upload(task.get(0));
                        }else{
                            isUploading = false;
                            stopSelf();
                        }
                    }
                }
            });
        }else{
            skipHead();
        }
    }

    /**
     * Expects a non-empty queue whose head is the item that just failed. The next upload runs
     * while this lock is still held.
     */
    private void skipHead(){
        synchronized (task){
            updateUI(task.get(0).getName(), -100);
            task.remove(0);
            if(task.size()>0){
                upload(task.get(0));
            }else{
                isUploading = false;
                stopSelf();
            }
        }
    }

    private void updateUI(final String key, int percent){
        // The receiver reads the percent from what and the key from obj.
        Message msg = new Message();
        msg.obj = key;
        msg.what = percent;
        try{messenger.send(msg);}catch(Exception e){e.printStackTrace();}
    }


    /**
     * Hands out the service object itself, so a client in the same process calls its methods
     * directly.
     */
    public class UploadBinder extends Binder {
        public FileUploadService getService(){
            return FileUploadService.this;
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clears the messenger so reports stop going to the departed client; the queue keeps
        // running.
        messenger = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }
}
