/** Stand-in for UMeng push (com.umeng.message, not served here): only the members this app calls. */
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The UMeng push service can't be reached here, so this stand-in plays it in this process: the
 * app's server hands a message for an alias to {@link #send}, and the agent of the running app
 * passes it to its message handler on the main thread once that alias is set here (at once if it
 * is, else when setAlias sets it). The default handler shows it through the NotificationManager,
 * and a tap on the notification goes to the notification click handler. Each application has an
 * agent of its own. The registration id is a random id made once per install and kept in
 * preferences; enable and the alias calls are done at once and answer through their callbacks.
 */
public class PushAgent {
    private static final String CLICK = "com.umeng.message.CLICK";
    private static PushAgent instance;
    private final Context context;
    private final SharedPreferences preferences;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean enabled;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    /** The alias set here, and the messages not delivered yet: {alias, type, message}. */
    private String alias = "", aliasType = "";
    private final List<Object[]> waiting = new ArrayList<>();
    /** The messages shown, a notification's id is its index. */
    private final List<UMessage> shown = new ArrayList<>();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                clickHandler.dealWithCustomAction(c, shown.get(intent.getIntExtra("id", 0)));
            }
        }, new IntentFilter(CLICK));
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    /**
     * The push service's side, which the app's server calls: sends message to the alias of type.
     */
    public static synchronized void send(String alias, String type, UMessage message) {
        if (instance != null) {
            instance.keep(alias, type, message);
        }
    }

    public String getRegistrationId() {
        String id = preferences.getString("registration_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /**
     * How many notifications may be shown at once; each is shown here.
     */
    public void setDisplayNotificationNumber(int number) {
    }

    public boolean isPushCheck() {
        return enabled;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    /**
     * Start-up statistics; there is no service to report to.
     */
    public void onAppStart() {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public synchronized void setAlias(String alias, String type, UTrack.ICallBack callback) {
        this.alias = alias;
        aliasType = type;
        deliver();
        callback.onMessage(true, "done");
    }

    public synchronized void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        if (alias.equals(this.alias) && type.equals(aliasType)) {
            this.alias = "";
        }
        callback.onMessage(true, "done");
    }

    private synchronized void keep(String alias, String type, UMessage message) {
        waiting.add(new Object[] {alias, type, message});
        deliver();
    }

    /** Hands the messages for the alias set here to the message handler on the main thread. */
    private void deliver() {
        for (Iterator<Object[]> i = waiting.iterator(); i.hasNext(); ) {
            Object[] w = i.next();
            if (w[0].equals(alias) && w[1].equals(aliasType)) {
                i.remove();
                main.post(() -> messageHandler.dealWithNotificationMessage(context, (UMessage) w[2]));
            }
        }
    }

    /** Shows msg as a notification; its tap goes to the click handler. */
    void notify(UMessage msg) {
        int id = shown.size();
        shown.add(msg);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel("push", "推送", NotificationManager.IMPORTANCE_DEFAULT));
        Intent tap = new Intent(CLICK).setPackage(context.getPackageName()).putExtra("id", id);
        manager.notify(id, new Notification.Builder(context, "push")
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, tap, 0))
                .build());
    }
}
