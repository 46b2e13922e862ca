/*
 * Shows a local reminder notification when a broadcast arrives, but only if notifications are
 * enabled in GamePreferences and Dashboard.getInstance() returns null. On Android 8 and later it
 * first registers a high-importance channel. It then picks one of three fixed messages at random
 * and posts it with a tap action that opens SplashActivity in a fresh task.
 */
package utility;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.welneto.twentynineplus.Dashboard;
import com.welneto.twentynineplus.R;
import com.welneto.twentynineplus.SplashActivity;

import java.util.ArrayList;
import java.util.Random;

public class LocalNotification extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {

        Log.d("LocalNotification", "onReceive: IN NOTIFICATION");
        Log.d("LocalNotification", GamePreferences.getNotification() + " " + Dashboard.getInstance());
        // Reading the preference relies on GamePreferences.onCreate having set up its storage.
        if (GamePreferences.getNotification() && Dashboard.getInstance() == null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A channel is required to post on API 26 and later, and creating one again with
                // the same id updates it rather than adding a second.
                NotificationChannel notificationChannel =
                        new NotificationChannel("channel_id", "channel_name", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            final ArrayList<String> msgs = new ArrayList<>();
            msgs.add("Improve your Judgement skills by playing 29 Card Game!!");
            msgs.add("Feel lonely? Have fun by playing 29 Card Game anytime anywhere!");
            msgs.add("World\u2019s number 1 29 Card Game is waiting for you! Play 29 Card Game Now!");

            Random r = new Random();
            // nextInt(3) gives 0, 1 or 2, one index per message.
            int i1 = r.nextInt(msgs.size());
            String value = msgs.get(i1);

            Intent mainIntent = new Intent(context, SplashActivity.class);
            // NEW_TASK is needed to start an activity from a receiver context, and CLEAR_TASK
            // replaces any task the app already has.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // API 31 and later require a mutability flag, so FLAG_IMMUTABLE is added there.
                pIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pIntent = PendingIntent.getActivity(context, 0, mainIntent, 0);
            }
            // The fixed id 1 makes each new reminder replace the previous one instead of stacking.
            notificationManager.notify(1, new NotificationCompat.Builder(context, "channel_id")
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setContentText(value)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setContentIntent(pIntent)
                    .setAutoCancel(true)
                    .build());
        }
    }
}
