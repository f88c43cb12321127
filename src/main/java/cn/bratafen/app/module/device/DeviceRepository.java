/*
 * Backs the device screen with three sources: a five-second Bluetooth scan built on
 * DeviceOnSubcribe, firmware lookups against an OTA service, and the stored paired history from
 * PairedRecoder. The scan source is kept in a field so that stopScan can reach the scanner of the
 * latest scan. Both firmware methods turn a failed request into a fallback value rather than an
 * error, and they deliver on the main thread.
 */
package cn.bratafen.app.module.device;

import cn.bratafen.app.api.OtaApi;
import cn.bratafen.app.http.QiNiuHttpService;
import cn.bratafen.model.symbol.DeviceType;
import cn.bratafen.pen.model.DeviceDescriptor;
import cn.bratafen.pen.model.RobotDevice;
import cn.bratafen.pen.utils.PairedRecoder;
import cn.bratafen.utils.log.CLog;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DeviceRepository implements DeviceManageContract.Repository {

    /**
     * Replaced on each scanRobotDevice call, so stopScan acts only on the latest scan; before the
     * first scan the field is null and stopScan does nothing.
     */
    private DeviceOnSubcribe deviceOnSubcribe;
    /**
     * The OTA client's base address is read from a system property, with a fixed default when the
     * property is unset.
     */
    private OtaApi otaApi = QiNiuHttpService.instance(System.getProperty("bratafen.upgrade.url", "https://upgrade.vendor.example/")).generate(OtaApi.class);

    @Override
    public Observable<ScanResultAdapter.DeviceWrap> scanRobotDevice() {
        //扫描远程设备
        deviceOnSubcribe = new DeviceOnSubcribe();
        // Subscribing on the main thread satisfies DeviceOnSubcribe's main-looper check, and
        // results are observed there as well.
        return Observable.create(deviceOnSubcribe)
                //扫描5秒后结束
                .take(5, TimeUnit.SECONDS)
                // The scan still ends with a timeout error, which the presenter turns into its
                // end-of-scan signal.
                .concatWith(Observable.<ScanResultAdapter.DeviceWrap>error(new TimeoutException()))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void stopScan() {
        if (deviceOnSubcribe != null)
            deviceOnSubcribe.stopScan();
    }

    @Override
    public Observable<String> getLastFirmwareVersion(RobotDevice robotDevice) {
        // The device identifier is computed at once on the calling thread when this method runs,
        // not at subscription, so anything that step throws reaches the caller directly.
        return Observable.just(DeviceType.toDeviceType(robotDevice.getDeviceVersion()).getDeviceIdent())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(String s) {
                        // For an identifier P, the requested file is Psvrupdate.txt.
                        String otaFileName = s + "svrupdate.txt";
                        return otaApi.getFirmwareInfo(otaFileName);
                    }
                })
                .onErrorReturn(new Func1<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody call(Throwable throwable) {
                        return null;
                    }
                })
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        if (responseBody == null) {
                            return "";
                        }
                        ByteArrayOutputStream sb = new ByteArrayOutputStream();
                        InputStream is = responseBody.byteStream();
                        try {
                            int len;
                            // The body is read in 4096-byte chunks until read returns -1; a
                            // 10000-byte body, for example, takes reads of 4096, 4096 and 1808
                            // bytes.
                            byte[] buffer = new byte[4096];
                            while ((len = is.read(buffer)) != -1) {
                                // The bytes are collected first and decoded once with the platform
                                // default charset.
                                sb.write(buffer, 0, len);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        // If a read error occurs partway through, the bytes read before it are
                        // still returned.
                        return sb.toString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                ;
    }

    @Override
    public Observable<String> getLastFirmwareVersionByRequest(RobotDevice robotDevice) {
        return Observable.just(Integer.valueOf(robotDevice.getDeviceVersion()))
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<Integer, Observable<ResponseBody>>() {
                    @Override
                    public Observable<ResponseBody> call(Integer integer) {
                        return otaApi.getFireWareInfoNew(String.valueOf(integer), 2);
                    }
                })
                .onErrorReturn(new Func1<Throwable, ResponseBody>() {
                    @Override
                    public ResponseBody call(Throwable throwable) {
                        return null;
                    }
                })
                .map(new Func1<ResponseBody, String>() {
                    @Override
                    public String call(ResponseBody responseBody) {
                        // A missing body or a read failure produces a default object with code -1,
                        // so in those cases subscribers get JSON text instead of an error.
                        FirmwareUpdate firmwareUpdateData = new FirmwareUpdate();
                        try {
                            if (responseBody == null) {
                                firmwareUpdateData.code = -1;
                                firmwareUpdateData.msg = "2131231238";
                            } else {
                                // string reads the whole body in one call; an IOException here
                                // leaves the default object, which the catch block marks with code
                                // -1.
                                String body = responseBody.string();

                                Gson gson = new Gson();
                                // Gson replaces the default object; an empty or "null" body
                                // yields the same code -1 result as a missing body.
                                firmwareUpdateData = gson.fromJson(body, FirmwareUpdate.class);
                                if (firmwareUpdateData == null) {
                                    firmwareUpdateData = new FirmwareUpdate();
                                    firmwareUpdateData.code = -1;
                                    firmwareUpdateData.msg = "2131231238";
                                }

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            firmwareUpdateData.code = -1;
                            firmwareUpdateData.msg = "2131231238";
                        }
                        CLog.d(firmwareUpdateData.toString());
                        return firmwareUpdateData.toJsonString();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<List<DeviceDescriptor>> getPairedDevice() {
        // The history is read at subscription time on the subscriber's thread, emitted once as a
        // single list, and then the stream completes.
        return Observable.create(new Observable.OnSubscribe<List<DeviceDescriptor>>() {
            @Override
            public void call(Subscriber<? super List<DeviceDescriptor>> subscriber) {
                subscriber.onNext(PairedRecoder.getPairedHistory());
                subscriber.onCompleted();
            }
        });
    }

}
