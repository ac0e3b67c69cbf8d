/*
 * Stand-in for Firebase Installations: the real library registers with Google's servers, which no
 * run here may reach. The installation id is made here, once per process.
 */
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<String> getId() {
        return Tasks.forResult(id);
    }
}
