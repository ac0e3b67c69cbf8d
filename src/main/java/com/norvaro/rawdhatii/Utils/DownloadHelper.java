package com.norvaro.rawdhatii.Utils;

import com.norvaro.rawdhatii.R;
import com.norvaro.rawdhatii.app.BaseApplication;

import java.io.File;

public class DownloadHelper {

    public static e.a.a.c.a downloadOrOpen(String fileName, String directory, String msg, e.a.a.c.a entity, e.a.a.b.a listener) {
        e.a.a.c.a downloadItem = e.a.a.a.a.m(BaseApplication.context, "" + fileName);
        if (downloadItem != null) {
            e.a.a.a.a stDownload = e.a.a.a.a.q(BaseApplication.context);
            stDownload.F(listener);
            stDownload.r(downloadItem.e());
            stDownload.M();
            if (new File(directory + fileName).exists()) {
                return downloadItem; // file exists, no need to re-download
            }
        }

        buildDownloadRequest(fileName, directory, msg, entity, listener).N();
        return downloadItem;
    }

    public static e.a.a.a.a buildDownloadRequest(String fileName, String directory, String msg, e.a.a.c.a entity, e.a.a.b.a listener) {
        e.a.a.a.a stDownload = e.a.a.a.a.q(BaseApplication.context);
        stDownload.F(listener);
        stDownload.K(entity.g());
        stDownload.J(entity.e());
        stDownload.E(false);
        stDownload.A(true);
        stDownload.L(true);
        stDownload.B(BaseApplication.context.getResources().getString(R.string.app_name));
        stDownload.I(Boolean.TRUE);
        stDownload.H(1);
        stDownload.y(3);
        stDownload.C(directory, fileName);
        stDownload.G(msg);
        stDownload.z(true);
        return stDownload;
    }
}
