/*
 * Checks and requests Android runtime permissions grouped as storage, camera, audio, phone and
 * location, where storage and location each stand for two manifest permissions. checkPermissions
 * reports whether every flagged group is granted, and requestIfMissing asks for the flagged groups
 * through a fragment when one is given or through the current activity otherwise, returning false
 * so the caller waits for the permission result. allGranted evaluates the int array delivered with
 * that result. The instance setters fill the same flags for a fluent call that ends in request().
 */
package com.norvaro.rawdhatii.helper;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.norvaro.rawdhatii.app.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    private boolean storage = false;
    private boolean camera = false;
    private boolean audio = false;
    private boolean phone = false;
    private boolean location = false;
    private Fragment fragment = null;
    /**
     * Default request code; code handling the result in onRequestPermissionsResult must compare
     * against this value or whatever setRequestCode stored.
     */
    private int requestCode = 20231;

    /**
     * Each flag adds one entry to a list, true only when its whole group is granted, and the loop
     * returns false at the first false entry. All seven permissions are queried even when their
     * flags are off, and with every flag off the list is empty and the result is true.
     */
    public static boolean checkPermissions(boolean storage, boolean camera, boolean audio, boolean phone, boolean location) {
        int permissionReadExternalStorage =
                ContextCompat.checkSelfPermission(BaseApplication.context, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionWriteExternalStorage =
                ContextCompat.checkSelfPermission(BaseApplication.context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permissionCamera =
                ContextCompat.checkSelfPermission(BaseApplication.context, android.Manifest.permission.CAMERA);
        int permissionPhone =
                ContextCompat.checkSelfPermission(BaseApplication.context, Manifest.permission.CALL_PHONE);
        int permissionAudio =
                ContextCompat.checkSelfPermission(BaseApplication.context, Manifest.permission.RECORD_AUDIO);
        int permissionLocation =
                ContextCompat.checkSelfPermission(BaseApplication.context, Manifest.permission.ACCESS_COARSE_LOCATION);
        int permissionFineLocation =
                ContextCompat.checkSelfPermission(BaseApplication.context, Manifest.permission.ACCESS_FINE_LOCATION);

        List<Boolean> permissionList = new ArrayList<>();

        if (storage) {
            // Read and write must both be granted; read granted with write denied adds false and
            // the whole check fails.
            permissionList.add(permissionReadExternalStorage == PackageManager.PERMISSION_GRANTED &&
                    permissionWriteExternalStorage == PackageManager.PERMISSION_GRANTED);
        }
        if (camera) {
            permissionList.add(permissionCamera == PackageManager.PERMISSION_GRANTED);
        }
        if (audio) {
            permissionList.add(permissionAudio == PackageManager.PERMISSION_GRANTED);
        }
        if (phone) {
            permissionList.add(permissionPhone == PackageManager.PERMISSION_GRANTED);
        }
        if (location) {
            // Coarse and fine location must both be granted; coarse alone counts as not granted.
            permissionList.add(permissionLocation == PackageManager.PERMISSION_GRANTED &&
                    permissionFineLocation == PackageManager.PERMISSION_GRANTED);
        }
        for (Boolean aBoolean : permissionList) {
            if (!aBoolean) {
                return false;
            }
        }

        return true;
    }


    /**
     * Any PERMISSION_DENIED entry gives false. An empty array, which Android passes when a request
     * is interrupted, also gives true.
     */
    public static boolean allGranted(int[] results) {
        for (int result : results) {
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Returns true at once when already granted. Otherwise it starts the request and returns
     * false, and the grant arrives later through the fragment's or activity's permission callback
     * with the same requestCode. Example: requestIfMissing(5, false, true, false, false, false,
     * null) with camera denied asks the current activity for CAMERA and returns false.
     */
    public static boolean requestIfMissing(int requestCode, boolean storage, boolean camera, boolean audio, boolean phone, boolean location, Fragment fragment) {
        if (checkPermissions(storage, camera, audio, phone, location)) return true;
        requestPermissions(requestCode, storage, camera, audio, phone, location, fragment);
        return false;
    }



    private static void requestPermissions(int requestCode, boolean storage, boolean camera, boolean audio, boolean phone, boolean location, Fragment fragment) {

        // Every permission of each flagged group is asked for, including ones already granted;
        // with camera and location flagged the array is CAMERA, ACCESS_FINE_LOCATION,
        // ACCESS_COARSE_LOCATION.
        List<String> permissionList = new ArrayList<>();
        if (storage) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (camera) {
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (audio) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (phone) {
            permissionList.add(Manifest.permission.CALL_PHONE);
        }
        if (location) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        // A fragment receives the result in its own callback. Without one, the request goes
        // through BaseApplication.getCurrentActivity() instead.
        if (fragment != null) {
            fragment.requestPermissions(permissionList.toArray(new String[0]), requestCode);
        } else {
            ActivityCompat.requestPermissions(BaseApplication.getCurrentActivity(), permissionList.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Uses the flags, fragment and request code stored by the setters; with no setter called every
     * flag is false, so it returns true without requesting anything.
     */
    public boolean request() {
        return requestIfMissing(requestCode, storage, camera, audio, phone, location, fragment);
    }

    public PermissionHelper setCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PermissionHelper setLocation(boolean location) {
        this.location = location;
        return this;
    }

    public PermissionHelper setAudio(boolean audio) {
        this.audio = audio;
        return this;
    }

    public PermissionHelper setPhone(boolean phone) {
        this.phone = phone;
        return this;
    }

    public PermissionHelper setStorage(boolean storage) {
        this.storage = storage;
        return this;
    }

    public PermissionHelper setFragment(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public PermissionHelper setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
