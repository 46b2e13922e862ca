/*
 * Checks the reminder notification end to end. Pausing and stopping the dashboard schedules an
 * alarm whose intent targets LocalNotification. Receiving that intent posts nothing while the
 * dashboard still exists, and posts a notification once it is destroyed. Tapping that notification
 * opens the splash screen.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.welneto.twentynineplus.Dashboard;
import com.welneto.twentynineplus.R;
import com.welneto.twentynineplus.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LocalNotificationTest {

    @Test
    public void reminderPostedOnlyWhileNoDashboardIsAlive() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The game size is set before the dashboard is built, as in the other screen tests.
        GamePreferences.setGameWidthLandScape(1280);
        GamePreferences.setGameHeightLandScape(720);
        GameData.screenSize = 1280f / 720f;
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        ActivityController<Dashboard> dashboard = Robolectric.buildActivity(Dashboard.class).setup();
        dashboard.pause().stop(); // the player leaves: the reminder is set
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // Reads the intent saved inside the alarm's PendingIntent, so it can be delivered by hand
        // below instead of waiting for the alarm.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LocalNotification.class.getName(), fired.getComponent().getClassName());

        new LocalNotification().onReceive(context, fired);
        // The dashboard is only stopped, not destroyed, so no notification is posted.
        assertEquals(0, shadowOf(notifications).size());

        dashboard.destroy();
        new LocalNotification().onReceive(context, fired);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(context.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        // Besides the app-name title, the text must mention the game by name.
        assertTrue(shadowOf(notification).getContentText().toString().contains("29 Card Game"));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
    }
}
