/*
 * Shows the app's name and version and runs an update check through the injected
 * AppUpdatePresenter, which reports back to this activity as its AppUpdateContract.View. onCreate
 * starts a check at once, and the check button repeats it. checkVersionResult switches the
 * ViewAnimator between its children and may offer a download dialog. Accepting the offer starts
 * presenter.downLoadApk and opens a progress dialog that downloadProgress feeds on the main
 * thread, and downLoadComplite or downLoadError closes it. A finished download goes back to
 * presenter.checkApk, which answers through installApk or installError. onCreate calls
 * presenter.checkUpdate, so inject must have filled presenter before that line runs.
 */
package cn.bratafen.app.module.about;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bratafen.app.R;
import cn.bratafen.app.base.BaseActivity;
import cn.bratafen.app.base.BaseActivityComponent;
import cn.bratafen.app.module.feedback.FeedbackActivity;
import cn.bratafen.app.module.upgrade.AboutAppUpdateModule;
import cn.bratafen.app.module.upgrade.AppUpdateContract;
import cn.bratafen.app.module.upgrade.AppUpdatePresenter;
import cn.bratafen.app.utils.PPWriteToast;
import cn.bratafen.app.widget.PPwAlertDialog;
import cn.bratafen.utils.log.CLog;

import java.io.File;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AboutActivity extends BaseActivity implements View.OnClickListener, AppUpdateContract.View {

    /**
     * The three show methods below pick its children by index: 0 is the plain version info, 1 is
     * the new-version notice and 2 is the check in progress.
     */
    @BindView(R.id.update_display)
    ViewAnimator update_display;

    @BindView(R.id.tv_version)
    TextView tv_app_version;

    @BindView(R.id.tv_name)
    TextView tv_app_name;

    @Inject
    AppUpdatePresenter presenter;

    /**
     * Holds the update-offer dialog built in checkVersionResult; each new result replaces it.
     */
    private PPwAlertDialog pPwAlertDialog;

    @BindView(R.id.term_text)
    TextView termTextView;
    /**
     * These progress views and showProgressDialog stay null until the first showProgressDialog
     * call, which is why the download callbacks check the dialog for null.
     */
    private TextView progressText;
    private ProgressBar progressbar;
    private PPwAlertDialog showProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_my_app);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any failure here is printed and leaves both labels as laid out; the update check below
        // still runs.
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), 0);
            tv_app_name.setText(getPackageManager().getApplicationLabel(info));
            // The installed versionName is inserted into the version_v format, for example
            // "1.2.3".
            tv_app_version.setText(getString(R.string.version_v, getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The progress child is shown first so that a later result callback can replace it with
        // info or notice.
        showVersionCheckProgress();
        presenter.checkUpdate();
    }


    protected void showVersionCheckProgress() {
        update_display.setDisplayedChild(2);
    }

    protected void showVersionInfo() {
        update_display.setDisplayedChild(0);
    }

    protected void showNewVersionNofity() {
        update_display.setDisplayedChild(1);
    }

    /**
     * Builds this screen's component with the activity itself handed to AboutAppUpdateModule as
     * the presenter's view, then fills the injected fields, presenter among them.
     */
    @Override
    protected void inject(BaseActivityComponent baseActivityComponent) {
        DaggerAboutComponent
                .builder()
                .baseActivityComponent(baseActivityComponent)
                .aboutAppUpdateModule(new AboutAppUpdateModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected boolean shouldKickToLogin() {
        return false;
    }


    /**
     * Dispatches by view id; clicks from any other id do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check:
                presenter.checkUpdate();
                showVersionCheckProgress();
                break;
            case R.id.feedback:
                FeedbackActivity.launch(this);
                break;
            case R.id.term_text:
                // The term text's current string goes in as the extra, and FuckActivity shows it
                // as its title.
                startActivity(new Intent(this, FuckActivity.class).putExtra(FuckActivity.INTENT_KEY, termTextView.getText().toString()));
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Worked cases: a server version of 12 against an installed versionCode of 11 opens the
     * dialog, while 11 against 11 shows the version info. If the versionCode lookup fails,
     * installedVersion stays 0, so any positive server version is offered.
     */
    @Override
    public void checkVersionResult(final UpdateInfoData updateInfoData) {
        CLog.d(updateInfoData.toJsonString());
        // Only a server version above the installed version code opens the update dialog; any
        // other shows the plain version info.
        int installedVersion = 0;
        try {
            installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (updateInfoData.getVersion() > installedVersion) {
            showNewVersionNofity();
            pPwAlertDialog = new PPwAlertDialog.Builder(this)
                    .setCancelable(true)
                    .setTitle(R.string.update)
                    .setMessage(updateInfoData.description)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Closes the offer before the download starts, then opens the
                            // non-cancellable progress dialog that the download callbacks update.
                            dialogInterface.dismiss();
                            presenter.downLoadApk(updateInfoData);
                            showProgressDialog();
                        }
                    }).show();
        } else {
            showVersionInfo();
        }
    }

    /**
     * Progress views are reassigned on every call, so the latest dialog receives the updates. The
     * dialog cannot be cancelled and has no buttons; it closes only when the download completes or
     * fails.
     */
    public void showProgressDialog() {
        View progressView = LayoutInflater.from(this).inflate(R.layout.down_progress_layout, null);
        progressbar = (ProgressBar) progressView.findViewById(R.id.progress);
        progressText = (TextView) progressView.findViewById(R.id.progress_text);
        showProgressDialog = new PPwAlertDialog.Builder(this)
                .setCancelable(false)
                .setView(progressView)
                .setShowButtons(false)
                .setTitle(R.string.downloading)
                .create();
        showProgressDialog.show();
    }

    @Override
    public void installApk(String filePath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * The toast appears only if a progress dialog was opened, but presenter.checkApk runs in every
     * case and leads to installApk or installError.
     */
    @Override
    public void downLoadComplite(UpdateInfoData updateInfoData, File tempData) {
        if (showProgressDialog != null) {
            showProgressDialog.dismiss();
            PPWriteToast.show(R.string.download_complite, Toast.LENGTH_SHORT);
        }
        presenter.checkApk(tempData, updateInfoData);
    }

    @Override
    public void downLoadError(String errorMsg) {
        if (showProgressDialog != null) {
            showProgressDialog.dismiss();
        }
        // The generic network-error string is shown; errorMsg itself is not displayed.
        PPWriteToast.show(R.string.net_error, Toast.LENGTH_LONG);
    }

    /**
     * Observable.just with observeOn(mainThread) hands the value to the UI thread, so the
     * presenter may call this from a download thread. A progress of 45 sets the bar to 45 and puts
     * "45%" into the download_progress text, using the views from the latest showProgressDialog
     * call.
     */
    @Override
    public void downloadProgress(int progress) {

        Observable.just(Integer.valueOf(progress)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer progress) {
                progressbar.setProgress(progress);
                progressText.setText(getString(R.string.download_progress, progress + "%"));
            }
        });

    }

    @Override
    public void installError(String errorMessage) {
        // The presenter's message is shown as given.
        PPWriteToast.show(errorMessage, Toast.LENGTH_SHORT);
    }


}
