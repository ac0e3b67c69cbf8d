/*
 * Feeds RemoteMessage objects straight into the messaging service's onMessageReceived and reads
 * back what the NotificationManager shadow recorded. The three tests fix how title and text are
 * chosen. The s_title and s_body data keys win over the message body. With empty data, the app
 * name becomes the title and the body becomes the text. With neither s_body nor a body, nothing is
 * posted.
 */
package com.norvaro.rawdhatii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;
import com.norvaro.rawdhatii.helper.MyFirebaseMessagingService;
import com.norvaro.rawdhatii.modules.Splash.SplashActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push messages become notifications that open Splash. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A new service is set up on each call, but the list holds every notification posted in this
     * test, so each test calls receive only once.
     */
    private List<Notification> receive(Map<String, String> data, String body) {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(data, body));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void dataMessageShowsItsNotificationThatOpensSplash() {
        Map<String, String> data = new HashMap<>();
        data.put("s_title", "تنبيه");
        data.put("s_body", "غدا رحلة مدرسية");
        // The body "ignored" must not appear, because s_body takes its place as the text.
        List<Notification> shown = receive(data, "ignored");
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("تنبيه", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("غدا رحلة مدرسية", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification is tinted with the app's green colour resource.
        assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.green), notification.color);
        // Tapping the notification opens Splash; the test reads the intent saved in its
        // PendingIntent.
        assertEquals(SplashActivity_.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void notificationBodyIsUsedWithoutData() {
        List<Notification> shown = receive(new HashMap<>(), "رسالة الروضة");
        assertEquals("رسالة الروضة", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Without an s_title, the title falls back to the app name string.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), shown.get(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void messageWithoutBodyShowsNothing() {
        Map<String, String> data = new HashMap<>();
        data.put("s_title", "تنبيه");
        // Even with a title in the data, a message lacking both s_body and a body leaves the
        // notification list empty.
        assertTrue(receive(data, null).isEmpty());
    }
}
